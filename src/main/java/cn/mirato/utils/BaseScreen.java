/*
 * Holds the single active screen and switches between its stages, drawing both the outgoing and
 * the incoming stage until clearLast drops the outgoing one. Stage swaps are posted to the render
 * thread, where input is routed to the new current stage. Pausing stops acting but keeps drawing,
 * and pauses the current stage's playing music and video, later resuming only what it paused.
 */
package cn.mirato.utils;

import cn.mirato.stageAnim.StageAnim;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.elrotro.videoPlayer.VideoPlayer;
import com.elrotro.videoStage.VideoStage;

public class BaseScreen implements Screen {
	private static BaseScreen mainscreen;
	protected BaseStage currentStage;
	protected BaseStage lastStage;
	protected BaseChapter currentChapter;
	private boolean stageOrderBack;
	private boolean paused;
	private Array<Music> musics = new Array<Music>();
	
	public BaseScreen() {
		// The most recently constructed screen becomes the one returned by getScreen, which other
		// classes use to reach the current stage.
		mainscreen = this;
	}
	
	public void show() {
	}
	
	public void replay() {
		 
	}
	
	public static final BaseScreen getScreen() {
		return mainscreen;
	}
	
	public void setChapter(BaseChapter chapter) {
		// A chapter with no stages is replaced without being disposed.
		if (currentChapter != null && currentChapter.getStages().size != 0) {
			currentChapter.dispose();
		}
		currentChapter = chapter;
	}
	
	public void playStage(final BaseStage stage) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (currentStage != null) {
					lastStage = currentStage;
					currentStage = stage;
					// The new stage inherits the debug-draw flag of the one it replaces, then
					// StageAnim animates the handover between the two.
					currentStage.setDebugAll(lastStage.getRoot().getDebug());
					StageAnim.anim(lastStage, currentStage);
				} else {
					currentStage = stage;
				}
				
				Gdx.input.setInputProcessor(currentStage);
			}
		});
	}
	
	public void clearLast() {
		// A leaving video stage also releases its player; setting lastStage to null ends the
		// two-stage drawing.
		if(lastStage instanceof VideoStage){
			VideoPlayer vp=((VideoStage)lastStage).getVideo();
			if(vp!=null){
				vp.dispose();
			}
		}
		lastStage = null;
	}
	
	public BaseStage lastStage() {
		return lastStage;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop
				&& (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE))) {
			onBack(false);
		}
		
		renderStage(delta, false);
	}
	
	private void renderStage(float delta, boolean force) {
		// By default the last stage is drawn first and the current one on top; stageOrderBack
		// reverses this so the outgoing stage covers the incoming one. Acting is skipped while
		// paused, since render passes force as false.
		if (stageOrderBack) {
			if (currentStage() != null) {
				if (!paused || force) {
					currentStage().act(delta);
				}
				currentStage().draw();
			}
			
			if (lastStage != null) {
				lastStage.draw();
				if (!paused || force) {
					lastStage.act(delta);
				}
			}
		} else { 
			if (lastStage != null) {
				lastStage.draw();
				if (!paused || force) {
					lastStage.act(delta);
				}
			}
			if (currentStage() != null) {
				if (!paused || force) {
					currentStage().act(delta);
				}
				currentStage().draw();
			}
		}
	}
	
	public void setStageOrderBack(boolean stageOrderBack) {
		this.stageOrderBack = stageOrderBack;
	}
	
	public void onBack(boolean isByHardWareButton) {
		
	}
	
	@Override
	public void resize(int width, int height) {
		if (currentStage != null) {
			currentStage.getViewport().update(width, height);
		}
	}

	@Override
	public void pause() {
		if (Gdx.input.isTouched()) {
			// A finger still down when the app pauses gets a left-button touchUp for pointer 0, so
			// the stage is not left holding a press.
			currentStage.touchUp(Gdx.input.getX(), Gdx.input.getY(), 0, Buttons.LEFT);
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
		if(currentStage!=null){
			currentStage.dispose();
		}
	}
	
	public BaseChapter currentChapter() {
		return currentChapter;
	}
	
	public BaseStage currentStage() {
		return currentStage;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused) {
			// Only music that was playing is remembered, so resuming does not start tracks that
			// were already paused or stopped.
			musics.clear();
			for (Music m : currentStage.getMusics()) {
				if (m.isPlaying()) {
					musics.add(m);
					m.pause();
				}
			}
			if (currentStage instanceof VideoStage) {
				((VideoStage)currentStage).getVideo().pause();
			}
		} else {
			for (Music m : musics) {
				// A remembered track is replayed only if it is still registered with the current
				// stage, matched by equals, so music from a stage switched away from meanwhile
				// stays silent.
				if (currentStage().getMusics().contains(m, false)) {
					m.play();
				}
			}
			if (currentStage instanceof VideoStage) {
				((VideoStage)currentStage).getVideo().play();
			}
		}
	}
	
	public boolean isPaused() {
		return paused;
	}
}
