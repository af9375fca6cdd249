package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.R.R;

/**
 * The recording indicator of common/record at the bottom of the stage it is added to: the
 * microphone with sound waves (wl1-3 left, wr1-3 right, growing in turn) while recording, the
 * speaker while the take plays back, then the score on a ScoringPanel.
 */
public class RecordIcon extends BaseGroup {
	private static RecordIcon instance;
	private final BaseImage mic = new BaseImage(R.common.record_.MIC_PNG);
	private final BaseImage laba = new BaseImage(R.common.record_.LABA_PNG);
	private final BaseImage[] waves = new BaseImage[6];
	private final ScoringPanel panel = new ScoringPanel(3);
	private int step;

	public static RecordIcon getInstance() {
		if (instance == null) {
			instance = new RecordIcon();
		}
		return instance;
	}

	private RecordIcon() {
		setSize(mic.getWidth(), mic.getHeight());
		setOrigin(Align.center);
		laba.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		float left = 0, right = getWidth();
		for (int i = 0; i < 3; i++) {
			waves[i] = new BaseImage("common/record/wl" + (i + 1) + ".png");
			waves[i + 3] = new BaseImage("common/record/wr" + (i + 1) + ".png");
			waves[i].setPosition(left -= waves[i].getWidth() + 5, getHeight() / 2, Align.left);
			waves[i + 3].setPosition(right += 5, getHeight() / 2, Align.left);
			right += waves[i + 3].getWidth();
		}
	}

	/** Pops the microphone in, then runs start (the recorder) and moves the waves. */
	public void record(Runnable start) {
		clearActions();
		clearChildren();
		addActors(mic);
		addActors(waves);
		setPosition(getStage().getWidth() / 2, 150, Align.center);
		setScale(0);
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), Actions.run(start), wave()));
	}

	public void playBack() {
		mic.remove();
		addActor(laba);
	}

	/** Shows a score of 0 or more for 1.5 s, then leaves and runs run. */
	public void showScore(int score, Runnable run) {
		clearActions();
		clearChildren();
		setScale(1);
		if (score >= 0) {
			panel.setScore(score);
			panel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			addActor(panel);
		}
		addAction(Actions.sequence(Actions.delay(score >= 0 ? 1.5f : 0), Actions.scaleTo(0, 0, 0.3f), Actions.run(run), Actions.removeActor()));
	}

	private Action wave() {
		return Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				step = (step + 1) % 4;
				for (int i = 0; i < waves.length; i++) {
					waves[i].setVisible(i % 3 < step);
				}
			}
		})));
	}
}
