/*
 * Runs a cleaning scene in which the door, desk, chair and window are prompted and wiped in a
 * fixed chain. asyncLoad builds all images, audio and the star particle, and show plays the
 * narration before starting the door prompt. Each prompt pulses an object through title, fades in
 * its dirty caption and later installs a click listener. A click hides the dirt, runs the cloth
 * wipe, shows the star, swaps in the clean caption through clean, and queues the next object. The
 * window step, clicked through zhu, fades all dirt, reveals the clean tools and hands the bar its
 * finish callback. mabu, starGroup, texts and sounds are shared by every step, so each step moves
 * them before use.
 */
package com.elrotro.g199;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.widget.SpineGroup;

public class Stage199 extends BaseStage {

	/**
	 * Each object pairs with a dirt overlay in dirtys: door with dirtys[6], desk with dirtys[7],
	 * chair with dirtys[8]; the window has none and pulses by itself.
	 */
	private BaseImage bg, door, desk, chair, window;
	/**
	 * zhu is the click target for the window step; mabu is the cloth, moved over whichever object
	 * is being wiped and faded in for it.
	 */
	private SpineGroup zhu, mabu;
	/**
	 * Caption paths pair up by index: 0–1 chair, 2–3 desk, 4–5 door, 6–7 window, with the even
	 * index clean and the odd one dirty. In dirtyStr, 6–8 are the clickable overlays and 12–14 the
	 * clean tools shown at the end.
	 */
	private String textStr[] = { "ch3/g199/image/rgb4444_t_chair_clean.png", // 干净的椅子
			"ch3/g199/image/rgb4444_t_chair_dirty.png", // 脏椅子
			"ch3/g199/image/rgb4444_t_desk_clean.png", // 干净的书桌
			"ch3/g199/image/rgb4444_t_desk_dirty.png", // 脏书桌
			"ch3/g199/image/rgb4444_t_door_clean.png", // 干净的门
			"ch3/g199/image/rgb4444_t_door_dirty.png", // 脏门
			"ch3/g199/image/rgb4444_t_win_clean.png", // 干净的窗户
			"ch3/g199/image/rgb4444_t_win_dirty.png" }, // 脏窗户
			dirtyStr[] = {

					"ch3/g199/image/rgb4444_d_paper2.png", // 右纸张
					"ch3/g199/image/rgb4444_d_paper2.png", // 左纸张
					"ch3/g199/image/rgb4444_d_paper.png", // 上纸张
					"ch3/g199/image/rgb4444_d_paper3.png", // 椅子纸张
					"ch3/g199/image/rgb4444_d_paper4.png", // 书桌纸张
					"ch3/g199/image/rgb4444_dirty_blackboard.png", // 黑板报脏
					"ch3/g199/image/rgb4444_door_dirty.png", // 门
					"ch3/g199/image/rgb4444_dirty_desk.png", // 书桌
					"ch3/g199/image/rgb4444_dirty_chair.png", // 椅子
					"ch3/g199/image/rgb4444_d_broom.png", // 扫把
					"ch3/g199/image/rgb4444_d_bin.png", // 垃圾筐
					"ch3/g199/image/rgb4444_d_dustpan.png", // 垃圾铲
					"ch3/g199/image/rgb4444_broom.png", // 干净的扫把
					"ch3/g199/image/rgb4444_bin.png", // 干净的垃圾筐
					"ch3/g199/image/rgb4444_dustpan.png" }; // 干净的垃圾铲

	/**
	 * x and y run parallel to dirtyStr, so all three must stay at 15 entries. y counts down from
	 * the stage top to the image's lower edge; for example, dirtys[0] gets bottom y = getHeight()
	 * - 646.
	 */
	private int[]
	 
	/**
	 * x,y脏物位置
	 */
	x = { 139, 852, 942, 84, 73, 0, 519, 274, 531,
			832, 978, 901, 978, 1158, 1043}, 
	y = { 646, 613, 717, 779, 599, 296, 568, 703,
			800, 728, 758, 800, 753, 797, 789};// y值

	/**
	 * The fill loops run to textStr.length and dirtyStr.length, so a path added without growing
	 * these arrays throws ArrayIndexOutOfBoundsException.
	 */
	private BaseImage texts[] = new BaseImage[8], dirtys[] = new BaseImage[15];
	private CCParticleActor star;
	private BaseGroup starGroup;
	/**
	 * cleanSounds and dirtySounds share one object order (0 door, 1 window, 2 desk, 3 chair),
	 * which differs from the caption order in textStr.
	 */
	private BaseMusic pangbai, success, cleanSounds[] = new BaseMusic[4],
			dirtySounds[] = new BaseMusic[4];
	private BaseSound sounds;

