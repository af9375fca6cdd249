/*
 * A libGDX stage runs a short scripted scene and then a single drag puzzle with two pens.
 * asyncLoad builds the images, sounds, spine groups and GameBar. show chains the box animations
 * until ban grows in, then adds the pens and texiao and calls beginAnim. beginAnim wiggles pen4,
 * then pen5, and only then unlocks both for dragging. Dropping pen4 on t_v is rejected and the pen
 * flies home. Dropping pen5 there plays the success chain, credits the bar and calls endAnim,
 * which swaps the pens for floating gift images and finally runs getOnFinish.
 */
package com.elrotro.g201;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.widget.SpineGroup;

public class Stage201 extends BaseStage {

	private BaseMusic bgm;
	private BaseMusic question;
	private BaseSound sound;
	private SpineGroup box;
	private SpineGroup ban;
	private SpineGroup texiao;
	private GameBar bar;
	/**
	 * Centre of the pen being dragged, in stage coordinates. Both listeners write it: touchDown
	 * resets it to the pen's home centre and touchDragged moves it with the finger. Sharing it
	 * works because touchDown makes the other pen untouchable.
	 */
	private Vector2 c_v;
	/**
	 * Drop target centre. A release within 35 units of it counts as placing the pen, and texiao is
	 * positioned here.
	 */
	private Vector2 t_v = new Vector2(450, 240);
	/**
	 * Home centres of pen4 and pen5, computed once in initImage; every return move aims at them.
	 */
	private Vector2 p_v4;
	private Vector2 p_v5;
	BaseImage bg, pen1, pen2, pen3, pen4, pen5;
	/**
	 * Holds pen1 to pen5 in that order; endAnim loops over all five to shrink them away.
	 */
	private BaseImage[] pen = new BaseImage[5];
	/**
	 * gift[i] flies to giftPos[i], which is used as a centre point (Align.center), so the two
	 * arrays must stay the same length and order.
	 */
	private BaseImage[] gift = new BaseImage[6];
	private Vector2[] giftPos = new Vector2[6];

	public Stage201(String id) {
		super(id);
	}

	@Override
	public void asyncLoad() {
		super.asyncLoad();
		initImage();
		initSound();
		initSpine();
		bar = new GameBar(this, 0, 1);
		addActor(bar);
	}

	private void initSound() {
		bgm = new BaseMusic(this, "ch4/g201/sound/bgm_ch4.mp3");
		sound = new BaseSound(this);
		question = new BaseMusic(this, "ch4/g201/sound/lvo_en011_ch4_question.mp3");
		sound.add("four", "ch4/g201/sound/svo_en011_ch4_four.mp3");
		sound.add("five", "ch4/g201/sound/svo_en011_ch4_five.mp3");
		sound.add("wrong", "ch4/g201/sound/svo_en011_ch4_wrong.mp3");
		sound.add("right", "ch4/g201/sound/svo_en011_ch4_right.mp3");
		sound.add("open", "ch4/g201/sound/sfx_mohedakai.mp3");
		sound.add("appear", "ch4/g201/sound/sfx_banzichuxian.mp3");
		sound.add("disappear", "ch4/g201/sound/sfx_banzixiaoshi.mp3");
		sound.add("an", "ch4/g201/sound/sfx_button_in.mp3");
		sound.add("cuo", "ch4/g201/sound/sfx_wrong.mp3");
		sound.add("dui", "ch4/g201/sound/sfx_zhengquehou_banzixiaoguo.mp3");
		sound.add("texiao", "ch4/g201/sound/sfx_right.mp3");
		sound.add("guang", "ch4/g201/sound/sfx_faguang_xin.mp3", 0.1f);
		sound.add("dong", "ch4/g201/sound/sfx_qianbi-dong.mp3");
		sound.add("finally", "ch4/g201/sound/svo_en011_ch4_finally.mp3");
	}

