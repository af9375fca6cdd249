/*
 * Runs a four-round choice game with two Spine cards. Each round shows a word image and gives two
 * card skins; tapping the card carrying the row's first skin counts as correct, and tapping the
 * other counts a miss. show() starts round 0 and attaches the shared tap listener only after the
 * intro voice ends. start() deals the cards and enables taps once the text animation finishes. The
 * listener turns taps off until the chosen animation completes, and after the bar's last point a
 * ribbon shows and the finish callback runs 2 seconds later.
 */
package com.elrotro.g200;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.widget.PraiseVoice;
import com.elrotro.widget.PraiseVoice.Type;
import com.elrotro.widget.Ribbon;
import com.elrotro.widget.SpineGroup;

public class Stage200 extends BaseStage {
	/**
	 * Indexed by round; each entry is both a sound key prefix (entry + "_en") and part of the word
	 * image path used in start().
	 */
	private String[] words = new String[] { "t_win_clean", "t_desk_dirty",
			"t_chair_clean", "t_door_dirty" };
	private BaseImage bg, door, imgTxt;
	private SpineGroup cardL, cardR, rightCard, wrongCard;
	private GameBar bar;
	private ClickListener listener;
	/**
	 * Row index is the round: column 0 is the skin for rightCard and column 1 the skin for
	 * wrongCard.
	 */
	private String[][] skinNames = { { "chuang_2", "yi_1" },
			{ "zhuo_1", "chuang_2" }, { "yi_2", "chuang_1" },
			{ "men_1", "men_2" } };
	private BaseSound sounds;
	private BaseMusic start;
	private CCParticleActor cardEffectL, cardEffectR, rightEffect;
	/**
	 * Lets the shared listener handle one tap at a time. It is set true by the text sequence in
	 * start() and again after a wrong animation.
	 */
	private boolean clickEnable;
	/**
	 * wrongTimes feeds getScore. index is the current round, raised only when the wrong card
	 * finishes its exit animation.
	 */
	private int wrongTimes, index;

	public Stage200(String name) {
		super(name);
	}

	@Override
	public void asyncLoad() {
		bg = new BaseImage("ch3/g200/image/rgb565_bg.png");
		door = new BaseImage("ch3/g200/image/rgb4444_door.png");
		imgTxt = new BaseImage();
		door.setPosition(508, getHeight() - 578);
		sounds = new BaseSound(this);
		for (String word : words) {
			sounds.add(word + "_en", "ch3/g200/sound/svo_" + word + ".mp3");
		}
		sounds.add("click", "ch3/g200/sound/sfx_button_in.mp3", 0.5f);
		sounds.add("right", "ch3/g200/sound/sfx_right.mp3", 0.5f);
		sounds.add("wrong", "ch3/g200/sound/sfx_wrong.mp3", 0.5f);
		sounds.add("show", "ch3/g200/sound/sfx_show.mp3", 0.5f);
		sounds.add("break", "ch3/g200/sound/sfx_break.mp3", 0.5f);
		start = new BaseMusic(this, "ch3/g200/sound/svo_start.mp3");
		
		addActor(bg);
		addActor(door);
		cardL = new SpineGroup("ch3/g200/anim/game3.atlas");
		cardR = new SpineGroup("ch3/g200/anim/game3.atlas");
		cardL.getSpine().setSkin("men_1");
		cardR.getSpine().setSkin("men_1");
		cardL.setSizeToSpine();
		cardR.setSizeToSpine();
		cardL.setPosition(getWidth() * 0.25f, getHeight() * 0.4f, Align.center);
		cardR.setPosition(getWidth() * 0.75f, getHeight() * 0.4f, Align.center);
		cardL.playAnim("out", false);
		cardR.playAnim("out", false);
		// Jumping track 0 to its animation end leaves both cards in the final pose of "out" before
		// round 0's "in" animation starts.
		cardL.getSpine().getState().getCurrent(0).setTrackTime(cardL.getSpine().getState().getCurrent(0).getAnimationEnd());
		cardR.getSpine().getState().getCurrent(0).setTrackTime(cardR.getSpine().getState().getCurrent(0).getAnimationEnd());
		cardEffectL = new CCParticleActor("ch3/g200/anim/card.plist");
		cardEffectR = new CCParticleActor("ch3/g200/anim/card.plist");
		cardEffectL.setPosition(cardL.getX(Align.center), cardL.getY(Align.center));
		cardEffectR.setPosition(cardR.getX(Align.center), cardR.getY(Align.center));
		rightEffect = new CCParticleActor("ch3/g200/anim/right.plist");
		bar = new GameBar(this, 0, 4);
		addActors(bg, cardL, cardR, imgTxt, bar);
	}

