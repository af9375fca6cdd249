/*
 * Plays one music file through libGDX. The Music object is created only on the first play, and the
 * BaseMusic then registers itself with its stage so the stage can pause, resume and dispose it. A
 * completion listener disposes a non-looping track and then runs the optional finish callback.
 * fade steps the volume toward a target on a timer.
 */
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;

public class BaseMusic implements Dispose {
	private BaseStage stage;
	private Music music;
	private float volume;
	private FileHandle handle;
	private Runnable finish;

	public BaseMusic(BaseStage stage, String path, float volume) {
		this(stage, Resource.getFile(path), volume);
	}
	
	public BaseMusic(BaseStage stage, String path) {
		this(stage, path, 0.5f);
	}
	
	public BaseMusic(FileHandle musicHandle, float volume) {
		// Takes the stage that is current at construction time, so a screen and its current stage
		// must already exist.
		this(BaseScreen.getScreen().currentStage(), musicHandle, volume);
	}
	
	public BaseMusic(BaseStage stage, FileHandle musicHandle, float volume) {
		this.stage = stage;
		this.handle = musicHandle;
		this.volume = volume;
	}
	
	public BaseMusic(String path, float volume) {
		this(BaseScreen.getScreen().currentStage(), path, volume);
	}
	
	public Music getMusic() {
		return music;
	}
	
	public void play(final boolean loop) {
		// Later calls skip creation and only update looping and resume playback, so the loop flag
		// captured by the listener stays the one from the first call.
		if (music == null && handle != null) {
			music = Gdx.audio.newMusic(handle);
			music.setVolume(volume);
			stage.addmusic(this);
			music.setOnCompletionListener(new Music.OnCompletionListener() {
				@Override
				public void onCompletion(Music music) {
					if (!loop) {
						dispose();
					}
					if (finish != null) {
						finish.run();
					}
				}
			});
		}
		music.setLooping(loop);
		if (!music.isPlaying()) {
			music.play();
		}
	}

	public void play(Runnable onFinish) {
		setFinish(onFinish);
		play(false);
	}

	public void pause() {
		if (music != null) {
			music.pause();
		}
	}
	
	public void stop() {
		if (music != null) {
			music.stop();
		}
	}
	
	public void setFinish(Runnable finish) {
		this.finish = finish;
	}
	
	public Runnable getFinish() {
		return finish;
	}

	@Override
	public void dispose() {
		if (music != null) {
			music.dispose();
		}
		music = null;
	}
	
	public void fade(final float targetVolume, final float delay, final Runnable onFinish) {
		if (music != null && music.isPlaying()) {
			float part = 0.05f;
			final boolean positive = (targetVolume - music.getVolume()) > 0;
			// This is the volume change per 0.05-second tick: going from 0.5 to 0 over a delay of
			// 1 gives -0.025 per tick, about 20 ticks.
			final float delta = (targetVolume - music.getVolume()) / delay * part;
			
			Timer.Task task = new Timer.Task() {
				@Override
				public void run() {
					if (music != null && music.isPlaying()) {
						float volume = music.getVolume() + delta;
						// Parsed as (volume >= target) XOR positive. When rising, it keeps
						// stepping while below the target; when falling, while at or above it.
						// Otherwise the volume is clamped to the target and onFinish is posted to
						// the render thread.
						if (volume >= targetVolume ^ positive) {
							Timer.schedule(this, 0.05f);
						} else {
							volume = targetVolume;
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (onFinish != null) {
										onFinish.run();
									}
								}
							});
						}
						music.setVolume(volume);
					}
				}
			};
			Timer.schedule(task, 0.05f);
		}
	}
}