	private void initImage() {
		bg = new BaseImage("ch4/g201/image/rgb565_bg.png");
		pen1 = new BaseImage("ch4/g201/image/rgb4444_pen_1.png");
		pen1.setPosition(515, 450);
		pen2 = new BaseImage("ch4/g201/image/rgb4444_pen_1.png");
		pen2.setPosition(565, 450);
		pen3 = new BaseImage("ch4/g201/image/rgb4444_pen_3.png");
		pen3.setPosition(272, 450);
		pen4 = new BaseImage("ch4/g201/image/rgb4444_pen_4.png");
		// Measured down from the top of the stage: the pen's bottom edge sits 384 units below the
		// top.
		pen4.setPosition(800, getHeight() - 384);
		// Must follow setPosition, since it reads the final x and y; computing it earlier would
		// make pen4 return to the wrong spot.
		p_v4 = new Vector2(pen4.getX() + pen4.getWidth() / 2, pen4.getY() + pen4.getHeight() / 2);
		pen4.addListener(new InputListener() {

			// Only pointer 0 drives the drag; other fingers still hear the "an" sound and get true
			// back, but move nothing.
			int dragPointer = 0;
			private boolean isDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sound.play("an", false);
				if (pointer == dragPointer) {
					isDragged = false;
					// Locks the other pen while this one is held; it is unlocked only by the
					// runnable at the end of pen4's return move.
					pen5.setTouchable(Touchable.disabled);
					Actor actor = event.getListenerActor();
					// Cancels any return move still running, so a quick re-grab takes the pen from
					// wherever it is now.
					actor.clearActions();
					actor.toFront();
					actor.setOrigin(Align.center);
					// Resetting to the home centre means a tap with no drag still measures its
					// distance from home to t_v.
					c_v = new Vector2(p_v4);
					actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer == dragPointer) {
					isDragged = true;
					// x and y arrive in pen4's local space, so they are converted to stage space
					// before the pen's centre is placed at the finger.
					c_v = pen4.localToStageCoordinates(new Vector2(x, y));
					Base.setPosInt(pen4, c_v.x, c_v.y, Align.center);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != dragPointer) return;
				// Every move here lasts distance / 2000 seconds, a constant 2000 units per second;
				// for example, a 30-unit gap snaps in 0.015 s.
				float dis = distance(c_v, t_v);
				if (isDragged) {
					// Close enough to count as a drop. pen4 is the wrong answer, so it snaps onto
					// the target, ban plays "wrong", then the pen flies back and pen5 is unlocked.
					if (dis <= 35) {
						pen4.addAction(Actions.sequence(
								Actions.moveTo(t_v.x - pen4.getWidth() / 2 + 0.5f, t_v.y - pen4.getHeight() / 2 + 0.5f,
										dis / 2000),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										ban.playAnim("wrong", false, new Runnable() {
											@Override
											public void run() {
												pen4.addAction(Actions.sequence(
														Actions.moveTo(p_v4.x - pen4.getWidth() / 2,
																p_v4.y - pen4.getHeight() / 2,
																distance(t_v, p_v4) / 2000),
														Actions.run(new Runnable() {
															@Override
															public void run() {
																pen5.setTouchable(Touchable.enabled);
															}
														})));
											}
										});
										sound.play("cuo", false);
										sound.play("wrong", false);
									}
								})));

					} else {
						// Released far from the target: the pen glides home from the finger's
						// position and pen5 is unlocked.
						pen4.addAction(Actions.sequence(
								Actions.moveTo(p_v4.x - pen4.getWidth() / 2, p_v4.y - pen4.getHeight() / 2,
										distance(c_v, p_v4) / 2000),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										pen5.setTouchable(Touchable.enabled);
									}
								})));
					}
				} else {
					// A tap without dragging also sends pen4 to the target and rejects it. Because
					// c_v was reset, dis is the home-to-target distance.
					pen4.addAction(Actions.sequence(
							Actions.moveTo(t_v.x - pen4.getWidth() / 2 + 0.5f, t_v.y - pen4.getHeight() / 2 + 0.5f,
									dis / 2000),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									ban.playAnim("wrong", false, new Runnable() {
										@Override
										public void run() {
											pen4.addAction(Actions.sequence(
													Actions.moveTo(p_v4.x - pen4.getWidth() / 2,
															p_v4.y - pen4.getHeight() / 2,
															distance(t_v, p_v4) / 2000),
													Actions.run(new Runnable() {
														@Override
														public void run() {
															pen5.setTouchable(Touchable.enabled);
														}
													})));
										}
									});
									sound.play("cuo", false);
									sound.play("wrong", false);
								}
							})));
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
		pen5 = new BaseImage("ch4/g201/image/rgb4444_pen5.png");
		pen5.setPosition(790, 225);
		p_v5 = new Vector2(pen5.getX() + pen5.getWidth() / 2, pen5.getY() + pen5.getHeight() / 2);
		pen5.addListener(new InputListener() {

			private boolean isDragged = false;
			int dragPointer = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sound.play("an", false);
				if (pointer == dragPointer) {
					isDragged = false;
					pen4.setTouchable(Touchable.disabled);
					Actor actor = event.getListenerActor();
					actor.clearActions();
					actor.toFront();
					actor.setOrigin(Align.center);
					// Same as pen4's touchDown: pen4 is locked and c_v restarts from pen5's home
					// centre.
					c_v = new Vector2(p_v5);
					actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer == dragPointer) {
					isDragged = true;
					c_v = pen5.localToStageCoordinates(new Vector2(x, y));
					Base.setPosInt(pen5, c_v.x, c_v.y, Align.center);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != dragPointer) return;
				float dis = distance(c_v, t_v);
				// A drop or tap sends pen5 to the target for good, so it is locked here. pen4 is
				// still locked from touchDown, so after a success neither pen can be touched
				// again.
				if (!isDragged || dis <= 35) pen5.setTouchable(Touchable.disabled);
				if (isDragged) {
					if (dis <= 35) {
						// Correct drop: pen5 snaps to t_v, texiao plays in front, and then the
						// result runs.
						pen5.addAction(Actions.sequence(
								Actions.moveTo(t_v.x - pen5.getWidth() / 2 + 0.5f, t_v.y - pen5.getHeight() / 2 + 0.5f,
										dis / 2000),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										texiao.toFront();
										sound.play("texiao", false);
										texiao.playAnim("idle", false, new Runnable() {
											@Override
											public void run() {
												// Posted to the next frame rather than run inside
												// the spine completion callback; it shows ban's
												// "yes", adds a success to the bar and starts
												// endAnim.
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														ban.playAnim("yes", false);
														sound.play("right", false);
														sound.play("dui", false);
														bar.addTimes(true);
														endAnim();
													}
												});
											}

										});
									}
								})));

					} else {
						// Missed drop: pen5 returns home and, unlike a hit, pen4 is unlocked so
						// either pen can be tried again.
						pen5.addAction(Actions.sequence(
								Actions.moveTo(p_v5.x - pen5.getWidth() / 2, p_v5.y - pen5.getHeight() / 2,
										distance(c_v, p_v5) / 2000),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										pen4.setTouchable(Touchable.enabled);
									}
								})));
					}
				} else {
					// A tap on pen5 is treated as a correct answer, with the same success chain as
					// a drop on the target.
					pen5.addAction(Actions.sequence(
							Actions.moveTo(t_v.x - pen5.getWidth() / 2 + 0.5f, t_v.y - pen5.getHeight() / 2 + 0.5f,
									dis / 2000),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									texiao.toFront();
									sound.play("texiao", false);
									texiao.playAnim("idle", false, new Runnable() {
										@Override
										public void run() {
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													ban.playAnim("yes", false);
													sound.play("right", false);
													sound.play("dui", false);
													bar.addTimes(true);
													endAnim();
												}
											});
										}
									});
								}
							})));
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(bg);
		pen[0] = pen1;
		pen[1] = pen2;
		pen[2] = pen3;
		pen[3] = pen4;
		pen[4] = pen5;

		gift[0] = new BaseImage("ch4/g201/image/rgb4444_aw_chair.png");
		gift[1] = new BaseImage("ch4/g201/image/rgb4444_aw_desk.png");
		gift[2] = new BaseImage("ch4/g201/image/rgb4444_aw_door.png");
		gift[3] = new BaseImage("ch4/g201/image/rgb4444_aw_floor.png");
		gift[4] = new BaseImage("ch4/g201/image/rgb4444_aw_window.png");
		gift[5] = new BaseImage("ch4/g201/image/rgb4444_wallpaper.png");

		giftPos[0] = new Vector2(378, 631);
		giftPos[1] = new Vector2(881, 610);
		giftPos[2] = new Vector2(264, 375);
		giftPos[3] = new Vector2(1010, 377);
		giftPos[4] = new Vector2(459, 167);
		giftPos[5] = new Vector2(812, 176);
	}

	private void initSpine() {

		box = new SpineGroup("ch4/g201/anim/box.atlas");
		// The box is centred horizontally, one eighth of the height up from the bottom.
		box.setPosition(getWidth() / 2, getHeight() / 8);
		addActor(box);

		ban = new SpineGroup("ch4/g201/anim/ban.atlas");
		// ban starts at scale 0, so it is invisible until the sequence in show scales it up.
		ban.setScale(0);
		ban.setPosition(getWidth() / 2, 400);
		ban.playAnim("idle",false);
		addActor(ban);
		
		texiao = new SpineGroup("ch4/g201/anim/texiao.atlas");
		// texiao is positioned at the target but added to the stage only later, in show, together
		// with the pens.
		texiao.setPosition(t_v.x, t_v.y);
	}

	@Override
	public void show() {
		super.show();
		bgm.play(true);
		// The box animations chain through completion callbacks: idle1, then "open" sound and
		// idle2, then open, then open_ing on a loop. Each step is posted to the next frame.
		box.playAnim("idle1", false, new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						sound.play("open", false);
						box.playAnim("idle2", false, new Runnable() {
							@Override
							public void run() {
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										box.playAnim("open",false, new Runnable() {
											@Override
											public void run() {
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														// The "guang" sound is started with true, while
														// every other play call here passes false.
														sound.play("guang",true);
														box.playAnim("open_ing", true);
														// After 1 s ban snaps to alpha 0.2 and scale 0.2,
														// then over 0.6 s grows to 1.05, fades in and moves
														// to (width/2, 0), then settles to scale 1 over 0.2
														// s.
														ban.addAction(
																Actions.sequence(Actions.delay(1f),
																		Actions.run(new Runnable() {
																			@Override
																			public void run() {
																				sound.play("appear", false);
																			}
																		}),
																		Actions.alpha(0.2f),
																		Actions.scaleTo(0.2f, 0.2f),
																		Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 0.6f),
																				Actions.alpha(1, 0.6f),
																				Actions.moveTo(getWidth() / 2, 0, 0.6f)),
																		Actions.scaleTo(1, 1, 0.2f),
																		Actions.run(new Runnable() {
																			@Override
																			public void run() {
																				// The pens join the stage only now, so their
																				// listeners cannot fire during the opening sequence.
																				addActors(pen1, pen2, pen3, pen4, pen5,texiao);
																				beginAnim();
																			}
																		})));
													}
												});
											}
										});
									}
								});
							}
						});
					}
				});

			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public void endAnim() {
		// Timeline from the call: at 2 s ban and all pens shrink toward the stage centre over 1 s,
		// at 4 s the gifts appear, and at 11 s getOnFinish runs. The run inside the parallel fires
		// when the shrink starts, not when it ends.
		ban.addAction(Actions.sequence(Actions.delay(2), Actions.parallel(Actions.scaleTo(0, 0, 1),
				Actions.moveTo(getWidth() / 2, getHeight() / 2, 1), Actions.run(new Runnable() {
					@Override
					public void run() {
						sound.play("disappear", false);
						for (int i = 0; i < 5; i++) {
							pen[i].setOrigin(Align.center);
							pen[i].addAction(Actions.parallel(Actions.scaleTo(0, 0, 1),
									Actions.moveToAligned(getWidth() / 2, getHeight() / 2, Align.center, 1)));
						}
					}
				})), Actions.delay(1), Actions.run(new Runnable() {
					@Override
					public void run() {
						sound.play("finally", false);
						sound.play("appear", false);
						for (int i = 0; i < 6; i++) {
							gift[i].setOrigin(Align.center);
							gift[i].setPosition(getWidth() / 2, getHeight() / 2, Align.center);
							gift[i].setScale(0);
							// Each gift starts at the centre and jumps to scale 0.2 and alpha 0.2.
							// It then moves to giftPos over 0.6 s while scaling to 0.8 and back to
							// 0.6, and bobs forever. The bob range grows with the index: for i = 0
							// it is 10 units across every 0.5 s and 15 units up every 0.6 s, so
							// the gifts drift out of step.
							gift[i].addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f), Actions.alpha(0.2f),
									Actions.parallel(Actions.forever(Actions.sequence((Actions.moveBy((10 + i), 0, (10 + i) / 20f)), Actions.moveBy(-10 - i, 0, (10 + i) / 20f))),
											Actions.forever(
													Actions.sequence((Actions.moveBy(0, (15 + i), (15 + i) / 25f)),
															(Actions.moveBy(0, -15 - i, (15 + i) / 25f)))),
											Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.6f),
													Actions.scaleTo(0.6f, 0.6f, 0.2f)),
											Actions.moveToAligned(giftPos[i].x, giftPos[i].y, Align.center, 0.6f),
											Actions.alpha(1, 0.6f))));
							addActor(gift[i]);
						}
					}
				}), Actions.delay(7), Actions.run(getOnFinish())));
	}

	/**
	 * Euclidean distance; for example, (3, 4) and (0, 0) give 5.
	 */
	public float distance(Vector2 m, Vector2 n) {
		float dx = m.x - n.x;
		float dy = m.y - n.y;
		return (float) (Math.sqrt(dx * dx + dy * dy));
	}

	public void beginAnim() {
		question.play(false);
		// Both pens stay locked through the wiggles. If a pen were grabbed early, touchDown's
		// clearActions would cancel its sequence, and pen5's sequence is the one holding the final
		// unlock.
		pen4.setTouchable(Touchable.disabled);
		pen5.setTouchable(Touchable.disabled);
		// Centred origins make the wiggle rotate each pen about its middle.
		pen4.setOrigin(Align.center);
		pen5.setOrigin(Align.center);
		// pen4 wiggles at 8 s with "four" and "dong". The run sits in the parallel, so the sounds
		// start with the rotation, which lasts 0.4 s in total.
		pen4.addAction(Actions.sequence(Actions.delay(8),
				Actions.parallel((Actions.sequence(Actions.rotateTo(10, 0.05f), Actions.rotateTo(-10, 0.1f),
						Actions.rotateTo(10, 0.1f), Actions.rotateTo(-10, 0.1f), Actions.rotateTo(0, 0.05f))),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								sound.play("four", false);
								sound.play("dong", false);
							}
						}))));
		// pen5 wiggles at 10 s with "five". After its 0.4 s rotation and a 1.5 s wait, both pens
		// unlock, 11.9 s after beginAnim starts.
		pen5.addAction(Actions.sequence(Actions.delay(10),
				Actions.parallel((Actions.sequence(Actions.rotateTo(10, 0.05f), Actions.rotateTo(-10, 0.1f),
						Actions.rotateTo(10, 0.1f), Actions.rotateTo(-10, 0.1f), Actions.rotateTo(0, 0.05f))),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								sound.play("five", false);
								sound.play("dong", false);
							}

						})),
				Actions.delay(1.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						pen4.setTouchable(Touchable.enabled);
						pen5.setTouchable(Touchable.enabled);
					}
				})));
	}

}