	private void initListener() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (clickEnable) {
					clickEnable = false;
					sounds.play("click", false);
					// The listener is attached only to cardL and cardR, so the listener actor is
					// always one of them.
					final SpineGroup card = (SpineGroup) event.getListenerActor();
					if (card == rightCard) {
						rightEffect.setPosition(rightCard.getX(Align.center), rightCard.getY(Align.center));
						addActor(rightEffect);
						final String outAnim = "out" + (MathUtils.randomBoolean() ? "" : "1");
						// On the final tap the bar reaches its max and no exit animation plays, so
						// the break sound is not used there. With max 4 and times already at 3, 3
						// < 3 is false and the right sound plays.
						if (outAnim.equals("out1") && bar.getTimes() < bar.getMaxTimes() - 1) {
							sounds.play("break", false);
						} else {
							sounds.play("right", false);
						}
						rightCard.playAnim("right", false, new Runnable() {
							@Override
							public void run() {
								bar.addTimes(true);
								PraiseVoice.getInstance().play(Stage200.this, Type.en_praise);
								// Checked after addTimes(true), so this branch runs for every
								// correct tap except the one that fills the bar.
								if (bar.getTimes() < bar.getMaxTimes()) {
									cardEffectL.remove();
									cardEffectR.remove();
									imgTxt.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.fadeOut(0.2f)));
									// The right card's exit starts at once, while the wrong card's
									// exit waits 0.2s. Only the wrong card's callback advances
									// index and calls start(), so the next round begins after the
									// later exit.
									rightCard.animRun(outAnim, false, new Runnable() {
										@Override
										public void run() {
											rightEffect.remove();
										}
									}).run();
									wrongCard.addAction(Actions.delay(0.2f, Actions.run(wrongCard.animRun(outAnim, false, new Runnable() {
										@Override
										public void run() {
											index++;
											start();
										}
									}))));
								} else {
									rightCard.playAnim("idle1", true);
									Ribbon.show(Stage200.this);
									bar.addAction(Actions.delay(2, Actions.run(getOnFinish())));
								}
							}
						});
					} else {
						sounds.play("wrong", false);
						// clickEnable stays false until this animation ends, so repeated taps
						// during it are ignored.
						wrongCard.playAnim("wrong", false, new Runnable() {
							@Override
							public void run() {
								wrongTimes++;
								wrongCard.playAnim("idle1", true);
								clickEnable = true;
								PraiseVoice.getInstance().play(Stage200.this, Type.en_encourage);
							}
						});
					}
				}
			}
		};
		cardL.addListener(listener);
		cardR.addListener(listener);
	}

	public Action soundCleanAction() {
		// Round 0 adds only an empty delay because show() plays the first word after the intro
		// music. Later rounds play the word inside the text sequence.
		return index != 0 ? Actions.run(sounds.run(words[index] + "_en", false)) : Actions.delay(0);
	}

	private void start() {
		sounds.play("show", false);
		imgTxt.setDrawable("ch3/g199/image/rgb4444_" + words[index] + ".png");
		imgTxt.setOrigin(Align.center);
		Base.setPosInt(imgTxt, getWidth() * 0.5f, getHeight() - 120, Align.top);
		imgTxt.setColor(1, 1, 1, 0);
		imgTxt.setScale(0);
		// Taps open 3 seconds after start(): a 1s wait, a 0.3s fade and grow, a 0.2s settle and a
		// 1.5s hold. Actions.run does not wait for the voice.
		imgTxt.addAction(Actions.sequence(Actions.delay(1), Actions.parallel(Actions.alpha(1, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)), soundCleanAction(), Actions.scaleTo(1, 1, 0.2f), Actions.delay(1.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				clickEnable = true;
			}
		})));
		// The correct side is drawn again every round, and wrongCard is always the other card.
		rightCard = MathUtils.randomBoolean() ? cardL : cardR;
		wrongCard = rightCard == cardL ? cardR : cardL;
		rightCard.getSpine().setSkin(skinNames[index][0]);
		wrongCard.getSpine().setSkin(skinNames[index][1]);
		// picks one of "in", "in1", "in2"
		String inAnim = ("in" + MathUtils.random(0, 2)).replace("0", "");
		cardL.animRun(inAnim, false, new Runnable() {
			@Override
			public void run() {
				// Plays "idle" once and then loops "idle1". Only cardL's callback places the
				// effect, so the effect is added once per round.
				cardL.animRun("idle", false, cardL.animRun("idle1", true)).run();
				cardEffectPlay(cardL);
			}
		}).run();
		cardR.addAction(Actions.delay(0.2f, Actions.run(cardR.animRun(inAnim, false, new Runnable() {
			@Override
			public void run() {
				cardR.animRun("idle", false, cardR.animRun("idle1", true)).run();
			}
		}))));
	}

	/**
	 * Each effect sits at a fixed card centre and card is always cardL. In even rounds the effect
	 * lands on rightCard and in odd rounds on wrongCard. For example, at index 0 with cardR
	 * correct, cardEffectR is added over cardR.
	 */
	private void cardEffectPlay(SpineGroup card) {
		if (index == 0) {
			if (card == rightCard) addActor(cardEffectL);
			else addActor(cardEffectR);
		}
		if (index == 1) {
			if (card == wrongCard) addActor(cardEffectL);
			else addActor(cardEffectR);
		}
		if (index == 2) {
			if (card == rightCard) addActor(cardEffectL);
			else addActor(cardEffectR);
		}
		if (index == 3) {
			if (card == wrongCard) addActor(cardEffectL);
			else addActor(cardEffectR);
		}
	}

	@Override
	public void show() {
		playBgm("ch3/g200/sound/bgm_ch3_2.mp3");
		start();
		// The listener is attached only after the intro music, so taps before then do nothing even
		// once clickEnable is true.
		start.play(new Runnable() {
			@Override
			public void run() {
				sounds.play(words[0] + "_en", false);
				initListener();
			}
		});
	}

	@Override
	public int getScore() {
		// Each correct round is worth 25 and each wrong tap costs 5. For example, 4 correct rounds
		// with 2 wrong taps scores 100 - 10 = 90. It stops at 0: a negative score counts as none.
		return Math.max(0, bar.getRightTimes() * 25 - wrongTimes * 5);
	}

}