	/**
	 * addTimes(true) is called four times in all: once from each clean caption of the door, desk
	 * and chair, and once after the window's success clip.
	 */
	private GameBar bar;

	public Stage199(String name) {
		super(name);
	}

	/**
	 * Build order is draw order: the scene actors come first, starGroup is added above them, and
	 * the bar is added last so it sits on top.
	 */
	@Override
	public void asyncLoad() {
		initGood();
		initSounds();
		initParticle();
		bar = new GameBar(this, 0, 4);
		addActor(bar);
	}

	private void initSounds() {
		pangbai = new BaseMusic(this, "ch3/g199/sound/lvo_pangbai.mp3");
		success = new BaseMusic(this, "ch3/g199/sound/lvo_success.mp3");
		dirtySounds[0] = new BaseMusic(this, "ch3/g199/sound/lvo_door.mp3");
		dirtySounds[1] = new BaseMusic(this, "ch3/g199/sound/lvo_window.mp3");
		dirtySounds[2] = new BaseMusic(this, "ch3/g199/sound/lvo_desk.mp3");
		dirtySounds[3] = new BaseMusic(this, "ch3/g199/sound/lvo_chair.mp3");
		cleanSounds[0] = new BaseMusic(this,
				"ch3/g199/sound/lvo_clean_door.mp3");
		cleanSounds[1] = new BaseMusic(this,
				"ch3/g199/sound/lvo_clean_window.mp3");
		cleanSounds[2] = new BaseMusic(this, "ch3/g199/sound/lvo_cleandesk.mp3");
		cleanSounds[3] = new BaseMusic(this, "ch3/g199/sound/lvo_clean_chair.mp3");
		// Effects are played later by these string keys; title plays "scale" on each pulse cycle,
		// and "finish" plays when all dirt fades.
		sounds = new BaseSound(this, 0.55f);
		sounds.add("scale", "ch3/g199/sound/sfx_shiwufangda_xiaoguo.mp3");
		sounds.add("men", "ch3/g199/sound/sfx_cahaomen.mp3", 0.6f);
		sounds.add("chuang", "ch3/g199/sound/sfx_cahaochuanghu.mp3", 0.6f);
		sounds.add("zhuozi", "ch3/g199/sound/sfx_cahaozhuozi.mp3", 0.6f);
		sounds.add("yizi", "ch3/g199/sound/sfx_cahaoyizi.mp3", 0.6f);
		sounds.add("finish", "ch3/g199/sound/sfx_finish.mp3");
	}

	private void initParticle() {
		starGroup = new BaseGroup();
		star = new CCParticleActor("ch3/g199/anim/stara.plist");
		starGroup.addActor(star);
		// The star starts hidden at 0.4 scale. Each step moves it beside the wiped object, and the
		// end of that step's voice clip hides it again.
		starGroup.setPosition(500, 500, Align.center);
		starGroup.setScale(0.4f);
		addActor(starGroup);
		starGroup.setVisible(false);
	}

