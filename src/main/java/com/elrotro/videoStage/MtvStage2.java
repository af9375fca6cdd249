/*
 * Builds a music-video scene on top of the base video stage: sky, drifting clouds, a TV frame
 * holding the shrunken video and a clickable spinning flower, foreground overlays with a hidden
 * microphone, and a lyric overlay on top. Showing the stage starts video and lyrics together. When
 * the video first ends, the mic flies into place, then the video rewinds and replays with the
 * lyrics restarted. The finish handler is then switched to getOnFinish(), so the second ending is
 * handled there. Clouds spawn a replacement as each one leaves, keeping their number steady.
 */
package com.elrotro.videoStage;

import cn.mirato.actions.AccelerateAction;
import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class MtvStage2 extends VideoStage {

	private static final int VIDEO_WIDTH = 680;
	private static final int VIDEO_HEIGHT = 425;
	private BaseGroup cloudGroup = new BaseGroup();
	private BaseGroup tvGroup = new BaseGroup();
	private BaseGroup  fgGroup = new BaseGroup();
	private BaseImage bg = new BaseImage("common/mtv/type2/bg.png");
	private BaseImage fg1 = new BaseImage("common/mtv/type2/fg1.png");
	private BaseImage fg2 = new BaseImage("common/mtv/type2/fg2.png");
	private BaseImage fg3 = new BaseImage("common/mtv/type2/fg3.png");
	private BaseImage tvBg = new BaseImage("common/mtv/type2/tvBg.png");
	private BaseImage mic = new BaseImage("common/mtv/type2/mic.png");
	private BaseImage flower;
	private LyricPlayer lrc;

	public MtvStage2(String chapterId, Integer index, String jsonPath, String fontPath) {
		super(chapterId, index, VideoType.none);

		// The cloud band spans the full width and the top 60% of the height.
		cloudGroup.setSize(getWidth(), Base.h2px(0.6f));
		cloudGroup.setPosition(0, getHeight(), Align.topLeft);
		addCloud(3, true);

		tvGroup.setSize(tvBg.getWidth(), tvBg.getHeight());
		tvGroup.setPosition(206, getHeight() - 684);
		flower = new Flower("common/mtv/type2/flower.png");
		// Children draw in add order, so the video sits over the TV frame and the flower over the
		// video.
		tvGroup.addActors(tvBg, video, flower);

		fg1.setPosition(0, getHeight(), Align.topLeft);
		fg2.setPosition(0, getHeight() - 633);
		mic.setPosition(56, getHeight() - 726);
		mic.setVisible(false);
		fgGroup.addActor(fg1);
		fgGroup.addActor(fg2);
		fgGroup.addActor(mic);
		fgGroup.addActor(fg3);

		addActor(bg);
		addActor(cloudGroup);
		addActor(tvGroup);
		addActor(fgGroup);

		// toFront puts the bar above the groups added so far; the lyric overlay added afterwards
		// still draws above it.
		bar.setVisible(true);
		bar.toFront();

		// Disabled actors ignore hits, so taps pass through the foreground overlays and reach the
		// flower beneath them.
		video.setTouchable(Touchable.disabled);
		fgGroup.setTouchable(Touchable.disabled);

		// The lyric player reads its clock from this same video's position.
		lrc = new LyricPlayer(video, jsonPath, fontPath);
		addActor(lrc);
		lrc.setTouchable(Touchable.disabled);

		video.setPosition(89, 142);
		// The video is sized to the whole stage by the base class, so scaling by 680/width and
		// 425/height yields a 680×425 picture.
		video.setScale(VIDEO_WIDTH / getWidth(), VIDEO_HEIGHT / getHeight());
		video.setOnFinish(new Runnable() {
			@Override
			public void run() {
				mic.setVisible(true);
				// With its top-left corner at the origin, the mic starts wholly below the bottom
				// edge.
				mic.setPosition(0, 0, Align.topLeft);
				float duration = 0.5f;
				// A horizontal speed of 56 / 0.5 = 112 px/s covers the 56 px to the target x in
				// the 0.5 s flight. Only after the landing are the video and lyrics restarted
				// together.
				mic.addAction(Actions.sequence(
					AccelerateAction.create(new Vector2(56 / duration, 800), new Vector2(56, 72), Align.bottomLeft, 0, duration),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							video.seekTo(0);
							video.play();
							lrc.play();
						}
					})));

				// Replaced inside the first finish callback, so this replay branch runs only once.
				video.setOnFinish(getOnFinish());
			}
		});
	}

	@Override
	public boolean onBack() {
		video.clearActions();
		return true;
	}

	/**
	 * With center, clouds are scattered across the band; otherwise a single cloud starts just off
	 * the left or at the right edge.
	 */
	private void addCloud(final int count, boolean center) {
		for (int i = 0; i < count; i++) {
			BaseImage cloud = new BaseImage("common/cloud/cloud.png");

			boolean direction = MathUtils.randomBoolean();
			// Cloud size also sets its speed: duration is scale × 150 s for a full crossing, so
			// scale 0.6 takes 90 s.
			float scale = MathUtils.random(0.3f, 0.9f);
			// One random value sets the grey level and alpha, giving a slightly dim, slightly
			// transparent cloud.
			float c = MathUtils.random(0.95f, 1);
			float duration = scale * 150;

			cloud.setOrigin(Align.center);
			cloud.setScale(scale);
			cloud.setColor(c, c, c, c);

			if (center) {
				cloud.setPosition(MathUtils.random(getWidth()), MathUtils.random(cloudGroup.getHeight() - cloud.getHeight()));
			} else if (direction) {
				cloud.setPosition(0, MathUtils.random(cloudGroup.getHeight() - cloud.getHeight()), Align.bottomRight);
			} else {
				cloud.setPosition(getWidth(), MathUtils.random(cloudGroup.getHeight() - cloud.getHeight()));
			}

			if (direction) { //左--》右
				// Duration shrinks to the share of the width still ahead: starting at x = 0.25 ×
				// width, scale 0.6 gives 90 × 0.75 = 67.5 s.
				duration = duration * (1 - cloud.getX() / getWidth());
				cloud.addAction(Actions.sequence(Actions.moveTo(getWidth(), cloud.getY(), duration),
					Actions.delay(MathUtils.random(3f, 8f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						addCloud(1, false);
					}
				}), Actions.removeActor()));
			} else { //右-》左
				// For right-to-left, the distance left is the current x, so a cloud starting at
				// the right edge gets the full duration.
				duration = duration * (cloud.getX() / getWidth());
				cloud.addAction(Actions.sequence(Actions.moveToAligned(0, cloud.getY(), Align.bottomRight, duration),
					Actions.delay(MathUtils.random(3f, 8f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						addCloud(1, false);
					}
				}), Actions.removeActor()));
			}

			cloudGroup.addActor(cloud);
		}
	}

	@Override
	public void show() {
		super.show();

		// Restarts the lyric cursor so the title appears as the video starts.
		lrc.play();
	}

	/**
	 * The flower pops in with an overshooting scale, then spins by acceleration. acceleration is
	 * the angular acceleration and speed the angular velocity.
	 */
	private class Flower extends BaseImage {
		/**
		 * One DelayAction instance appears twice per loop below. It finishes after its first use,
		 * so it must be restarted before each reuse.
		 */
		private final DelayAction delay = new DelayAction();
		private int acceleration = 0;
		/**
		 * The int type truncates each += toward zero. At 60 fps a forward spin adds 4 per frame
		 * rather than 4.17, so speed reaches about 720 after the first 3 s.
		 */
		private int speed;

		public Flower(String resource) {
			super(resource);
			setPosition(-24, 567);
			setOrigin(49.2f, 47);
			setScale(0);

			// Stops accelerating but keeps the current spin rate while the shared delay runs.
			Runnable coast = new Runnable() {
				@Override
				public void run() {
					acceleration = 0;
					// The coast that follows lasts a fresh 2-8 s.
					delay.setDuration(MathUtils.random(2,8));
					delay.restart();
				}
			};
			Runnable spinForward = new Runnable() {
				@Override
				public void run() {
					acceleration = 500;
				}
			};
			Runnable spinBackward = new Runnable() {
				@Override
				public void run() {
					acceleration = -500;
				}
			};

			// Seven steps totalling 0.55 s.
			Action inAction = Actions.sequence(
				Actions.scaleTo(0.15f, 0.15f, 0.08f),
				Actions.delay(0.06f),
				Actions.scaleTo(0.6f, 0.6f, 0.15f),
				Actions.scaleTo(0.55f, 0.55f, 0.03f),
				Actions.delay(0.03f),
				Actions.scaleTo(1.05f, 1.05f, 0.15f),
				Actions.scaleTo(1, 1, 0.05f)
			);
			// Spins up for 3 s, then loops forever: coast, 6 s of reverse acceleration, coast, 6 s
			// of forward acceleration.
			Action rotateAction = Actions.sequence(Actions.run(spinForward), Actions.delay(3),
				Actions.forever(Actions.sequence(
					Actions.run(coast), delay, Actions.run(spinBackward), Actions.delay(6),
					Actions.run(coast), delay, Actions.run(spinForward), Actions.delay(6)
				)));

			addAction(Actions.sequence(inAction, rotateAction));

			float duration = MathUtils.random(0.5f, 0.6f);
			// A random x within 200 px of the stage's left edge is turned into tvGroup
			// coordinates; targetY is the stage bottom in those same coordinates.
			float targetX = MathUtils.random(-200, 200) - tvGroup.getX();
			float targetY = -tvGroup.getY();
			// Horizontal speed equal to the x distance over the duration makes the flower reach
			// targetX exactly as the action ends.
			float speedX = (targetX - getX(Align.center)) / duration;
			Action acc = AccelerateAction.create(new Vector2(speedX, MathUtils.random(700, 1200)), new Vector2(targetX, targetY), Align.center, -1, duration);
			final Action outAction = Actions.sequence(acc, Actions.run(new Runnable() {
				@Override
				public void run() {
					// A fresh flower pops in as soon as this one lands, before it fades over 0.8 s
					// and removes itself.
					tvGroup.addActor(new Flower("common/mtv/type2/flower.png"));
				}
			}), Actions.alpha(0, 0.80f), Actions.removeActor());
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Drops the queued spin actions and freezes speed, so the flower keeps its
					// current spin rate while it is flung.
					clear();
					acceleration = 0;
					addAction(outAction);
				}
			});
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			// The 0.5 factor halves the applied acceleration, so ±500 changes speed by 250 per
			// second.
			speed += acceleration * delta * 0.5f;
			setRotation(getRotation() + speed * delta);
		}
	}
}
