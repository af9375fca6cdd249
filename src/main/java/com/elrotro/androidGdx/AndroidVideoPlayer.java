/*
 * prepare creates one MediaPlayer, or resets it, and prepares the new source asynchronously; its
 * callbacks set the inherited prepared and paused flags. The GL side is built lazily in the first
 * draw: an external texture, a SurfaceTexture on it and a Surface the player decodes into.
 * Whichever of player and surface comes second attaches the surface, so either order works. Each
 * draw latches the newest frame and renders a quad with its own shader between batch.end and
 * batch.begin; dispose releases both sides.
 */
package com.elrotro.androidGdx;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.elrotro.videoPlayer.VideoPlayer;

import java.io.IOException;

/**
 * Plays a video through Android's MediaPlayer into a SurfaceTexture on a GL external texture, and
 * draws that texture over the actor. MediaPlayer's callbacks are handed to the GL thread.
 */
public class AndroidVideoPlayer extends VideoPlayer {
    /**
     * The external-texture target that SurfaceTexture requires, not defined in GL20.
     */
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
    /**
     * u_st is the SurfaceTexture's transform, applied to the quad's 0 to 1 texture coordinates so
     * the frame is sampled in the layout the producer wrote.
     */
    private static final String VERTEX = "attribute vec4 a_position;\nattribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\nuniform mat4 u_st;\nvarying vec2 v_texCoords;\nvoid main() {\n"
            + "  v_texCoords = (u_st * vec4(a_texCoord0, 0.0, 1.0)).xy;\n  gl_Position = u_projTrans * a_position;\n}\n";
    /**
     * All four channels are scaled by u_alpha, giving premultiplied colour that matches the
     * GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend in draw.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nuniform samplerExternalOES u_texture;\nuniform float u_alpha;\n"
            + "varying vec2 v_texCoords;\nvoid main() {\n  gl_FragColor = texture2D(u_texture, v_texCoords) * u_alpha;\n}\n";

    private final Context context;
    private MediaPlayer player;
    private float volume = 1;
    private int texture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Set by the frame listener off the GL thread and read in draw on it, hence volatile.
     */
    private volatile boolean frameAvailable;
    private final float[] st = new float[16];
    private final float[] vertices = new float[16];
    private final Matrix4 projTrans = new Matrix4();
    private ShaderProgram shader;
    private Mesh mesh;

    public AndroidVideoPlayer(Context context) {
        this.context = context;
        // Identity until a frame is latched, so a draw before the first frame uses the plain
        // coordinates.
        android.opengl.Matrix.setIdentityM(st, 0);
        Gdx.app.addLifecycleListener(lifeCycle);
    }

    @Override
    public void prepare(FileHandle handle) {
        // A new source is unusable until its prepared callback arrives; until then play, pause,
        // seekTo and the queries leave the player alone.
        prepared = false;
        if (player == null) {
            player = new MediaPlayer();
            // A callback of a player disposed meanwhile is dropped.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (player != mp) return;
                            prepared = true;
                            if (onPrepare != null) onPrepare.run();
                        }
                    });
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (player != mp) return;
                            // A completed MediaPlayer is stopped at the end, so paused is set to
                            // match.
                            paused = true;
                            if (onFinish != null) onFinish.run();
                        }
                    });
                }
            });
        } else {
            // reset returns the player to its idle state, the only state in which a new data
            // source may be set.
            player.reset();
        }
        try {
            if (handle.type() == FileType.Internal) {
                // Internal files are assets packed inside the APK with no path of their own;
                // openFd gives the package's descriptor with the asset's offset and length, and it
                // may be closed once setDataSource has it.
                AssetFileDescriptor fd = context.getAssets().openFd(handle.path());
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                player.setDataSource(handle.file().getAbsolutePath());
            }
        } catch (IOException e) {
            // IOException is checked; it is wrapped so prepare keeps the inherited signature.
            throw new GdxRuntimeException("Cannot play " + handle, e);
        }
        player.setVolume(volume, volume);
        // If draw has already built the surface, the new player is attached now; otherwise
        // createSurface attaches it later.
        if (surface != null) player.setSurface(surface);
        player.prepareAsync();
    }

    @Override
    public void play() {
        paused = false;
        // The player itself is started only if already prepared.
        if (prepared) player.start();
    }

    @Override
    public void pause() {
        paused = true;
        if (prepared) player.pause();
    }

    @Override
    public int currentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int duration() {
        return prepared ? player.getDuration() : super.duration();
    }

    @Override
    public void seekTo(int position) {
        if (prepared) player.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) player.setVolume(volume, volume);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The GL objects need the GL thread with a current context, which draw runs on; hence they
        // are built here.
        if (shader == null) createSurface();
        if (frameAvailable) {
            frameAvailable = false;
            // updateTexImage must run on the GL thread; it latches only the newest frame, so
            // frames that come between two draws are skipped.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(st);
        }
        // The batch is ended, flushing what it held, because this quad uses its own shader, mesh
        // and texture; begin at the end restores it for the next actors.
        batch.end();
        float x = getX(), y = getY(), r = x + getWidth(), t = y + getHeight();
        float[] v = vertices;
        // Four vertices of x, y, u, v in triangle-fan order: bottom-left, bottom-right, top-right,
        // top-left.
        v[0] = x; v[1] = y; v[2] = 0; v[3] = 0;
        v[4] = r; v[5] = y; v[6] = 1; v[7] = 0;
        v[8] = r; v[9] = t; v[10] = 1; v[11] = 1;
        v[12] = x; v[13] = t; v[14] = 0; v[15] = 1;
        mesh.setVertices(v);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        Gdx.gl.glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture);
        shader.bind();
        // The batch's projection times its transform, so the quad lands where the batch would have
        // drawn the actor.
        shader.setUniformMatrix("u_projTrans", projTrans.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix()));
        shader.setUniformMatrix4fv("u_st", st, 0, 16);
        shader.setUniformf("u_alpha", getColor().a * parentAlpha);
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, GL20.GL_TRIANGLE_FAN);
        batch.begin();
    }

    private void createSurface() {
        shader = new ShaderProgram(VERTEX, FRAGMENT);
        mesh = new Mesh(false, 4, 0, new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        texture = Gdx.gl.glGenTexture();
        Gdx.gl.glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture);
        Gdx.gl.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        // Frames rendered into the Surface made from this SurfaceTexture become the contents of
        // the external texture once latched.
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture s) {
                // This only raises the flag; the latch itself waits for the next draw on the GL
                // thread.
                frameAvailable = true;
            }
        });
        surface = new Surface(surfaceTexture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void dispose() {
        super.dispose();
        prepared = false;
        if (player != null) {
            // The player is released first, so nothing renders into the surface while it is being
            // freed.
            player.release();
            player = null;
        }
        // shader non-null marks that the GL side exists; nulling it lets a later draw build
        // everything again.
        if (shader != null) {
            surface.release();
            surfaceTexture.release();
            Gdx.gl.glDeleteTexture(texture);
            shader.dispose();
            mesh.dispose();
            shader = null;
            surface = null;
        }
    }
}
