/*
 * Records a short voice clip, plays it back, and then reports a result exactly once.
 * `startSpeechWithOutUI` deletes the previous recording and starts the recorder, either directly
 * or after the `RecordIcon` animation. It stops the recorder after a fixed delay. The recorder's
 * finish callback calls `playBack` with score -1, whose completion hands the fixed `SCORE` to
 * `onResult.result`. `init` and `setOnResult` must run before either flow, because both
 * dereference `instance` and `onResult`.
 */
package com.elrotro.androidGdx;

import android.content.Context;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpeech;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.widget.RecordIcon;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeechUtil {

	/**
	 * Replaced on every `init`; `getInstance` returns null until `init` has been called once.
	 */
	private static SpeechUtil instance;
	private Context context;
	/**
	 * Reported as the score whenever the no-UI flow completes, whatever was actually recorded.
	 */
	private static final int SCORE = 80;
	private String words;
	private BaseSpeech.OnResult onResult;
	Timer.Task mTask;

	private SpeechUtil(Context context) {
		this.context = context;
	}

	public static SpeechUtil getInstance() {
		return instance;
	}

	public static SpeechUtil init(Context context) {
		instance = new SpeechUtil(context);
		return instance;
	}

	public void setOnResult(BaseSpeech.OnResult onResult) {
		this.onResult = onResult;
	}

	public void setWords(String words) {
		this.words = words;
	}

	/**
	 * Shared gate for the fallback timer, the playback-complete callback and the error listener;
	 * only the first `compareAndSet(false, true)` runs the ending, so the caller's `Runnable`
	 * fires once per `playBack`.
	 */
	final AtomicBoolean isComplete = new AtomicBoolean();

	public void playBack(final int score, final Runnable run) {
		// Reset so that this call's callbacks can win the gate even if a previous playback already
		// closed it.
		isComplete.set(false);
		try {
			if (mTask != null)
				mTask.cancel();
		} catch (Exception e) {
			mTask = null;
		}
		if (onResult.needUi()) {
			RecordIcon.getInstance().playBack();
		} else {
			onResult.onPlayBackStart();
		}
		try {
			FileHandle fileHandle = Gdx.files.absolute(AndroidRecorder.NewAudioName);
			if (fileHandle.exists()) {
				// Fallback: if playback has not ended within 2.5 s (UI) or 3 s, finish anyway so
				// the flow cannot hang on a long or silent clip.
				mTask = Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if (isComplete.compareAndSet(false, true)) {
							BaseLauncher.get().wake(false);
							if (onResult.needUi()) {
								RecordIcon.getInstance().showScore(score, run);
							} else {
								run.run();
							}
						}
					}
				}, onResult.needUi() ? TIME_UI : TIME_NORMAL);
				BaseMusic music = new BaseMusic(fileHandle, 1.0f);
				music.play(new Runnable() {
					@Override
					public void run() {
						// Normal end of playback; cancels the fallback timer so it does not hold a
						// stale task.
						if (isComplete.compareAndSet(false, true)) {
							try {
								if (mTask != null) {
									mTask.cancel();
									mTask = null;
								}
							} catch (Exception e) {
								mTask = null;
							}
							BaseLauncher.get().wake(false);
							if (onResult.needUi()) {
								RecordIcon.getInstance().showScore(score, run);
							} else {
								run.run();
							}
						}
					}
				});
				Music gdxMusic = music.getMusic();
				if (gdxMusic != null && gdxMusic instanceof AndroidMusic) {
					// reach the underlying MediaPlayer to get notified of playback errors
					Field field = AndroidMusic.class.getDeclaredField("player");
					field.setAccessible(true);
					// Reads the private `player` field by name; if it is absent, the exception is
					// caught below and the fallback timer path runs, while `isComplete` still
					// limits the ending to one run.
					MediaPlayer player = (MediaPlayer) field.get(gdxMusic);
					player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							if (isComplete.compareAndSet(false, true)) {
								try {
									if (mTask != null) {
										mTask.cancel();
										mTask = null;
									}
								} catch (Exception e) {
									mTask = null;
								}
								BaseLauncher.get().wake(false);
								if (onResult.needUi()) {
									RecordIcon.getInstance().showScore(score, run);
								} else {
									run.run();
								}
							}
							// Returning false means the error is not handled, so `MediaPlayer` may
							// also call its completion listener; the gate makes that second call a
							// no-op.
							return false;
						}
					});
				}
				// Skips the fallback below once playback has been started.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mTask != null)
				mTask.cancel();
		} catch (Exception e) {
			mTask = null;
		}
		// Reached when the file is missing or setup threw; still finishes after the same delay.
		// This task is not stored in `mTask`, so a later `playBack` cannot cancel it.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (isComplete.compareAndSet(false, true)) {
					BaseLauncher.get().wake(false);
					if (onResult.needUi()) {
						RecordIcon.getInstance().showScore(score, run);
					} else {
						run.run();
					}
				}
			}
		}, !onResult.needUi() ? TIME_NORMAL : TIME_UI);
	}

	/**
	 * Delays in seconds, as taken by `Timer.schedule` and `Actions.delay`; for example, with UI
	 * the recording stops after 2.5 s and the playback fallback fires 2.5 s after it starts.
	 */
	private final static float TIME_NORMAL = 3f;
	private final static float TIME_UI = 2.5f;

	public void startSpeechWithOutUI() {
		BaseLauncher.get().wake(true);
		final AndroidRecorder recorder = new AndroidRecorder();
		recorder.setOnFinish(new Runnable() {
			@Override
			public void run() {
				// -1 marks "no score"; with UI it is passed unchanged to `showScore`.
				playBack(-1, new Runnable() {
					@Override
					public void run() {
						onResult.result(true, SCORE);
					}
				});
			}
		});
		try {
			// Deletes any old recording so that `playBack`'s `exists()` check only sees a file
			// from this session.
			FileHandle fileHandle = new FileHandle(AndroidRecorder.NewAudioName);
			if (fileHandle.exists()) {
				fileHandle.delete();
			}
		} catch (Exception e) {
		}
		if (onResult.needUi()) {
			BaseStage stage = BaseScreen.getScreen().currentStage();
			stage.addActor(RecordIcon.getInstance());
			RecordIcon.getInstance().record(new Runnable() {
				@Override
				public void run() {
					recorder.startRecord();
				}
			});
		} else {
			recorder.startRecord();
		}
		// Schedules the stop as a stage action, so it runs during stage updates; the current
		// screen must have a stage.
		BaseScreen.getScreen().currentStage().addAction(Actions.delay(onResult.needUi() ? TIME_UI : TIME_NORMAL, Actions.run(new Runnable() {
			@Override
			public void run() {
				recorder.stop();
			}
		})));
	}
}
