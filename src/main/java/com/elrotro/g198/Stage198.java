/*
 * Runs a scene in which the player taps seven items, the door, the window, two desks and three
 * chairs, and each tap plays an animation, dims the scene and shows a caption and a card with a
 * voice line. show starts play once the narration ends: it shakes the door, attaches the tap
 * listeners and starts the idle voice-prompt timer. A tap takes the shared isGameRunning lock and
 * stops shake hints and prompts. It then hands off to create, whose action sequence restarts the
 * hints, adds 14 points and, through scaleAction, frees the lock. Reaching 98 points, which takes
 * seven taps, plays the finish sounds and calls the stage's finish callback after a delay.
 */
package com.elrotro.g198;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.TimeListener;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.widget.Prompt;
import com.elrotro.widget.SpineGroup;

import java.util.ArrayList;

public class Stage198 extends BaseStage {
	/**
	 * T_ values choose the caption, card and voice in create, and T_DOOR and T_WINDOW also choose
	 * the sound and counter in setSpineListener; S_ and TEBIE_ values choose the tap animation in
	 * setImageListener.
	 */
	public static final int T_DOOR = 0;
	public static final int T_WINDOW = 1;
	public static final int T_DESK = 2;
	public static final int T_CHAIR = 3;
	public static final int R_DESK = 4;
	public static final int S_DESK = 5;
	public static final int S_CHAIR = 6;
	public static final int TEBIE_CHAIR = 7;
	public static final int TEBIE_DESK = 8;
	/**
	 * bg2 is a stage-sized black layer at alpha 0 that takes no touches; after a tap it is moved
	 * to the front and faded to 0.7 to dim the scene behind the caption, and create fades it back
	 * to 0.
	 */
	private BaseImage bg, bg2;
	private GameBar bar;
	private SpineGroup chuang, deng, door, texiao;
	private BaseImage chuangCard, doorCard, deskCard, chairCard;
	/**
	 * Only indices 0 and 1 get tap listeners in show; 2 and 3 are made untouchable in init.
	 */
	private ArrayList<BaseImage> desks = new ArrayList<BaseImage>();
	// Chair 1 错了;Chair 2 换的;正确是Chair3,Chair4,Chair5
	private ArrayList<BaseImage> chairs = new ArrayList<BaseImage>();
	/**
	 * Captions are in the order window, door, desk, chair, which the listeners rely on and which
	 * differs from the order of card.
	 */
	private ArrayList<BaseImage> texts = new ArrayList<BaseImage>();
	private BaseSound sounds;
	private BaseMusic success, pangbai, onDesk, onWindow, onChair, onDoor;
	/**
	 * Shared by every tap listener: it is set by the first accepted tap and cleared only by
	 * scaleAction about five seconds after the caption starts, so two items' sequences never
	 * overlap.
	 */
	private boolean isGameRunning = false;
	/**
	 * This timer is reset on each tap, restarted when an item's sequence ends and reset for good
	 * on completion.
	 */
	private TimeListener time;
	/**
	 * Actors here get the repeating shake from jump, and removeJump clears all of their actions; a
	 * tapped actor leaves the list. The door is not in it, so it shakes only once, in show.
	 */
	private ArrayList<Actor> jumpActors = new ArrayList<Actor>();// 记录抖动对象
	/**
	 * The card order is door, window, desk, chair.
	 */
	private ArrayList<BaseImage> card = new ArrayList<BaseImage>();
	/**
	 * These counters are read only by timeUp to pick the next voice prompt; deskTime counts both
	 * kinds of desk tap, so it reaches 2 once both desks are done.
	 */
	private int windowTime = 0;// 记录被点击次数
	private int doorTime = 0;// 记录被点击次数
	private int deskTime = 0;// 记录被点击次数
	/**
	 * Each finished item adds 14, so the score runs from 0 to 98 over the seven items.
	 */
	private int point;
	private CCParticleActor star;

	public Stage198(String stageName) {
		super(stageName);
		// bg2 is built here from the stage size; the color (0,0,0,0) makes it a black layer that
		// starts fully transparent.
		bg2 = new BaseImage((int) getWidth(), (int) getHeight());
		bg2.setColor(0, 0, 0, 0);
	}

