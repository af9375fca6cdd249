/*
 * Base video actor whose media methods are no-ops with fixed defaults, for a subclass to override
 * with real playback. Its lifecycle listener pauses playback when the app pauses and records
 * whether the video was already paused. On resume it restarts playback only if the video was
 * playing, then calls the onResume hook. dispose removes that listener from Gdx.app.
 */
package com.elrotro.videoPlayer;

import cn.mirato.utils.Dispose;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class VideoPlayer extends Actor implements Dispose{

    protected boolean paused = true;
    protected boolean prepared;//是否加载好的标识
    protected boolean lifeCyclePaused;//是否是生命周期暂停
    /**
     * Set when the app pauses. True means playback was already stopped, so resume must not start
     * it.
     */
    protected boolean isPaused;//生命周期中是否是暂停状态

    protected Runnable onFinish;
    protected Runnable onPrepare;

    protected LifecycleListener lifeCycle = new LifecycleListener() {
        @Override
        public void pause() {
            lifeCyclePaused = true;
            // isPlaying is read before the pause call below; afterward it would always report
            // paused.
            isPaused = !isPlaying();
            VideoPlayer.this.pause();
        }

        @Override
        public void resume() {
            lifeCyclePaused = false;
            if (!isPaused) {
                play();
            }
            onResume();
        }

        @Override
        public void dispose() {
            VideoPlayer.this.dispose();
        }
    };

    public void onResume() {

    }

    public void prepare(FileHandle handle) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public int currentPosition() {
        return 0;
    }

    /**
     * Defaults to 1, so callers that divide the position by the duration, as VideoBar does, get 0
     * rather than dividing by zero.
     */
    public int duration() {
        return 1;
    }

    public void seekTo(int position) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void setVolume(float volume) {
    }

    public void setOnPrepare(Runnable onPrepare) {
        this.onPrepare = onPrepare;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void dispose() {
        // Only detaches the lifecycle listener. Subclasses that release media should still call
        // super.dispose().
        Gdx.app.removeLifecycleListener(lifeCycle);
    }

    public boolean isPrepared() {
        return prepared;
    }
}