	private void initGood() {
		bg = new BaseImage("ch3/g199/image/rgb565_bg.png");
		door = new BaseImage("ch3/g199/image/rgb4444_door.png");// 门
		desk = new BaseImage("ch3/g199/image/rgb4444_desk.png"); // 书桌
		chair = new BaseImage("ch3/g199/image/rgb4444_chair.png"); // 椅子
		window = new BaseImage("ch3/g199/image/rgb4444_window.png"); // 窗户
		zhu = new SpineGroup("ch3/g199/anim/zhu.atlas"); // 顿顿
		mabu = new SpineGroup("ch3/g199/anim/mabu.atlas"); // 擦抹布
		
		// Subtracting from getHeight() turns top-down layout numbers into scene2d's bottom-up y,
		// so these depend on the stage height at load time.
		door.setPosition(508, getHeight() - 578);
		desk.setPosition(243, getHeight() - 800);
		chair.setPosition(531, getHeight() - 800);
		window.setPosition(1068, getHeight() - 537);
		zhu.setSizeToSpine();
		mabu.setSizeToSpine();
		mabu.setOrigin(Align.center);
		zhu.setPosition(1074, getHeight() - 500);
	 
		addActor(bg);
		addActor(door);
		addActor(desk);
		addActor(chair);
		addActor(window);
		addActor(zhu);
		zhu.playAnim("idle", true);

		// Dirt is added after the props, so it draws over them.
		for (int i = 0; i < dirtyStr.length; i++) {
			dirtys[i] = new BaseImage(dirtyStr[i]);
			addActor(dirtys[i]);
			dirtys[i].setPosition(x[i], getHeight() - y[i]);
		}

		// All captions share one spot and start transparent; touch is off so these stacked images
		// never catch clicks meant for objects below.
		for (int i = 0; i < textStr.length; i++) {
			texts[i] = new BaseImage(textStr[i]);
			addActor(texts[i]);
			texts[i].setPosition(246, getHeight() - 209);
			texts[i].setColor(1, 1, 1, 0);
			texts[i].setTouchable(Touchable.disabled);
		}
		// toFront moves an actor to the end of the child list. This raises the top paper, then
		// puts the chair above the captions and the other dirt, then dirtys[8] above the chair so
		// it stays visible and clickable.
		dirtys[2].toFront();
		chair.toFront();
		dirtys[8].toFront();
		// The clean broom, bin and dustpan stay transparent until the window step ends.
		dirtys[12].setColor(1, 1, 1, 0);
		dirtys[13].setColor(1, 1, 1, 0);
		dirtys[14].setColor(1, 1, 1, 0);
		// mabu is added after every prop and dirt image so the cloth draws over them.
		addActor(mabu);
		mabu.setColor(1, 1, 1, 0);
	}