	@Override
	public void asyncLoad() {
		// The timer is only created here; time.start is called in show after the narration, by
		// which point initSounds has set the clips that timeUp plays.
		timer();
		initBg();
		init();
		initSounds();
	}

	/**
	 * 抖动计时器
	 */
	private void timer() {
		// On each timeUp one prompt is played by priority: the door until it is tapped, then the
		// window, then the desk while fewer than two desks are done, and otherwise the chair.
		// Example: with the door, the window and one desk done, deskTime is 1, so the desk prompt
		// plays.
		time = new TimeListener(12) {
			@Override
			public void timeUp() {
				if (doorTime == 0) {
					onDoor.play(false);
				} else if (windowTime == 0) {
					onWindow.play(false);
				} else if (deskTime >= 2) {
					onChair.play(false);
				} else {
					onDesk.play(false);
				}
				// Restarting from inside timeUp keeps the prompts repeating until a tap calls
				// reset.
				time.reStart();
			}
		};
		addActor(time);
	}

	/**
	 * 暂停所有声音
	 */
	private void pauseSound() {
		// This runs at the start of every tap, so a prompt does not play over the tap sound and
		// the caption voice.
		onDesk.stop();
		onDoor.stop();
		onWindow.stop();
		onChair.stop();
	}

	/**
	 * 音效
	 */
	private void initSounds() {
		// The single voice tracks are BaseMusic clips; short effects go into BaseSound under keys
		// that the play calls elsewhere must match.
		success = new BaseMusic(this, "ch2/g198/sound/svo_success.mp3");
		pangbai = new BaseMusic(this, "ch2/g198/sound/lvo_pangbai.mp3");
		onDesk = new BaseMusic(this, "ch2/g198/sound/lvo_clickdesk.mp3");
		onWindow = new BaseMusic(this, "ch2/g198/sound/lvo_clickwindow.mp3");
		onChair = new BaseMusic(this, "ch2/g198/sound/lvo_clickchair.mp3");
		onDoor = new BaseMusic(this, "ch2/g198/sound/lvo_clickdoor.mp3");
		sounds = new BaseSound(this);
		sounds.add("door", "ch2/g198/sound/svo_door.mp3");
		sounds.add("window", "ch2/g198/sound/svo_window.mp3");
		sounds.add("desk", "ch2/g198/sound/svo_desk.mp3");
		sounds.add("chair", "ch2/g198/sound/svo_chair.mp3");
		sounds.add("button", "ch2/g198/sound/sfx_button_in.mp3");
		sounds.add("chuang", "ch2/g198/sound/sfx_chuang.mp3");
		sounds.add("men", "ch2/g198/sound/sfx_men.mp3");
		sounds.add("yizi", "ch2/g198/sound/sfx_yizi.mp3");
		sounds.add("zhuozi2", "ch2/g198/sound/sfx_zhuozi_2_chang.mp3");
		sounds.add("zhuozi", "ch2/g198/sound/sfx_zhuozi_duan.mp3");
		sounds.add("zi", "ch2/g198/sound/sfx_zichuxian.mp3");
		sounds.add("finish", "ch2/g198/sound/sfx_finish.mp3");

	}

	/**
	 * 创建背景
	 */
	private void initBg() {
		// The star is centered now but is added to the stage only on completion in create.
		star = new CCParticleActor("ch2/g198/anim/stara.plist");
		star.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		bg = new BaseImage("ch2/g198/image/rgb565_bg.png");
		chuang = new SpineGroup("ch2/g198/anim/chuang.atlas");
		deng = new SpineGroup("ch2/g198/anim/deng.atlas");
		door = new SpineGroup("ch2/g198/anim/men.atlas");
		texiao = new SpineGroup("ch2/g198/anim/texiao.atlas");
		texts.add(new BaseImage("ch2/g198/image/rgb4444_t_window.png"));
		texts.add(new BaseImage("ch2/g198/image/rgb4444_t_door.png"));
		texts.add(new BaseImage("ch2/g198/image/rgb4444_t_desk.png"));
		texts.add(new BaseImage("ch2/g198/image/rgb4444_t_chair.png"));
		chuang.setSizeToSpine();
		deng.setSizeToSpine();
		door.setSizeToSpine();
		// Positions are written as distances from the top edge, getHeight() minus an offset,
		// because Scene2D's y axis points up.
		chuang.setPosition(-20, getHeight() - 477);
		deng.setPosition(239, getHeight() - 174);
		door.setPosition(870, getHeight() - 495);
		// Add order is draw order: bg2 sits above this scenery but below the desks and chairs
		// added in init until toFront moves it.
		addActor(bg);
		addActor(chuang);
		addActor(deng);
		addActor(door);
		addActor(bg2);
		// The window and door loop "wrong" until tapped; setSpineListener then plays "right" once
		// and loops "right2".
		deng.playAnim("right2", true);
		chuang.playAnim("wrong", true);
		door.playAnim("wrong", true);
		// Because bg2 takes no touches, taps pass through it even while it covers the scene.
		bg2.setTouchable(Touchable.disabled);
	}

