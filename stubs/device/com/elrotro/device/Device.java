// Stands in for the device around the app: its GPU (GL20/GL10 stand-ins), the GL thread that draws a
// frame each 1/30 s of Robolectric's simulated clock (the app's workers and libGDX's timers keep to
// it), the media decoder (each file plays as long as it lasts), the microphone (silence), a 1280x800
// landscape screen with its touches and back key, and the activity's lifecycle. screen() tells what
// the screen holds. Tests and the start use it, with the shadows robolectric.properties names.
package com.elrotro.device;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.androidGdx.AndroidLauncher;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class Device {
	public static final int W = 1280, H = 800, FPS = 30, MEDIA_MS = 1000;
	public static final Duration FRAME = Duration.ofNanos(1_000_000_000L / FPS);
	public static final GL20 gl20 = gl(GL20.class);
	public static final GL10 gl10 = gl(GL10.class);
	/** Every MediaPlayer made, and the sounds SoundPool played (asset paths), since the start. */
	public static final List<MediaPlayer> players = new ArrayList<>();
	public static final List<String> sounds = new ArrayList<>();
	private static final Map<String, Integer> durations = new HashMap<>();
	private static final Map<Path, byte[]> apks = new HashMap<>();
	private static final Object CLOCK = new Object();
	// Each microphone's next due time (ns) and whether its reader waits for it.
	private static final List<long[]> mics = new ArrayList<>();
	private static final Set<Thread> freeRunning = new HashSet<>();
	private static int ids;

	public final ActivityController<? extends AndroidApplication> controller;
	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	/** Frames of simulated time since the start, paused time included. */
	public int frame;
	private boolean paused, finished;
	private long downTime;
	private int toastsShown, soundsShown;

	// The GPU: fresh ids, every shader and program compiles and links, generous limits, "" for
	// strings, nothing for the rest. The GL10 only answers the renderer callbacks.
	@SuppressWarnings("unchecked")
	private static <T> T gl(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			@Override
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				Class<?> r = m.getReturnType();
				boolean gen = n.startsWith("glGen") && !n.equals("glGenerateMipmap");
				if ((gen || n.startsWith("glCreate")) && r == int.class) return ++ids;
				if (gen) for (int i = 0; i < (Integer) a[0]; i++) ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, ++ids);
				if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) ((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(), GL20.GL_TRUE);
				if (n.equals("glGetIntegerv")) ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position(), 8192);
				if (r == String.class) return type == GL10.class && n.equals("glGetString") ? "OpenGL ES 2.0" : "";
				return r == int.class ? (Object) 0 : r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : null;
			}
		});
	}

	/** Starts the app's activity with this intent; mtos: com.elrotro.mtos is installed. */
	public static Device start(Intent intent, boolean mtos) {
		return start(AndroidLauncher.class, intent, mtos);
	}

	public static Device start(Class<? extends AndroidApplication> activity, Intent intent, boolean mtos) {
		RuntimeEnvironment.setQualifiers("w" + W + "dp-h" + H + "dp-land-mdpi");
		if (mtos) {
			PackageInfo p = new PackageInfo();
			p.packageName = "com.elrotro.mtos";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		}
		players.clear();
		sounds.clear();
		MathUtils.random.setSeed(0);
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer s) {
				players.add(mp);
			}
		});
		DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
			@Override
			public String toString(FileDescriptor fd, long off) {
				return source(fd, off);
			}
		});
		ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
			@Override
			public ShadowAudioRecord.AudioRecordSource get(AudioRecord r) {
				return microphone(r);
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource ds) {
				String name = name(ds);
				Integer d = durations.get(name);
				if (d == null) {
					d = duration(name);
					durations.put(name, d);
				}
				return new ShadowMediaPlayer.MediaInfo(d, 0);
			}
		});
		return new Device(Robolectric.buildActivity(activity, intent));
	}

	private Device(ActivityController<? extends AndroidApplication> c) {
		controller = c;
		activity = c.get();
		c.create();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(gl20);
		c.start().postCreate(null).resume().visible().windowFocusChanged(true);
		// onSurfaceCreated asks EGL, which the JVM lacks; of it only setupGL matters on a first start.
		ReflectionHelpers.callInstanceMethod(AndroidGraphics.class, graphics, "setupGL", ClassParameter.from(GL10.class, gl10));
		graphics.onSurfaceChanged(gl10, W, H);
	}

	/** Lets n frames of time pass: the GL thread draws each (unless paused), then the UI thread runs. */
	public Device frames(int n) {
		for (int i = 0; i < n; i++) {
			if (!paused) {
				timers();
				runnables();
				ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime() - FRAME.toNanos());
				graphics.onDrawFrame(gl10);
			}
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
			loops();
			synchronized (CLOCK) {
				CLOCK.notifyAll();
				// A reader whose data is due has woken and taken it before the frame goes on.
				for (long wait = 0; wait < 2000 && micDue(); wait++) {
					try {
						CLOCK.wait(1);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
			settle();
			frame++;
			if (activity.isFinishing() && !finished) {
				finished = true;
				if (!paused) pause();
				controller.destroy();
			}
		}
		return this;
	}

	// Robolectric's looping MediaPlayer schedules its next loop twice at each loop's end (the restart, then
	// its handler again), so the queue doubles every loop: a device plays one next loop, kept here.
	private static void loops() {
		for (MediaPlayer p : players) {
			ShadowMediaPlayer s = shadowOf(p);
			android.os.Handler h = ReflectionHelpers.getField(s, "handler");
			if (ReflectionHelpers.<Boolean>getField(s, "looping") && s.isReallyPlaying() && h.hasMessages(1)) {
				h.removeMessages(1);
				ReflectionHelpers.callInstanceMethod(s, "scheduleNextPlaybackEvent");
			}
		}
	}

	// What libGDX's Timer thread does (ShadowTimerThread): the timers post the tasks that are due.
	private static void timers() {
		Object t = ReflectionHelpers.getStaticField(Timer.class, "thread");
		if (t == null || ReflectionHelpers.<Long>getField(t, "pauseTimeMillis") != 0) return;
		for (Timer timer : ReflectionHelpers.<Array<Timer>>getField(t, "instances")) {
			ReflectionHelpers.callInstanceMethod(timer, "update", ClassParameter.from(long.class, ShadowSystem.nanoTime() / 1000000), ClassParameter.from(long.class, 5000L));
		}
	}

	// A frame first runs the runnables posted to the GL thread (unless it resumes the app first); here
	// they run just before it, each followed by settle(), as a worker it wakes would go on at once.
	private void runnables() {
		if (ReflectionHelpers.<Boolean>getField(graphics, "resume")) return;
		Array<Runnable> posted = activity.getRunnables(), now;
		synchronized (posted) {
			now = new Array<>(posted);
			posted.clear();
		}
		for (Runnable r : now) {
			r.run();
			settle();
		}
	}

	// On a device the app's worker threads run beside the GL thread in real time; here each frame
	// waits until they are blocked or waiting, so the simulated clock does not outrun them. A thread
	// still running after some 5 s is left to itself.
	private static void settle() {
		ThreadGroup g = Thread.currentThread().getThreadGroup();
		for (int i = 0, quiet = 0; quiet < 2; i++) {
			Thread[] ts = new Thread[g.activeCount() + 8];
			boolean busy = false;
			for (int n = g.enumerate(ts), k = 0; k < n; k++) {
				if (ts[k] != Thread.currentThread() && ts[k].getState() == Thread.State.RUNNABLE && !freeRunning.contains(ts[k])) {
					busy = true;
					if (i > 5000) freeRunning.add(ts[k]);
				}
			}
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// Whether a microphone's reader waits for data that is due.
	private static boolean micDue() {
		for (long[] m : mics) {
			if (m[1] == 1 && m[0] <= ShadowSystem.nanoTime()) return true;
		}
		return false;
	}

	// The microphone: silence, delivered as fast as the simulated clock lets it be recorded.
	private static ShadowAudioRecord.AudioRecordSource microphone(AudioRecord r) {
		long[] due = {ShadowSystem.nanoTime(), 0};
		synchronized (CLOCK) {
			mics.add(due);
		}
		return new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				synchronized (CLOCK) {
					due[0] += n * 1_000_000_000L / (r.getSampleRate() * r.getChannelCount() * (r.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2));
					due[1] = 1;
					while (ShadowSystem.nanoTime() < due[0]) {
						try {
							CLOCK.wait();
						} catch (InterruptedException e) {
							due[1] = 0;
							return 0;
						}
					}
					due[1] = 0;
				}
				Arrays.fill(b, off, off + n, (byte) 0);
				return n;
			}
		};
	}

	public Device seconds(double s) {
		return frames((int) Math.round(s * FPS));
	}

	/** True once the app has finished its activity (and Device destroyed it). */
	public boolean finished() {
		return finished;
	}

	/** A MotionEvent at a screen point (pixels, y down) to the activity. */
	public Device touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = t;
		MotionEvent e = MotionEvent.obtain(downTime, t, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		return this;
	}

	public Device tap(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).frames(1).touch(MotionEvent.ACTION_UP, x, y).frames(1);
	}

	/** Taps the middle of an actor of the current stage. */
	public Device tap(Actor a) {
		Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		return tap(v.x, v.y);
	}

	/** Presses, moves over steps frames, and lifts. */
	public Device drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1).frames(1);
		for (int i = 1; i <= steps; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps).frames(1);
		return touch(MotionEvent.ACTION_UP, x2, y2).frames(1);
	}

	/** n fingers, 60 px apart in x, pressed one after another, moved together over steps frames, lifted. */
	public Device drag(int n, float x1, float y1, float x2, float y2, int steps) {
		long down = SystemClock.uptimeMillis();
		for (int k = 1; k <= n; k++) fingers(down, k == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | (k - 1) << 8, k, x1, y1);
		for (int i = 1; i <= steps; i++) fingers(down, MotionEvent.ACTION_MOVE, n, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		for (int k = n; k >= 1; k--) fingers(down, k == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP | (k - 1) << 8, k, x2, y2);
		return this;
	}

	private void fingers(long down, int action, int n, float x, float y) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = x + 60 * i;
			pc[i].y = y;
		}
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	/** The device holds the app's APK expansion file (main.1.obb, entries stored) with these files (asset path, bytes), where libGDX's internal files also look. */
	public Device expansion(Map<String, byte[]> files) throws IOException {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.io.File obb = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Android/obb/" + activity.getPackageName());
		obb.mkdirs();
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new java.io.File(obb, "main.1." + activity.getPackageName() + ".obb")))) {
			for (Map.Entry<String, byte[]> f : files.entrySet()) {
				java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(f.getKey());
				java.util.zip.CRC32 crc = new java.util.zip.CRC32();
				crc.update(f.getValue());
				e.setMethod(java.util.zip.ZipEntry.STORED);
				e.setSize(f.getValue().length);
				e.setCrc(crc.getValue());
				z.putNextEntry(e);
				z.write(f.getValue());
			}
		}
		((com.badlogic.gdx.backends.android.AndroidFiles) activity.getFiles()).setAPKExpansion(1, 0);
		return this;
	}

	public Device back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frames(1);
	}

	/** Leaves the app as the home key does: focus lost, onPause, onStop. resume() comes back. */
	public Device pause() {
		controller.windowFocusChanged(false).pause().stop();
		paused = true;
		return this;
	}

	public Device resume() {
		controller.restart().start().resume().windowFocusChanged(true);
		paused = false;
		return this;
	}

	/** The app's current stage (BaseScreen's), or null. */
	public static Stage stage() {
		return BaseScreen.getScreen() == null ? null : BaseScreen.getScreen().currentStage();
	}

	/** What the screen holds: the current stage and its actors, media playing, and the sounds and Toasts since last asked. */
	public String screen() {
		StringBuilder b = new StringBuilder(String.format("%.1fs stage %s%n", frame / (float) FPS, stage() == null ? "-" : stage().getClass().getName()));
		if (stage() != null) for (Actor a : stage().getActors()) actor(b, a, "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) view(b.append("  dialog\n"), dialog.getWindow().getDecorView());
		for (MediaPlayer p : players) {
			if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) b.append("  playing ").append(name(shadowOf(p).getDataSource())).append(String.format(" %d/%dms%n", p.getCurrentPosition(), p.getDuration()));
		}
		for (; soundsShown < sounds.size(); soundsShown++) b.append("  sound ").append(sounds.get(soundsShown)).append('\n');
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) b.append("  toast \"").append((Object) ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text")).append("\"\n");
		return b.toString();
	}

	private static void actor(StringBuilder b, Actor a, String indent) {
		String n = a.getClass().getName();
		b.append(indent).append(n.substring(n.lastIndexOf('.') + 1));
		if (a.getName() != null) b.append(" '").append(a.getName()).append('\'');
		b.append(String.format(" %d,%d %dx%d", Math.round(a.getX()), Math.round(a.getY()), Math.round(a.getWidth()), Math.round(a.getHeight())));
		if (!a.isVisible()) b.append(" hidden");
		if (a.getColor().a < 1) b.append(String.format(" alpha=%.2f", a.getColor().a));
		if (a instanceof Image) b.append(' ').append(texture(((Image) a).getDrawable()));
		if (a instanceof Label) b.append(" \"").append(((Label) a).getText()).append('"');
		if (a instanceof com.elrotro.access.Coin && ReflectionHelpers.getField(a, "digits") != null) {
			b.append(" coins=");
			for (Object r : ReflectionHelpers.<Array<?>>getField(a, "digits")) b.append(((AtlasRegion) r).name);
		}
		if (a instanceof BaseSpine) b.append(" anim=").append(((BaseSpine) a).currentAnim());
		if (a instanceof Group && !a.isVisible()) b.append(" (").append(((Group) a).getChildren().size).append(" children)");
		b.append('\n');
		if (a instanceof Group && a.isVisible()) for (Actor c : ((Group) a).getChildren()) actor(b, c, indent + "  ");
	}

	// A dialog's views that have an id of the app: check boxes checked or not, spinners' choice, texts (the last 3 lines).
	private static void view(StringBuilder b, View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v.getId() >>> 24 == 0x7f) {
			b.append("    ").append(v.getClass().getSimpleName()).append(' ').append(v.getResources().getResourceEntryName(v.getId()));
			if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
			if (v instanceof AdapterView) b.append(" \"").append(((AdapterView<?>) v).getSelectedItem()).append('"');
			String[] lines = v instanceof TextView ? ((TextView) v).getText().toString().split("\n", -1) : new String[0];
			if (lines.length > 1) b.append(' ').append(lines.length).append(" lines, last:");
			for (int i = Math.max(0, lines.length - 3); i < lines.length; i++) b.append(lines.length > 1 ? "\n      " : " ").append('"').append(lines[i]).append('"');
			b.append('\n');
		}
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) view(b, ((ViewGroup) v).getChildAt(i));
	}

	private static String texture(Drawable d) {
		if (!(d instanceof TextureRegionDrawable)) return d == null ? "-" : d.getClass().getSimpleName();
		TextureRegion r = ((TextureRegionDrawable) d).getRegion();
		Texture t = r.getTexture();
		String f = t.getTextureData() instanceof FileTextureData ? ((FileTextureData) t.getTextureData()).getFileHandle().path() : "pixmap";
		return r instanceof AtlasRegion ? f + "#" + ((AtlasRegion) r).name : f;
	}

	/** What the app logged (android.util.Log, Gdx.app.log). */
	public static String log() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) b.append("VDIWEA".charAt(Math.max(0, Math.min(5, l.type - 2)))).append('/').append(l.tag).append(": ").append(l.msg).append('\n');
		return b.toString();
	}

	// The decoder: the file a descriptor reads (an entry of aapt's apk, named as the asset, or a
	// plain file) and how long it plays.
	static String source(FileDescriptor fd, long off) {
		try {
			Path p = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd")));
			if (!p.toString().endsWith(".ap_")) return p.toString();
			if (!apks.containsKey(p)) apks.put(p, bytes(p));
			ByteBuffer z = ByteBuffer.wrap(apks.get(p)).order(ByteOrder.LITTLE_ENDIAN);
			int e = z.limit() - 22;
			while (z.getInt(e) != 0x06054b50) e--;
			for (int c = z.getInt(e + 16), i = 0; i < (z.getShort(e + 10) & 0xffff); i++) {
				int n = z.getShort(c + 28) & 0xffff, h = z.getInt(c + 42);
				if (h + 30 + (z.getShort(h + 26) & 0xffff) + (z.getShort(h + 28) & 0xffff) == off) {
					String name = new String(z.array(), c + 46, n, ISO_8859_1).replaceFirst("^assets/", "");
					durations.put(name, duration(z.array(), (int) off, z.getInt(c + 20)));
					return name;
				}
				c += 46 + n + (z.getShort(c + 30) & 0xffff) + (z.getShort(c + 32) & 0xffff);
			}
		} catch (Exception e) {
		}
		return fd + "@" + off;
	}

	static String name(DataSource ds) {
		return ReflectionHelpers.getField(ds, "dataSource");
	}

	private static int duration(String path) {
		byte[] b = bytes(Paths.get(path));
		return duration(b, 0, b.length);
	}

	private static byte[] bytes(Path p) {
		try {
			return Files.readAllBytes(p);
		} catch (IOException e) {
			return new byte[0];
		}
	}

	// mp4: the movie header's duration; mp3: the frame count of its Xing/Info header; wav: data over
	// byte rate. Anything else lasts MEDIA_MS.
	private static int duration(byte[] a, int from, int len) {
		String s = new String(a, from, len, ISO_8859_1);
		ByteBuffer b = ByteBuffer.wrap(a, from, len).slice();
		int h = len > 10 && s.startsWith("ID3") ? 10 + ((a[from + 6] & 127) << 21 | (a[from + 7] & 127) << 14 | (a[from + 8] & 127) << 7 | a[from + 9] & 127) : 0;
		int i = s.indexOf("mvhd"), x = Math.max(s.indexOf("Xing", h), s.indexOf("Info", h));
		if (i > 0) {
			int v = b.get(i + 4) == 1 ? 8 : 0;
			return (int) ((v == 0 ? b.getInt(i + 20) & 0xffffffffL : b.getLong(i + 28)) * 1000 / b.getInt(i + 16 + v));
		}
		if (s.startsWith("RIFF")) return (int) ((len - 44) * 1000L / b.order(ByteOrder.LITTLE_ENDIAN).getInt(28));
		if (x > 0 && x < h + 64 && (b.getInt(x + 4) & 1) != 0) {
			int version = (b.get(h + 1) >> 3) & 3, rate = new int[] {44100, 48000, 32000, 0}[(b.get(h + 2) >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
			return (int) (b.getInt(x + 8) * (version == 3 ? 1152L : 576L) * 1000 / rate);
		}
		return MEDIA_MS;
	}
}