	/**
	 * Only one click is taken, since touch is turned off at once. Timeline: a 0.9 s wipe, idle
	 * loop, 3 s, zhu plays idle2 once, 1 s, mabu fades over 0.5 s, the star shows, then 0.5 s
	 * before the caption swap.
	 */
	private void addDirtysListener(SpineGroup spine) {
		spine.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Stops the endless pulse and its sound loop that title(window, window) started.
				window.clearActions();
				spine.setTouchable(Touchable.disabled);
				Actor actor = event.getListenerActor();
				Vector2 pos = new Vector2(x, y);
				actor.localToStageCoordinates(pos);
				mabu.setPosition(1170, 382, Align.center);
				mabu.setColor(1, 1, 1, 1);
				sounds.play("chuang", false);
				// The three moves net to (+100, +40) from the start point: 60 - 40 + 80 and 60 -
				// 80 + 60.
				mabu.addAction(sequence(
						moveBy(60, 60, 0.3f, Interpolation.sineIn),
						moveBy(-40, -80, 0.3f, Interpolation.sineIn),
						moveBy(80, 60, 0.3f, Interpolation.sineIn),
				        run(new Runnable() {
					
				@Override
				public void run() {
					mabu.playAnim("idle", true);
					
				}
			}),
						delay(3), run(new Runnable() {

							@Override
							public void run() {
								spine.playAnim("idle2", false);
							}
						}), delay(1), fadeOut(0.5f), run(new Runnable() {

							@Override
							public void run() {
							 starGroup.setPosition(1095, 404);
							 starGroup.setVisible(true);
							}
						}), delay(0.5f), run(new Runnable() {

							@Override
							public void run() {

								// The dirty window caption fades out, then the clean one fades in
								// and plays its voice line. The star hides when that clip ends,
								// whatever the 3 s hold that follows.
								texts[7].addAction(sequence(fadeOut(0.2f), Actions.run(new Runnable() {

									@Override
									public void run() {
										texts[6].addAction(sequence(
												fadeIn(0.2f),
												Actions.run(new Runnable() {

													@Override
													public void run() {

														cleanSounds[1]
																.play(new Runnable() {

																	@Override
																	public void run() {

																		starGroup.setVisible(false);
																	}
																});

													}
												}), delay(3), fadeOut(0.2f),
												Actions.run(new Runnable() {

													@Override
													public void run() {
														sounds.play("finish",false);
														// Fades are staggered 0.1 s apart: dirtys[0] starts
														// at 0.1 s and dirtys[14] at 1.5 s, so all are done
														// at 1.7 s. This includes 12–14, which are still
														// transparent.
														for (int i = 0; i < dirtys.length; i++) {
															dirtys[i]
																	.addAction(sequence(
																			delay(0.1f
																					* (i + 1)),
																			fadeOut(0.2f)));
														}
													}
												}), delay(2), Actions.run(new Runnable() {

													@Override
													public void run() {

														// The delay(2) before this outlasts the 1.7 s
														// stagger, so no fadeOut is still running on 12–14
														// to pull them back to alpha 0.
														dirtys[12]
																.addAction(fadeIn(0.2f));
														dirtys[13]
																.addAction(fadeIn(0.2f));
														dirtys[14]
																.addAction(fadeIn(0.2f));
													}
												}), Actions.run(new Runnable() {

													@Override
													public void run() {

														// The star is re-centred left of middle at full
														// scale for the finish effect.
														starGroup.setSize(100,
																100);
														starGroup
																.setPosition(
																		getWidth() / 2f - 200,
																		getHeight() / 2f,
																		Align.center);
														starGroup.setScale(1);
														starGroup.setVisible(true);
														success.play(new Runnable() {
															
															@Override
															public void run() {
														// Runs only after the success clip ends.
														bar.addTimes(true);
														bar.setFinish(getOnFinish());
															
															}
														});
														
													}
												})));
									}
								})));
							}
						})));
			}

		});
	}

	/**
	 * Handles the door, desk and chair. image is the dirt overlay, text its dirty caption, and
	 * index picks the object: 0 chair, 1 desk, 7 door. The switches handle only these values. Each
	 * handler queues the next: 7 leads to the desk as 1, 1 to the chair as 0, and 0 to the window
	 * through addDirtysListener.
	 */
	private void setImageListener(BaseImage image, BaseImage text,
			int index) {
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Turning off touch first stops a second click during the animation from starting
				// the sequence again.
				image.setTouchable(Touchable.disabled);
				Actor actor = event.getListenerActor();
				Vector2 pos = new Vector2(x, y);
				actor.localToStageCoordinates(pos);
				// clearActions ends the endless pulses that title put on the object and its
				// overlay.
				switch (index) {
				case 0:
					chair.clearActions();
					dirtys[8].clearActions();
					mabu.setPosition(563, 60, Align.center);
					sounds.play("yizi", false);
					break;
				case 1:
					desk.clearActions();
					dirtys[7].clearActions();
					mabu.setPosition(298, 100, Align.center);
					sounds.play("zhuozi", false);
					break;
				case 7:
					door.clearActions();
					dirtys[6].clearActions();
					mabu.setPosition(556, 405, Align.center);
					sounds.play("men", false);
					break;
				}
				mabu.setColor(1, 1, 1, 1);

				// The dirt's 0.5 s fade is an action on another actor, so it runs alongside mabu's
				// own 0.6 s fade rather than before it.
				mabu.addAction(sequence(
						moveBy(80, 60, 0.3f, Interpolation.sineIn),
						moveBy(-40, -80, 0.3f, Interpolation.sineIn),
						moveBy(100, 60, 0.3f, Interpolation.sineIn),
						run(new Runnable() {

							@Override
							public void run() {
								mabu.playAnim("idle", true);

							}
						}), delay(1.5f), run(new Runnable() {

							@Override
							public void run() {
								image.addAction(fadeOut(0.5f));

							}
						}), fadeOut(0.6f), run(new Runnable() {

							@Override
							public void run() {
								switch (index) {
								case 0:
									starGroup.setPosition(624, 60);
									break;
								case 1:
									starGroup.setPosition(323, 53);
									break;
								case 7:
									starGroup.setPosition(560, 341);
									break;
								}

								starGroup.setVisible(true);
							}
						}), delay(0.5f), run(new Runnable() {

							@Override
							public void run() {

								// Once the dirty caption is gone, the next object's dirty caption
								// gets a sequence that starts with clean. clean finishes at once,
								// so the delay after it runs alongside the clean caption's own
								// timing.
								text.addAction(sequence(fadeOut(0.1f), Actions.run(new Runnable() {

									@Override
									public void run() {
										switch (index) {
										case 0:
											// The chair's clean caption shows from 0 to 2.9 s.
											// texts[7] fades in from 2.8 to 2.9 s, so they
											// crossfade, and the zhu listener and window pulse
											// start 3.2 s later.
											texts[7].addAction(sequence(

											clean(texts[0], cleanSounds[3],
													index), delay(2.8f),
													fadeIn(0.1f), Actions.run(new Runnable() {

														@Override
														public void run() {

															dirtySounds[1]
																	.play(false);
														}
													}), delay(3.2f), Actions.run(new Runnable() {

														@Override
														public void run() {
															addDirtysListener(zhu);
															window.addAction(title(
																	window,
																	window));
														}
													})));
											break;

										case 1:
											// Same 2.8 s crossfade into the chair's dirty caption;
											// the chair voice line and pulse then start together,
											// and 3.2 s later dirtys[8] becomes clickable.
											texts[1].addAction(sequence(

											clean(texts[2], cleanSounds[2],
													index), delay(2.8f),
													fadeIn(0.1f),
													Actions.run(new Runnable() {

														@Override
														public void run() {

															dirtySounds[3]
																	.play(false);
															chair.addAction(title(
																	chair,
																	dirtys[8]));
														}
													}), delay(3.2f), Actions.run(new Runnable() {

														@Override
														public void run() {
															setImageListener(
																	dirtys[8],
																	texts[1],
																	0);

														}
													})));
											break;

										case 7:

											// The door caption takes the index 7 timing and is
											// gone by 5.9 s (0.2 + 5.6 + 0.1), so the 6.1 s delay
											// brings in the desk caption only after it.
											texts[3].addAction(sequence(

											clean(texts[4], cleanSounds[0],
													index), delay(6.1f),
													fadeIn(0.1f),
													Actions.run(new Runnable() {

														@Override
														public void run() {

															desk.addAction(title(
																	desk,
																	dirtys[7]));
															dirtySounds[2]
																	.play(false);
														}
													}), delay(3), Actions.run(new Runnable() {

														@Override
														public void run() {

															setImageListener(
																	dirtys[7],
																	texts[3],
																	1);
														}
													})));

											break;
										}
									}
								})));

							}
						})));
			}
		});
	}

	/**
	 * The returned action ends as soon as it runs, after starting image's own sequence. The voice
	 * clip's end callback adds one bar count and hides the star, while image waits on its own
	 * clock.
	 */
	public RunnableAction clean(final BaseImage image, final BaseMusic music,
			final int index) {
		return run(new Runnable() {

			@Override
			public void run() {
				image.addAction(sequence(fadeIn(0.2f), Actions.run(new Runnable() {

					@Override
					public void run() {

						music.play(new Runnable() {

							@Override
							public void run() {

								bar.addTimes(true);
								starGroup.setVisible(false);
							}
						});
					}
				}), cleanDelayAction(index)));
			}
		});
	}

	/**
	 * Door captions hold 5.6 s and the others 2.6 s, each after a 0.2 s fade-in.
	 */
	private Action cleanDelayAction(int index) {
		return index == 7 ? sequence(delay(4.1f + 1.5f), fadeOut(0.1f))
				: sequence(delay(0.6f + 2), fadeOut(0.1f));
	}

	/**
	 * Each loop is two 0.25 s pulses up to 1.1 and back, then 5 s of rest, so a cycle lasts 6 s.
	 * The loops never end by themselves; the click handlers stop them with clearActions. When both
	 * arguments are the window, it carries both loops.
	 */
	public Action title(final BaseImage image, final BaseImage dirt) {
		return sequence(run(new Runnable() {

			@Override
			public void run() {
				// A centred origin makes the pulse grow from the middle rather than the
				// bottom-left corner.
				dirt.setOrigin(Align.center);
				dirt.addAction(forever(sequence(repeat(2,
						sequence(scaleTo(1.1f, 1.1f, 0.25f),
								scaleTo(1, 1, 0.25f))), delay(5))));

				image.setOrigin(Align.center);
				// Only image plays the scale sound, once per cycle. dirt pulses silently.
				image.addAction(forever(sequence(Actions.run(new Runnable() {

					@Override
					public void run() {
						sounds.play("scale", false);
					}
				}), repeat(2, sequence(scaleTo(1.1f, 1.1f, 0.25f),
						scaleTo(1, 1, 0.25f))), delay(5))));

			}
		}));
	}

	/**
	 * Nothing is clickable until the narration ends, because the door prompt starts only in its
	 * completion callback.
	 */
	@Override
	public void show() {
		playBgm("ch3/g199/sound/bgm_ch3.mp3");
		pangbai.play(new Runnable() {

			@Override
			public void run() {
				dirtySounds[0].play(false);
				door.addAction(title(door, dirtys[6]));

				// The caption fades in over 0.2 s, and the two delays add 5.1 s, so dirtys[6]
				// becomes clickable 5.3 s after the narration ends.
				texts[5].addAction(sequence(alpha(1, 0.2f), delay(4.1f + 0.5f),
						delay(0.5f), Actions.run(new Runnable() {

							@Override
							public void run() {
								setImageListener(dirtys[6], texts[5], 7);
							}
						})));
			}
		});
	}

}
