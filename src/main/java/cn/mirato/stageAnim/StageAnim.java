package cn.mirato.stageAnim;

import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The switch from one stage to the next. last is hidden and a SpineAnim scene slides over it from
 * the right; once it covers the screen, last stops drawing, cur is shown under the scene, and the
 * scene slides out to the left. Then lastStage is cleared. Each phase waits in an action on a
 * stage root, so MainScreen.onBack waits for it. A switch started before the previous one ends
 * cuts that one short.
 */
public class StageAnim {
	private static final float IN = .5f, HOLD = .3f, OUT = .5f;
	private static StageAnim running;
	private final BaseStage last, cur;
	private final SpineAnim scene;
	private Action step;

	public static void anim(BaseStage last, BaseStage cur) {
		if (running != null) {
			running.finish();
		}
		running = new StageAnim(last, cur);
	}

	private StageAnim(BaseStage last, BaseStage cur) {
		this.last = last;
		this.cur = cur;
		last.hide();
		cur.getRoot().setVisible(false);
		scene = SpineAnim.random();
		scene.clearActions();
		scene.setPosition(last.getWidth(), 0);
		scene.addAction(Actions.moveTo(0, 0, IN, Interpolation.pow2Out));
		last.addActor(scene);
		scene.play();
		last.getRoot().addAction(step = Actions.delay(IN + HOLD, Actions.run(new Runnable() {
			@Override
			public void run() {
				cover();
			}
		})));
	}

	private void cover() {
		last.getRoot().setVisible(false);
		cur.getRoot().setVisible(true);
		cur.show();
		cur.addActor(scene);
		scene.addAction(Actions.moveTo(-cur.getWidth(), 0, OUT, Interpolation.pow2In));
		cur.getRoot().addAction(step = Actions.delay(OUT, Actions.run(new Runnable() {
			@Override
			public void run() {
				finish();
				// A later switch may already have put another stage in lastStage.
				if (BaseScreen.getScreen().lastStage() == last) {
					BaseScreen.getScreen().clearLast();
				}
			}
		})));
	}

	/** Ends the switch where it stands: the scene leaves and both roots draw again. */
	private void finish() {
		last.getRoot().removeAction(step);
		cur.getRoot().removeAction(step);
		scene.clearActions();
		scene.remove();
		last.getRoot().setVisible(true);
		cur.getRoot().setVisible(true);
		if (running == this) {
			running = null;
		}
	}
}