	/**
	 * 创建所有道具
	 */
	private void init() {
		// desk01, desk02 and chair01 are fixed scenery kept out of the lists and made untouchable
		// below.
		BaseImage desk01 = new BaseImage("ch2/g198/image/rgb4444_desk_c2.png");
		BaseImage desk02 = new BaseImage("ch2/g198/image/rgb4444_desk_c2.png");
		BaseImage chair01 = new BaseImage(
				"ch2/g198/image/rgb4444_chair_c3.png");
		chairs.add(new BaseImage("ch2/g198/image/rgb4444_chair_w2.png"));
		chairs.add(new BaseImage("ch2/g198/image/rgb4444_chair_c4.png"));
		chairs.add(new BaseImage(
				"ch2/g198/image/rgb4444_chair_correct2.png"));
		chairs.add(new BaseImage(
				"ch2/g198/image/rgb4444_chair_correct1.png"));
		chairs.add(new BaseImage(
				"ch2/g198/image/rgb4444_chair_correct1.png"));
		desks.add(new BaseImage("ch2/g198/image/rgb4444_desk_w3.png"));
		desks.add(new BaseImage("ch2/g198/image/rgb4444_desk_c1.png"));
		desks.add(new BaseImage("ch2/g198/image/rgb4444_desk_c1_1.png"));
		desks.add(new BaseImage("ch2/g198/image/rgb4444_desk_c1_1.png"));
		// The bar gets one addTimes(true) call per finished item in create.
		bar = new GameBar(this, 0, 7);
		// Actors are added from the highest on screen to the lowest, so lower items draw over
		// higher ones.
		addActor(desks.get(0));
		addActor(chair01);
		addActor(desk01);
		addActor(chairs.get(0));
		addActor(desk02);
		addActor(chairs.get(1));
		addActor(desks.get(1));
		addActor(chairs.get(2));
		addActor(desks.get(2));
		addActor(chairs.get(3));
		addActor(desks.get(3));
		addActor(chairs.get(4));
		// Captions are centered 140 above the middle, start invisible and take no touches; create
		// fades them in and out.
		for (int i = 0; i < texts.size(); i++) {
			texts.get(i).setPosition(getWidth() / 2, getHeight() / 2 + 140,
					Align.center);
			texts.get(i).setOrigin(Align.center);
			texts.get(i).setColor(1, 1, 1, 0);
			texts.get(i).setTouchable(Touchable.disabled);
			addActor(texts.get(i));
		}
		// The bar and texiao are added after the props so they draw over them, and texiao is also
		// brought to the front each time it plays.
		addActor(bar);
		addActor(texiao);
		desk01.setPosition(520, getHeight() - 572 + 3);
		desk02.setPosition(805, getHeight() - 567);
		desk01.setTouchable(Touchable.disabled);
		desk02.setTouchable(Touchable.disabled);
		// desk
		desks.get(0).setPosition(305, getHeight() - 576);
		desks.get(1).setPosition(21, getHeight() - 726 - 20);
		desks.get(2).setPosition(505, getHeight() - 749);
		desks.get(3).setPosition(884, getHeight() - 749);
		desks.get(2).setOrigin(Align.center);
		desks.get(3).setOrigin(Align.center);
		// chair
		chair01.setPosition(256, getHeight() - 596);
		chair01.setTouchable(Touchable.disabled);
		chairs.get(0).setPosition(576, getHeight() - 619);
		chairs.get(1).setPosition(870, getHeight() - 604);
		chairs.get(2).setPosition(160, getHeight() - 764 - 20);
		chairs.get(3).setPosition(490, getHeight() - 771 - 20);
		chairs.get(4).setPosition(1114, getHeight() - 787);
		desks.get(2).setTouchable(Touchable.disabled);
		desks.get(3).setTouchable(Touchable.disabled);
		chairs.get(1).setTouchable(Touchable.disabled);
		chairs.get(2).setTouchable(Touchable.disabled);
		// Center origins make the shake from scale() and the tap pulse grow about each item's
		// middle.
		desks.get(0).setOrigin(Align.center);
		desks.get(1).setOrigin(Align.center);
		chairs.get(3).setOrigin(Align.center);
		chairs.get(4).setOrigin(Align.center);
		chairs.get(0).setOrigin(Align.center);
		// This stage-level listener plays the button sound for every click that reaches the stage,
		// taps on items included.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sounds.play("button", false);
			}
		});
		// 抖动提示对象：窗，桌子0,1，椅子0,3,4
		jumpActors.add(chuang);
		jumpActors.add(desks.get(0));
		jumpActors.add(desks.get(1));
		jumpActors.add(chairs.get(0));
		jumpActors.add(chairs.get(3));
		jumpActors.add(chairs.get(4));

		doorCard = new BaseImage("ch2/g198/image/rgb4444_door.png");
		chuangCard = new BaseImage("ch2/g198/image/rgb4444_window_clean.png");
		deskCard = new BaseImage("ch2/g198/image/rgb4444_desk_c1_1.png");
		chairCard = new BaseImage("ch2/g198/image/rgb4444_chair_correct1.png");
		// The add order fixes the card indices that create uses.
		card.add(doorCard);
		card.add(chuangCard);
		card.add(deskCard);
		card.add(chairCard);

		// Cards start transparent and take no touches; create fades in the card for the tapped
		// item and fades it out again.
		for (int i = 0; i < card.size(); i++) {
			addActor(card.get(i));
			card.get(i).setColor(1, 1, 1, 0);
			card.get(i).setTouchable(Touchable.disabled);
		}
		// Only the door card is scaled, to 0.7 about its center; each card is centered
		// horizontally at its own height.
		card.get(0).setOrigin(Align.center);
		card.get(0).setScale(0.7f);
		card.get(0).setPosition(getWidth() / 2, 290, Align.center);
		card.get(1).setPosition(getWidth() / 2 - 20, 260, Align.center);
		card.get(2).setPosition(getWidth() / 2, 310, Align.center);
		card.get(3).setPosition(getWidth() / 2, 300, Align.center);
	}

	/**
	 * The TEBIE items use this overload because their moves are fixed inside the listener and
	 * ignore toX and toY.
	 */
	private void setImageListener(BaseImage image, int index) {
		setImageListener(image, 0, 0, index);
	}

	/**
	 * 桌椅移动
	 * 
	 * @param image
	 * @param toX
	 * @param toY
	 * @param index
	 */
	private void setImageListener(final BaseImage image, final float toX,
			final float toY, final int index) {
		// When the lock is free, a tap clears all shakes, resets the prompt timer, drops this item
		// from the shake list and runs its case. Each case ends the same way: a pulse, the effect
		// at the item's new center, a one-second pause, the dim from bg2, and the create sequence
		// followed by scaleAction, which frees the lock.
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pauseSound();
				if (!isGameRunning) {
					isGameRunning = true;
					removeJump();// 移除抖动
					time.reset();
					jumpActors.remove(event.getListenerActor());
					switch (index) {
					case S_DESK:
						// deskTime feeds timeUp's prompt choice; chair taps have no counter.
						deskTime++;// 被点击次数++
						sounds.play("zhuozi2", false);
						image.addAction(Actions.sequence(Actions.moveBy(toX, toY, 0.5f),
								Actions.scaleTo(1.1f, 1.1f, 0.2f),
								Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

									@Override
									public void run() {
										texiao.toFront();
										// texiao is placed after the move so the effect lands
										// where the item ended up.
										texiao.setPosition(image.getX(Align.center), image.getY(Align.center));
										texiao.playAnim("idle", false);
									}
								}), Actions.delay(1),Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// bg2 comes to the front first; create, evaluated next,
										// then lifts captions and cards above it.
										bg2.toFront();
										bg2.addAction(Actions.sequence(Actions.alpha(0.7f, 0.2f)));
										texts.get(2).addAction(Actions.sequence(
												create(image, T_DESK),
												scaleAction(2)));
									}
								})));
						break;
					case S_CHAIR:
						sounds.play("yizi", false);
						image.addAction(Actions.sequence(Actions.moveBy(toX, toY, 0.5f),
								Actions.scaleTo(1.1f, 1.1f, 0.2f),
								Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

									@Override
									public void run() {
										texiao.toFront();
										texiao.setPosition(image.getX(Align.center), image.getY(Align.center));
										texiao.playAnim("idle", false);
									}
								}), Actions.delay(1),Actions.run(new Runnable() {
									
									@Override
									public void run() {
										bg2.toFront();
										bg2.addAction(Actions.sequence(Actions.alpha(0.7f, 0.2f)));
										texts.get(3).addAction(Actions.sequence(
												create(image, T_CHAIR),
												scaleAction(2)));
									}
								})));
						break;
					case TEBIE_CHAIR:
						sounds.play("yizi", false);
						// TEBIE items turn 90 degrees about their center and then move by a fixed
						// offset: (-40, 50) for the chair and (-50, -30) for the desk.
						image.setOrigin(Align.center);
						image.addAction(Actions.sequence(Actions.rotateBy(90, 0.3f),Actions.moveBy(-40, 50,0.2f),
								Actions.scaleTo(1.1f, 1.1f, 0.2f),
								Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

									@Override
									public void run() {
										texiao.toFront();
										texiao.setPosition(image.getX(Align.center), image.getY(Align.center));
										texiao.playAnim("idle", false);
									}
								}), Actions.delay(1),Actions.run(new Runnable() {
									
									@Override
									public void run() {
										bg2.toFront();
										bg2.addAction(Actions.sequence(Actions.alpha(0.7f, 0.2f)));
										texts.get(3).addAction(Actions.sequence(
												create(image, T_CHAIR),
												scaleAction(2)));
									}
								})));
						break;
					case TEBIE_DESK:
						deskTime++;// 被点击次数++
						sounds.play("zhuozi2", false);
						image.setOrigin(Align.center);
						image.addAction(Actions.sequence(Actions.rotateBy(90, 0.3f),Actions.moveBy(-50, -30,0.2f),
								 Actions.scaleTo(1.1f, 1.1f, 0.2f),
								 Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

									@Override
									public void run() {
										texiao.toFront();
										texiao.setPosition(image.getX(Align.center), image.getY(Align.center));
										texiao.playAnim("idle", false);
									}
								}), Actions.delay(1),Actions.run(new Runnable() {
									
									@Override
									public void run() {
										bg2.toFront();
										bg2.addAction(Actions.sequence(Actions.alpha(0.7f, 0.2f)));
										texts.get(2).addAction(Actions.sequence(
												create(image, T_DESK),
												scaleAction(2)));
									}
								})));
						break;
					}
				}
			}
		});
	}

	/**
	 * 桌面的旋转
	 * @param desk
	 * @param degrees
	 * @return
	 */
	public Action rotate(BaseImage desk,float degrees){
		// For desks.get(2) the origin moves to the bottom-right corner at once, before the action
		// runs, so the 0.5 s turn pivots there; any other desk turns about its current origin.
		RotateByAction rotate;
		if (desk == desks.get(2)) {
			 desks.get(2).setOrigin(Align.bottomRight);
			 rotate = Actions.rotateBy(degrees, 0.5f);
		} else {
			rotate = Actions.rotateBy(degrees, 0.5f);
		}
		return rotate;
	}
	/**
	 * 门和窗
	 * 
	 * @param spine
	 * @param index
	 */
	private void setSpineListener(final SpineGroup spine, final int index) {
		// The lock and hint handling match setImageListener; the door or window then plays "right"
		// once, and its completion callback loops "right2", dims the scene and shows the caption.
		spine.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A tap during another item's animation only stops the voice prompt.
				pauseSound();
				if (!isGameRunning) {
					isGameRunning = true;
					removeJump();
					time.reset();
					jumpActors.remove(event.getListenerActor());
					switch (index) {
					case T_DOOR:
						sounds.play("men", false);
						doorTime++;// 被点击次数++
						break;
					case T_WINDOW:
						sounds.play("chuang", false);
						windowTime++;// 被点击次数++
						break;
					}
					spine.playAnim("right", false, new Runnable() {
						@Override
						public void run() {
							spine.playAnim("right2", true);
							bg2.toFront();
							// bg2's own sequence runs the effect, the one-second pause and the 0.2
							// s dim, so the caption starts only after the dim has finished.
							bg2.addAction(Actions.sequence(Actions.run(new Runnable() {
								
								@Override
								public void run() {
									texiao.toFront();
									texiao.setPosition(spine.getX(Align.center), spine.getY(Align.center));
									if (index==T_DOOR) {
										// The door's effect sits 90 units right of the group's
										// center; the window's sits at its center.
										texiao.setPosition(spine.getX(Align.center)+90, spine.getY(Align.center));
									}
									texiao.playAnim("idle", false);
								}
							}),Actions.delay(1), Actions.alpha(0.7f, 0.2f),Actions.run(new Runnable() {
								
								@Override
								public void run() {
									switch (index) {
									case T_DOOR:
										texts.get(1).addAction(Actions.sequence(
												create(spine, T_DOOR),
												scaleAction(1),Actions.run(new Runnable() {
													
													@Override
													public void run() {
														
													}
												})));
										break;
									case T_WINDOW:
										texts.get(0).addAction(Actions.sequence(
												create(spine, T_WINDOW),
												scaleAction(2),Actions.run(new Runnable() {
													
													@Override
													public void run() {
														
													}
												})));
										break;
									}
								}
							})));
							
						}
					});
				}
			}
		});
	}

	/**
	 * 添加卡片与音效
	 * 
	 * @param spine
	 * @param index
	 * @return
	 */
	private Action create(final SpineGroup spine, final int index) {
		// This loop runs when create is called, which is inside the tap's last runnable, so
		// captions and cards stack above the bg2 that was just brought to the front; both lists
		// hold four entries, so each index i is valid in card.
		for (int i = 0; i < texts.size(); i++) {
			texts.get(i).toFront();
			card.get(i).toFront();
		}
		// On the caption actor the sequence plays the "zi" cue, fades in over 0.5 s while the
		// matching card runs its own 0.5 s fade-in, 3 s hold and 0.5 s fade-out, then plays the
		// item voice, holds 3 s and fades out 0.5 s. Cards appear only for the door and the window
		// here.
		return Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						sounds.play("zi", false);
					}
				}),
				Actions.parallel(Actions.alpha(1, 0.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						switch (index) {
						case T_DOOR:
							card.get(0).addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.delay(3), Actions.alpha(0, 0.5f)));
							break;
						case T_WINDOW:
							card.get(1).addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.delay(3), Actions.alpha(0, 0.5f)));
							break;
						}
					}
				})),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						switch (index) {
						case T_DOOR:
							sounds.play("door", false);
							break;
						case T_WINDOW:
							sounds.play("window", false);
							break;
						case T_DESK:
							sounds.play("desk", false);
							break;
						case T_CHAIR:
							sounds.play("chair", false);
							break;
						}
					}
				}), Actions.delay(3), Actions.alpha(0, 0.5f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						spine.setTouchable(Touchable.disabled);
						// Disabling touch here means a finished item can't be tapped again once
						// the lock is freed.
						bg2.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// reStart and jump run before the score check, so on the last item
								// the timer is started and then reset at once, and jump meets an
								// empty shake list.
								time.reStart();
								jump();
								bar.addTimes(true);
								// Example: after six items point is 84; the seventh makes 98,
								// which plays "finish", adds the star and calls getOnFinish 3.2 s
								// later through the bar.
								point += 14;
								if (point >= 98) {
									sounds.play("finish", false);
									addActor(star);
									time.reset();
									success.play(false);
									bar.addAction(Actions.delay(3.2f, Actions.run(getOnFinish())));
								}
							}
						})));
					}
				})
		);
	}

	/**
	 * 添加卡片与音效
	 * 
	 * @param image
	 * @param index
	 * @return
	 */
	private Action create(final BaseImage image, final int index) {
		// The timeline matches the SpineGroup overload, but cards appear only for the desk and the
		// chair, and the finish comes 3.8 s after the last item.
		for (int i = 0; i < texts.size(); i++) {
			texts.get(i).toFront();
			card.get(i).toFront();
		}
		return Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						sounds.play("zi", false);
					}
				}),
				Actions.parallel(Actions.alpha(1, 0.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						switch (index) {
						case T_DESK:
							card.get(2).addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.delay(3), Actions.alpha(0, 0.5f)));
							
							break;
						case T_CHAIR:
							card.get(3).addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.delay(3), Actions.alpha(0, 0.5f)));

							break;
						}
					}
				})),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						switch (index) {
						case T_DOOR:
							sounds.play("door", false);
							break;
						case T_WINDOW:
							sounds.play("window", false);
							break;
						case T_DESK:
							sounds.play("desk", false);
							break;
						case T_CHAIR:
							sounds.play("chair", false);
							break;
						}
					}
				}), Actions.delay(3), Actions.alpha(0, 0.5f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						image.setTouchable(Touchable.disabled);
						bg2.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
							
							@Override
							public void run() {
								time.reStart();
								jump();
								bar.addTimes(true);
								point += 14;
								if (point >= 98) {
									sounds.play("finish", false);
									addActor(star);
									time.reset();
									success.play(false);
									bar.addAction(Actions.delay(3.8f, Actions.run(getOnFinish())));
								}
							}
						})));
					}
				})
		);
	}
	
	private Action scaleAction(final int index){
		// This is appended after create on the same caption actor, so it waits 1 s after the
		// caption's final step, about 0.8 s after the points are added, before freeing the lock.
		return Actions.sequence(Actions.delay(1),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						isGameRunning = false;
					}
				}));
	}
	@Override
	public void show() {
		playBgm("ch2/g198/sound/bgm_ch2.mp3");
		// Everything else starts in the narration's completion callback: the door shakes for 0.8
		// s, a click prompt appears at (949, 462) and the prompt timer starts.
		pangbai.play(new Runnable() {

			@Override
			public void run() {
				addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						door.setOrigin(Align.center);
						door.addAction(Actions.sequence(scale(), Actions.run(new Runnable() {
							@Override
							public void run() {
								Prompt p = new Prompt(Prompt.PromptType.click,
										new Vector2(949, 462));
								addActor(p);
								time.start();
							}
						})));
					}
				}),
				Actions.delay(2), Actions.run(new Runnable() {
					@Override
					public void run() {
						jump();
						setSpineListener(door, T_DOOR);
						setSpineListener(chuang, T_WINDOW);
						setImageListener(desks.get(0), TEBIE_DESK);
						setImageListener(desks.get(1), 100,0,S_DESK);
						setImageListener(chairs.get(0), TEBIE_CHAIR);
						setImageListener(chairs.get(3), 100, 0, S_CHAIR);
						setImageListener(chairs.get(4), -140, 0, S_CHAIR);
					}
				})));
			}
		});
	}

	/**
	 * Actor i first shakes after (i + 1) × 5 seconds, then every jumpActors.size() × 5 seconds, so the
	 * hints take turns. With six actors the first shakes at 5 s and then every 30 s. Tapped items
	 * leave the list, so the cycle gets shorter.
	 */
	public void jump() {
		for (int i = 0; i < jumpActors.size(); i++) {
			// The delay and interval are fixed when jump runs; later calls rebuild them from the
			// list's current size after removeJump has cleared the old ones.
			jumpActors.get(i).addAction(
					Actions.sequence(Actions.delay((i + 1) * 5f), Actions.forever(Actions.sequence(
							scale(), Actions.delay(jumpActors.size() * 5f)))));
		}
	}
	
	public void removeJump() {
		for (int i = 0; i < jumpActors.size(); i++) {
			// This clears every action on the listed actors, not only the shakes, so it runs
			// before a tapped item's own animation is added.
			jumpActors.get(i).clearActions();
		}
	}

	public Action scale() {
		// Two pulses to 1.1 and back, 0.2 s each way, take 0.8 s in all; this is used for the door
		// in show and for the shake hints.
		return Actions.repeat(2,Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
				Actions.scaleTo(1, 1, 0.2f)));
	}

	@Override
	public int getScore() {
		return point;
	}
}
