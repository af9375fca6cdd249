/*
 * Runs one picture scene with six tappable icons for door, desk, chair, floor, wallpaper and
 * window. On an icon's first tap, a word card is shown with its spoken word, and that part of the
 * scene is then uncovered into its 2 look; later taps toggle the part between its base and 2
 * looks. asyncLoad builds sounds, images and listeners in that order, and show plays an intro that
 * pulses each icon before a Prompt unlocks input. dianji drives every tap through the shared flag
 * array and the count of first taps, locking touch with setTouchOperation for each animation and
 * unlocking it at the end. A TimeListener pulses icons not yet tapped. Once all six parts are
 * tapped, the button appears; releasing it clears the icons, stamps the screen, plays voice lines
 * and fades in the characters before handing getOnFinish to the last line.
 */
package com.elrotro.g202;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.TimeListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.widget.Prompt;
import com.elrotro.widget.SpineGroup;

/**
 * State lives in fields: a base image and a 2 image per part, d_ covers that hide a part until its
 * first tap, ui_ icon groups that each hold a hidden alternate icon, and flag, which records each
 * part's look.
 */
public class Stage202 extends BaseStage {

	// 问
	private BaseImage w_desk;
	private BaseImage w_chair;
	private BaseImage w_door;
	private BaseImage w_floor;
	private BaseImage w_wallpaper;
	private BaseImage w_window;

	// 答
	private BaseImage mouse;
	private BaseImage cat;
	private BaseImage teacher;
	private BaseImage fox;
	private BaseImage dog;
	private BaseImage tiantian;

	// 背景
	private BaseImage bg;
	private BaseImage desk_front;
	private BaseImage desk_front2;
	private BaseImage desk_back;
	private BaseImage desk_back2;
	private BaseImage chair_front;
	private BaseImage chair_front2;
	private BaseImage chair_back;
	private BaseImage chair_back2;
	private BaseImage door2;
	private BaseImage door;
	private BaseImage floor2;
	private BaseImage floor;
	private BaseImage wallpaper;
	private BaseImage wallpaper2;
	private BaseImage window;
	private BaseImage window2;
	private BaseImage bank;

	// 盖子
	private BaseImage d_desk_front;
	private BaseImage d_desk_back;
	private BaseImage d_chair_front;
	private BaseImage d_chair_back;
	private BaseImage d_door;
	private BaseImage d_wallpaper;
	private BaseImage d_floor;
	private BaseImage d_window;

	/**
	 * Both start transparent and are crossfaded together with window and window2 in dianji's case
	 * 5.
	 */
	private SpineGroup chuang;
	private SpineGroup chuang2;
	/**
	 * Both load the same atlas. Each door or window change repositions them and plays their idle
	 * animation once as a burst; texiao2 is used only for the window, at a fixed point.
	 */
	private SpineGroup texiao;
	private SpineGroup texiao2;

	// UI
	// 0关闭，1开启，2未点击
	private int flag[] = { 2, 2, 2, 2, 2, 2 };

	/**
	 * Each ui_ group is a tappable icon whose listener passes its index to dianji. Its ui_*2 child
	 * starts transparent and is crossfaded with the group's own image to show the part's current
	 * look.
	 */
	private BaseGroup ui_desk;
	private BaseImage ui_desk2;
	private BaseGroup ui_chair;
	private BaseImage ui_chair2;
	private BaseGroup ui_window;
	private BaseImage ui_window2;
	private BaseGroup ui_door;
	private BaseImage ui_door2;
	private BaseGroup ui_floor;
	private BaseImage ui_floor2;
	private BaseGroup ui_wallpaper;
	private BaseImage ui_wallpaper2;

	/**
	 * zhang is added only by the button's release, and button is added only once count reaches 6.
	 */
	private BaseImage zhang;
	private BaseImage button;
	/**
	 * Full-screen dim layer; dianji sets its alpha to 0.7 and adds it under a word card only on a
	 * part's first tap.
	 */
	private BaseImage black;
	private BaseSound sound;
	/**
	 * Number of distinct parts tapped at least once. It rises only in dianji's flag 2 branch, so
	 * repeated taps on one part never push it toward 6.
	 */
	private int count = 0;
	/**
	 * begin plays with the intro and bgm loops from show, t2 plays when the intro prompt appears,
	 * t1 plays on the button's release, and t3 plays as the characters appear.
	 */
	private BaseMusic t1, t2, t3, bgm, begin;
	private Prompt prompt;

	private CCParticleActor star;
	/**
	 * Created in asyncLoad but started only by the prompt's callback in show. Every tap restarts
	 * it, so the hint fires only after a stretch without taps.
	 */
	private TimeListener timeListener;
	/**
	 * Stays touchable even while setTouchOperation locks everything else, and dianji reports each
	 * first tap to it.
	 */
	private GameBar bar;

	public Stage202(String name) {
		super(name);
	}

	/**
	 * Builds the whole scene before show runs. initListenter must follow initImage, because it
	 * attaches listeners to the ui_ groups and the button that initImage creates.
	 */
	@Override
	public void asyncLoad() {
		super.asyncLoad();
		// A 1x1 image scaled by the stage width and height covers the whole screen; its alpha is
		// left for dianji to set.
		black = new BaseImage(1, 1);
		black.setScale(getWidth(), getHeight());
		black.setColor(Color.BLACK);

		// Star particle effect centered on the stage with a duration of 2. The button's release
		// switches it to looping and adds it.
		star = new CCParticleActor("ch5/g202/anim/stara.plist");
		star.set_duration(2);
		star.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		initSound();
		initImage();
		initListenter();
		// Added after initImage has placed the scene actors, so the bar draws above them.
		bar = new GameBar(this, 0, 6);
		addActor(bar);

		// When it fires, every icon whose flag is still 2 pulses twice, taking about 0.6 s, and
		// then the timer restarts so the hint repeats until each part is tapped. The indices match
		// dianji's: 0 door, 1 desk, 2 chair, 3 floor, 4 wallpaper, 5 window.
		timeListener = new TimeListener(15) {

			@Override
			public void timeUp() {
				if (flag[0] == 2)
					ui_door.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				if (flag[1] == 2)
					ui_desk.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				if (flag[2] == 2)
					ui_chair.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				if (flag[3] == 2)
					ui_floor.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				if (flag[4] == 2)
					ui_wallpaper.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				if (flag[5] == 2)
					ui_window.addAction(Actions.sequence(
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.2f),
							Actions.scaleTo(1f, 1f, 0.1f)));
				// Restarting here keeps the hint cycle going without needing a tap.
				reStart();
			}
		};
		addActor(timeListener);
	}

	/**
	 * Registers short clips under keys. The six word keys equal the name argument dianji receives,
	 * so sound.play(name) speaks the tapped word.
	 */
	private void initSound() {
		sound = new BaseSound(this);
		sound.add("desk", "ch5/g202/sound/svo_en011_ch5_desk.mp3");
		sound.add("chair", "ch5/g202/sound/svo_en011_ch5_chair.mp3");
		sound.add("door", "ch5/g202/sound/svo_en011_ch5_door.mp3");
		sound.add("floor", "ch5/g202/sound/svo_en011_ch5_floor.mp3");
		sound.add("wallpaper", "ch5/g202/sound/svo_en011_ch5_wallpaper.mp3");
		sound.add("window", "ch5/g202/sound/svo_en011_ch5_window.mp3");

		// Longer voice lines and the background track are loaded as BaseMusic rather than as keyed
		// clips.
		t1 = new BaseMusic(this, "ch5/g202/sound/lvo_en011_ch5_001.mp3");
		t2 = new BaseMusic(this, "ch5/g202/sound/lvo_en011_ch5_002.mp3");
		t3 = new BaseMusic(this, "ch5/g202/sound/lvo_en011_ch5_003.mp3");
		bgm = new BaseMusic(this, "ch5/g202/sound/bgm_ch5.mp3");
		begin = new BaseMusic(this, "ch5/g202/sound/lvo_en011_ch5_begin.mp3");

		sound.add("anYes", "ch5/g202/sound/sfx_dianji_zhengque.mp3");
		sound.add("texiao", "ch5/g202/sound/sfx_right.mp3");
		sound.add("an", "ch5/g202/sound/sfx_dianjixiamian.mp3");
		sound.add("button", "ch5/g202/sound/sfx_button_in.mp3");
		sound.add("star", "ch5/g202/sound/sfx_star.mp3");
		sound.add("zhang", "ch5/g202/sound/sfx_zhang.mp3");
	}

	/**
	 * Creates every image, cover, animation and icon, positions them, and adds the scene actors in
	 * draw order. Values such as getHeight() - 789 turn a distance from the top into libGDX's
	 * bottom-up y: on an 800-high stage, bank would sit at y = 11.
	 */
	private void initImage() {
		bg = new BaseImage("ch5/g202/image/rgb4444_bg.png");
		bg.setPosition(0, 0);
		bank = new BaseImage("ch5/g202/image/rgb4444_bank.png");
		bank.setPosition(73, getHeight() - 789);
		mouse = new BaseImage("ch5/g202/image/rgb4444_mouse.png");
		mouse.setPosition(697, 318);
		// Actions.alpha(0) with no duration applies on the actor's first act, so the characters
		// stay hidden from the first frame until the button's release fades them in.
		mouse.addAction(Actions.alpha(0));
		cat = new BaseImage("ch5/g202/image/rgb4444_cat.png");
		cat.setPosition(354, 320);
		cat.addAction(Actions.alpha(0));
		teacher = new BaseImage("ch5/g202/image/rgb4444_teacher.png");
		teacher.setPosition(937, 294);
		teacher.addAction(Actions.alpha(0));
		fox = new BaseImage("ch5/g202/image/rgb4444_fox.png");
		fox.setPosition(120, 244);
		fox.addAction(Actions.alpha(0));
		dog = new BaseImage("ch5/g202/image/rgb4444_dog.png");
		dog.setPosition(1040, 146);
		dog.addAction(Actions.alpha(0));
		tiantian = new BaseImage("ch5/g202/image/rgb4444_tiantian.png");
		tiantian.setPosition(605, 196);
		tiantian.addAction(Actions.alpha(0));

		// Each d_ cover is drawn over the part it hides. The desk and chair covers are shrunk to
		// 0.8 about their center; on the first tap, dianji grows them to 0.88 and then fades them
		// out.
		d_chair_front = new BaseImage(
				"ch5/g202/image/rgb4444_d_chair2.png");
		d_chair_front.setScale(0.8f);
		d_chair_front.setPosition(231, getHeight() - 593);
		d_chair_front.setOrigin(Align.center);

		d_chair_back = new BaseImage("ch5/g202/image/rgb4444_d_chair1.png");
		d_chair_back.setScale(0.8f);
		d_chair_back.setPosition(151, getHeight() - 677);
		d_chair_back.setOrigin(Align.center);
		d_desk_front = new BaseImage("ch5/g202/image/rgb4444_d_desk2.png");
		d_desk_front.setScale(0.8f);
		d_desk_front.setPosition(160, 244);
		d_desk_front.setOrigin(Align.center);

		d_desk_back = new BaseImage("ch5/g202/image/rgb4444_d_desk1.png");
		d_desk_back.setScale(0.8f);
		d_desk_back.setPosition(101, 166);
		d_desk_back.setOrigin(Align.center);
		d_door = new BaseImage("ch5/g202/image/rgb4444_d_door.png");
		d_door.setPosition(886, getHeight() - 496);
		d_door.setOrigin(Align.center);

		d_wallpaper = new BaseImage("ch5/g202/image/rgb4444_d_wallpaper.png");
		d_wallpaper.setPosition(0, getHeight() - 583);

		d_window = new BaseImage("ch5/g202/image/rgb4444_d_window.png");
		d_window.setPosition(getWidth(), 310, Align.bottomRight);
		d_floor = new BaseImage("ch5/g202/image/rgb4444_d_floor.png");
		d_floor.setPosition(0, 0);

		// Desk and chair each have a base image and a 2 image at the same position, both
		// transparent at start. The first tap fades in the 2 image, and later taps crossfade
		// between the two; centered origins make the 1.1 pulse grow in place.
		desk_front = new BaseImage("ch5/g202/image/rgb4444_p_desk1.png");
		desk_front.setPosition(260, 244);
		desk_front.setOrigin(Align.center);
		desk_front.addAction(Actions.alpha(0));

		desk_front2 = new BaseImage("ch5/g202/image/rgb4444_g_desk2.png");
		desk_front2.setPosition(260, 244);
		desk_front2.setOrigin(Align.center);
		desk_front2.addAction(Actions.alpha(0));
		desk_back = new BaseImage("ch5/g202/image/rgb4444_p_desk2.png");
		desk_back.setPosition(201, 166);
		desk_back.setOrigin(Align.center);
		desk_back.addAction(Actions.alpha(0));

		desk_back2 = new BaseImage("ch5/g202/image/rgb4444_g_desk1.png");
		desk_back2.setPosition(201, 166);
		desk_back2.setOrigin(Align.center);
		desk_back2.addAction(Actions.alpha(0));

		chair_front = new BaseImage("ch5/g202/image/rgb4444_p_chair1.png");
		chair_front.setPosition(281, getHeight() - 593);
		chair_front.setOrigin(Align.center);
		chair_front.addAction(Actions.alpha(0));

		chair_front2 = new BaseImage("ch5/g202/image/rgb4444_g_chair2.png");
		chair_front2.setPosition(281, getHeight() - 593);
		chair_front2.setOrigin(Align.center);
		chair_front2.addAction(Actions.alpha(0));
		chair_back = new BaseImage("ch5/g202/image/rgb4444_p_chair2.png");
		chair_back.setPosition(221, getHeight() - 677);
		chair_back.setOrigin(Align.center);
		chair_back.addAction(Actions.alpha(0));
		chair_back2 = new BaseImage("ch5/g202/image/rgb4444_g_chair1.png");
		chair_back2.setPosition(221, getHeight() - 677);
		chair_back2.setOrigin(Align.center);
		chair_back2.addAction(Actions.alpha(0));
		door = new BaseImage("ch5/g202/image/rgb4444_door1.png");
		door.setPosition(886, getHeight() - 496);
		door.addAction(Actions.alpha(0));
		door2 = new BaseImage("ch5/g202/image/rgb4444_door2.png");
		door2.setPosition(886, getHeight() - 496);
		door2.addAction(Actions.alpha(0));
		// The floor and wallpaper base images stay opaque under their 2 images, so toggling only
		// fades the 2 image in or out.
		floor = new BaseImage("ch5/g202/image/rgb4444_floor1.png");
		floor.setPosition(0, 0);
		floor2 = new BaseImage("ch5/g202/image/rgb4444_floor2.png");
		floor2.setPosition(0, 0);
		floor2.addAction(Actions.alpha(0));
		wallpaper = new BaseImage("ch5/g202/image/rgb4444_wallpaper1.png");
		wallpaper.setPosition(0, getHeight() - 583);
		wallpaper2 = new BaseImage("ch5/g202/image/rgb4444_wallpaper2.png");
		wallpaper2.setPosition(0, getHeight() - 583);
		wallpaper2.addAction(Actions.alpha(0));
		// window and window2 are right-aligned to the stage edge at y 365 and 345. dianji sets
		// their origin to the right before scaling, so they grow away from that edge.
		window = new BaseImage("ch5/g202/image/rgb4444_window1.png");
		window.setPosition(getWidth(), 365, Align.bottomRight);
		window.addAction(Actions.alpha(0));
		window2 = new BaseImage("ch5/g202/image/rgb4444_window2.png");
		window2.setPosition(getWidth(), 345, Align.bottomRight);
		window2.addAction(Actions.alpha(0));
		// setSizeToSpine comes before setPosition with Align.center, because centering uses the
		// actor's size.
		chuang = new SpineGroup("ch5/g202/anim/chuang.atlas");
		chuang.setSizeToSpine();
		chuang.setOrigin(Align.center);
		chuang.setPosition(90, 471, Align.center);
		chuang.addAction(Actions.alpha(0));
		chuang2 = new SpineGroup("ch5/g202/anim/chuang2.atlas");
		chuang2.setSizeToSpine();
		chuang2.setOrigin(Align.center);
		chuang2.setPosition(120, 471, Align.center);
		chuang2.addAction(Actions.alpha(0));
		// Neither is positioned here; dianji places them each time before playing.
		texiao = new SpineGroup("ch5/g202/anim/texiao.atlas");
		texiao2 = new SpineGroup("ch5/g202/anim/texiao.atlas");

		// The six icons sit in a row at nearly the same y; ordered by x they are door, desk,
		// chair, floor, window, wallpaper.
		ui_desk = new BaseGroup("ch5/g202/image/rgb4444_UI_desk.png");
		ui_desk.setPosition(277, getHeight() - 776);
		ui_chair = new BaseGroup("ch5/g202/image/rgb4444_UI_chair.png");
		ui_chair.setPosition(480, getHeight() - 780);
		ui_door = new BaseGroup("ch5/g202/image/rgb4444_UI_door.png");
		ui_door.setPosition(95, getHeight() - 780);
		ui_floor = new BaseGroup("ch5/g202/image/rgb4444_UI_floor.png");
		ui_floor.setPosition(661, getHeight() - 775);
		ui_wallpaper = new BaseGroup("ch5/g202/image/rgb4444_UI_wallpaper.png");
		ui_wallpaper.setPosition(1030, getHeight() - 780);
		ui_window = new BaseGroup("ch5/g202/image/rgb4444_UI_window.png");
		ui_window.setPosition(852, getHeight() - 780);

		// Each alternate icon is a child of its group, so it moves and scales with the group and
		// leaves the stage with it. dianji reaches it as the group's child at index 1.
		ui_desk2 = new BaseImage("ch5/g202/image/rgb4444_UI_desk2.png");
		ui_desk2.addAction(Actions.alpha(0));
		ui_desk.addActor(ui_desk2);
		ui_chair2 = new BaseImage("ch5/g202/image/rgb4444_UI_chair2.png");
		ui_chair2.addAction(Actions.alpha(0));
		ui_chair.addActor(ui_chair2);
		ui_door2 = new BaseImage("ch5/g202/image/rgb4444_UI_door2.png");
		ui_door2.addAction(Actions.alpha(0));
		ui_door.addActor(ui_door2);
		ui_wallpaper2 = new BaseImage(
				"ch5/g202/image/rgb4444_UI_wallpaper2.png");
		ui_wallpaper2.addAction(Actions.alpha(0));
		ui_wallpaper.addActor(ui_wallpaper2);
		ui_floor2 = new BaseImage("ch5/g202/image/rgb4444_UI_floor2.png");
		ui_floor2.addAction(Actions.alpha(0));
		ui_floor.addActor(ui_floor2);
		ui_window2 = new BaseImage("ch5/g202/image/rgb4444_UI_window2.png");
		ui_window2.addAction(Actions.alpha(0));
		ui_window.addActor(ui_window2);

		button = new BaseImage("ch5/g202/image/rgb4444_button_sure.png");
		button.setPosition(1119, 216);

		// This action is queued at load but only runs once the button is on the stage, which
		// happens when count reaches 6. It blocks taps through three pulses of 0.3 s each, about
		// 0.9 s, then allows them; the origin is centered in the first step so the pulses scale in
		// place.
		button.addAction(Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				button.setTouchable(Touchable.disabled);
				button.setOrigin(Align.center);
			}
		}), Actions.repeat(
				3,
				Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f))),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						button.setTouchable(Touchable.enabled);
					}
				})));
		// The order is the draw order, back to front: floor and wallpaper layers under bg, then
		// each part's base, its 2 image and its cover in that order so the cover hides both, with
		// characters interleaved. After those come bank, the icons and the effects; black, word
		// cards, button, zhang and star are added later.
		addActors(floor, floor2, d_floor, wallpaper, wallpaper2, d_wallpaper,
				bg, window2, window, d_window, mouse, cat, door, door2, d_door,
				teacher, chuang2, chuang, desk_front, desk_front2, d_desk_front,
				chair_front, chair_front2, d_chair_front, fox, desk_back,
				desk_back2, d_desk_back, tiantian, dog, chair_back,
				chair_back2, d_chair_back, bank,
				ui_chair, ui_desk, ui_door, ui_floor, ui_wallpaper, ui_window,
				texiao, texiao2);

		// The w_ word cards are centered and kept off the stage; dianji adds one above black for
		// 1.5 s on its part's first tap.
		w_desk = new BaseImage("ch5/g202/image/rgb4444_t_desk.png");
		w_desk.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		w_chair = new BaseImage("ch5/g202/image/rgb4444_t_chair.png");
		w_chair.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		w_door = new BaseImage("ch5/g202/image/rgb4444_t_door.png");
		w_door.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		w_floor = new BaseImage("ch5/g202/image/rgb4444_t_floor.png");
		w_floor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		w_wallpaper = new BaseImage("ch5/g202/image/rgb4444_t_wallpaper.png");
		w_wallpaper.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		w_window = new BaseImage("ch5/g202/image/rgb4444_t_window.png");
		w_window.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		// This starting spot is overridden by the moveTo in the button's touchUp.
		zhang = new BaseImage("ch5/g202/image/rgb4444_stamp_714_543.png");
		zhang.setPosition(0, 450);
	}

	/**
	 * Handles a tap on icon num (0 door, 1 desk, 2 chair, 3 floor, 4 wallpaper, 5 window), with
	 * word and name as that part's card and sound key. After a 0.5 s pop it branches on flag[num]:
	 * 2 shows the card and uncovers the part, 0 switches to the 2 look, and 1 switches back to the
	 * base look. Every branch ends by swapping the icon image, unlocking touch and adding the
	 * button when count >= 6.
	 */
	public void dianji(final InputEvent event, final int num,
			final BaseImage word, final String name) {
		// Locking first keeps a second tap from starting another sequence mid-animation; only the
		// last step of each branch unlocks.
		setTouchOperation(false);
		// Each tap postpones the idle hint.
		timeListener.reStart();
		sound.play("an", false);
		// The alpha is set even while black is off the stage, so it is ready when the flag 2
		// branch adds it.
		black.addAction(Actions.alpha(0.7f));
		// Every listener in initListenter sits on a BaseGroup icon, so this cast holds for each
		// caller.
		final BaseGroup actor = (BaseGroup) event.getListenerActor();
		actor.setOrigin(Align.center);
		actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.3f),
				Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {

					@Override
					public void run() {
						// The branch runs 0.5 s after the tap, once the 1.2 pop and return finish.
						// In the first-tap branch the steps are card and voice for 1.5 s, reveal,
						// 1 s, icon swap, 1 s, unlock, so touch stays locked about 4 s in all.
						if (flag[num] == 2) {
							// count rises here and nowhere else, one step per part.
							count++;
							bar.addTimes(true);
							actor.addAction(Actions.sequence(Actions
									.run(new Runnable() {

										@Override
										public void run() {
											addActors(black, word);
											sound.play(name, false);
										}
									}), Actions.delay(1.5f), Actions
									.run(new Runnable() {

										@Override
										public void run() {
											// The card and dim layer are removed before the reveal
											// so the changing part is visible while it animates.
											word.remove();
											black.remove();
											// Each case fades the part's d_ cover out and its 2
											// image in. Door and window also play the texiao burst
											// with its sound.
											switch (num) {
											case 0:
												texiao.setPosition(
														door.getX(Align.center),
														door.getY(Align.center));
												texiao.playAnim("idle", false);
												sound.play("texiao", false);
												d_door.addAction(Actions
														.sequence(Actions
																.delay(0.5f),
																Actions.fadeOut(0.5f)));
												door2.addAction(Actions
														.fadeIn(1f));

												break;
											case 1:
												// The desk covers grow from 0.8 to 0.88 over 0.2 s,
												// hold 0.5 s and fade over 0.5 s, while the 2 images
												// pop to 1.1, fade in over 1 s and settle at 1.
												d_desk_front.addAction(Actions
														.sequence(Actions
																.scaleTo(0.88f,
																		0.88f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												d_desk_back.addAction(Actions
														.sequence(Actions
																.scaleTo(0.88f,
																		0.88f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												desk_front2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												desk_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 2:
												d_chair_front
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				0.88f,
																				0.88f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												d_chair_back
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				0.88f,
																				0.88f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												chair_front2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												chair_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 3:
												d_floor.addAction(Actions
														.fadeOut(1f));
												floor2.addAction(Actions
														.fadeIn(1f));
												break;
											case 4:
												d_wallpaper.addAction(Actions
														.fadeOut(1f));
												wallpaper2.addAction(Actions
														.fadeIn(1f));
												break;
											case 5:
												// The cover waits 0.7 s, so the bursts and chuang2's
												// fade-in start before the window is uncovered.
												// chuang2 begins looping its idle animation only
												// after its fade and scale finish.
												d_window.addAction(Actions
														.sequence(
																Actions.delay(0.7f),
																Actions.fadeOut(0.5f)));
												chuang2.addAction(Actions
														.sequence(
																Actions.run(new Runnable() {

																	@Override
																	public void run() {
																		texiao.setPosition(
																				chuang.getX(Align.center) + 10,
																				window.getY(Align.center) + 20);
																		texiao2.setPosition(
																				1220,
																				472,
																				Align.center);
																		texiao.playAnim(
																				"idle",
																				false);
																		texiao2.playAnim(
																				"idle",
																				false);
																		sound.play(
																				"texiao",
																				false);
																	}
																}),
																Actions.scaleTo(1.1f,
																		1.1f,
																		0.2f),
																Actions.fadeIn(1f),
																Actions.scaleTo(1f,
																		1f,
																		0.2f),
																Actions.run(new Runnable() {

																	@Override
																	public void run() {
																		chuang2.playAnim(
																				"idle",
																				true);

																	}
																})));
												// A right-edge origin makes the pulse grow leftward,
												// keeping the image against the stage edge it is
												// aligned to.
												window2.setOrigin(Align.right);
												window2.addAction(Actions
														.sequence(Actions
																.scaleTo(1.1f,
																		1.1f,
																		0.2f),
																Actions.fadeIn(1f),
																Actions.scaleTo(1f,
																		1f,
																		0.2f)));
												break;
											default:
												break;
											}
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											// The group's own image fades out after 0.5 s while
											// the child at index 1, the alternate icon added in
											// initImage, fades in over 1 s.
											actor.getImage()
													.addAction(
															Actions.sequence(
																	Actions.delay(0.5f),
																	Actions.fadeOut(0.5f)
																	));
											actor.getChildren()
													.get(1)
													.addAction(Actions.fadeIn(1));
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											setTouchOperation(true);
											// count >= 6 means every part has had its first tap;
											// the button is added again at each later unlock as
											// well.
											if (count >= 6) {
												addActor(button);
											}
										}
									})));
							// The flag changes as soon as the sequence is queued, not when it
							// ends. Touch stays locked until the sequence finishes, so no tap can
							// read the new value early.
							flag[num] = 1;
						} else if (flag[num] == 0) {
							// In flag 0 the base look is showing after an earlier toggle. The word
							// is spoken at once without the card and the part crossfades to its 2
							// look; touch stays locked about 2.5 s (0.5 pop + 1 + 1).
							sound.play(name, false);
							actor.addAction(Actions.sequence(
									Actions.run(new Runnable() {

										@Override
										public void run() {
											switch (num) {
											case 0:
												texiao.setPosition(
														door.getX(Align.center),
														door.getY(Align.center));
												texiao.playAnim("idle", false);
												sound.play("texiao", false);
												// The cover is already gone by now, so this branch
												// fades the base image out instead of a d_ image.
												door.addAction(Actions.sequence(
														Actions.delay(0.5f),
														Actions.fadeOut(0.5f)));
												door2.addAction(Actions
														.fadeIn(1f));

												break;
											case 1:
												desk_front
														.addAction(Actions.sequence(
																Actions.scaleTo(
																		1.1f,
																		1.1f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												desk_back
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												desk_front2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												desk_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 2:
												chair_front
														.addAction(Actions.sequence(
																Actions.scaleTo(
																		1.1f,
																		1.1f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												chair_back
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												chair_front2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												chair_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 3:
												// Only the 2 image needs fading in, since the opaque
												// base stays beneath it.
												floor2.addAction(Actions
														.fadeIn(1f));

												break;
											case 4:
												wallpaper2.addAction(Actions
														.fadeIn(1f));

												break;
											case 5:
												// The window's action just runs the swap once.
												// chuang grows, triggers both bursts and chuang2's
												// loop, then fades out; chuang2 fades in, and window
												// gives way to window2.
												window.addAction(Actions
														.sequence(Actions
																.run(new Runnable() {

																	@Override
																	public void run() {
																		chuang.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.run(new Runnable() {

																							@Override
																							public void run() {
																								texiao.setPosition(
																										chuang.getX(Align.center) + 10,
																										window.getY(Align.center) + 20);
																								texiao2.setPosition(
																										1220,
																										472,
																										Align.center);
																								texiao.playAnim(
																										"idle",
																										false);
																								texiao2.playAnim(
																										"idle",
																										false);
																								sound.play(
																										"texiao",
																										false);
																								chuang2.playAnim("idle", true);
																							}
																						}),
																						Actions.delay(0.5f),
																						Actions.fadeOut(0.5f)));

																		chuang2.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.fadeIn(1f),
																						Actions.scaleTo(
																								1f,
																								1f,
																								0.2f)));
																		window.setOrigin(Align.right);
																		window2.setOrigin(Align.right);
																		window.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.delay(0.5f),
																						Actions.fadeOut(0.5f)));
																		window2.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.fadeIn(1f),
																						Actions.scaleTo(
																								1f,
																								1f,
																								0.2f)));

																	}
																})));
												break;
											default:
												break;
											}
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											// This is the same icon swap as the first-tap branch,
											// since both branches move the part into its 2 look.
											actor.getImage()
													.addAction(
															Actions.sequence(
																	Actions.delay(0.5f),
																	Actions.fadeOut(0.5f)
																	));
											actor.getChildren()
													.get(1)
													.addAction(Actions.fadeIn(1));
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											setTouchOperation(true);
											if (count >= 6) {
												addActor(button);
											}
										}
									})));
							// Leaving flag at 1 marks the 2 look as shown, the same state as after
							// a first tap.
							flag[num] = 1;
						} else {
							// The remaining value is 1, meaning the 2 look is showing: the word is
							// spoken and the part crossfades back to its base look.
							sound.play(name, false);

							actor.addAction(Actions.sequence(
									Actions.run(new Runnable() {

										@Override
										public void run() {
											switch (num) {
											case 0:
												texiao.setPosition(
														door.getX(Align.center),
														door.getY(Align.center));
												texiao.playAnim("idle", false);
												// The door reverses: door2 fades out after 0.5 s
												// while door fades in.
												door2.addAction(Actions.sequence(
														Actions.delay(0.5f),
														Actions.fadeOut(0.5f)));
												door.addAction(Actions.fadeIn(1));
												sound.play("texiao", false);

												break;
											case 1:
												desk_front2
														.addAction(Actions.sequence(
																Actions.scaleTo(
																		1.1f,
																		1.1f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												desk_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												desk_front
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												desk_back
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 2:
												chair_front2
														.addAction(Actions.sequence(
																Actions.scaleTo(
																		1.1f,
																		1.1f,
																		0.2f),
																Actions.delay(0.5f),
																Actions.fadeOut(0.5f)));
												chair_back2
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.delay(0.5f),
																		Actions.fadeOut(0.5f)));
												chair_front
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));
												chair_back
														.addAction(Actions
																.sequence(Actions
																		.scaleTo(
																				1.1f,
																				1.1f,
																				0.2f),
																		Actions.fadeIn(1f),
																		Actions.scaleTo(
																				1f,
																				1f,
																				0.2f)));

												break;
											case 3:
												// Fading the 2 image out uncovers the opaque base
												// beneath it.
												floor2.addAction(Actions
														.fadeOut(1f));
												break;
											case 4:
												wallpaper2.addAction(Actions
														.fadeOut(1f));
												break;
											case 5:
												// This mirrors the flag 0 window case with the pairs
												// reversed: chuang2 fades out, chuang fades in and
												// starts looping, and window2 gives way to window.
												window2.addAction(Actions
														.sequence(Actions
																.run(new Runnable() {

																	@Override
																	public void run() {
																		chuang2.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.run(new Runnable() {

																							@Override
																							public void run() {
																								texiao.setPosition(
																										chuang.getX(Align.center) + 10,
																										window.getY(Align.center) + 20);
																								texiao2.setPosition(
																										1220,
																										472,
																										Align.center);
																								texiao.playAnim(
																										"idle",
																										false);
																								texiao2.playAnim(
																										"idle",
																										false);
																								sound.play(
																										"texiao",
																										false);
																								chuang.playAnim("idle", true);
																							}
																						}),
																						Actions.delay(0.5f),
																						Actions.fadeOut(0.5f)));
																		chuang.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.fadeIn(1f),
																						Actions.scaleTo(
																								1f,
																								1f,
																								0.2f)));
																		window2.setOrigin(Align.right);
																		window.setOrigin(Align.right);
																		window2.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.delay(0.5f),
																						Actions.fadeOut(0.5f)));
																		window.addAction(Actions
																				.sequence(
																						Actions.scaleTo(
																								1.1f,
																								1.1f,
																								0.2f),
																						Actions.fadeIn(1f),
																						Actions.scaleTo(
																								1f,
																								1f,
																								0.2f)));

																	}
																})));
												break;
											default:
												break;
											}
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											// This is the reverse icon swap: the index 1 child
											// fades out and the group's own image fades back in.
											actor.getChildren()
											.get(1)
											.addAction(Actions.sequence(
													Actions.delay(0.5f),
													Actions.fadeOut(0.5f)));
											actor.getImage()
													.addAction(
															Actions.fadeIn(1));
										}
									}), Actions.delay(1),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											setTouchOperation(true);
											if (count >= 6) {
												addActor(button);
											}
										}
									})));

							// The next tap on this part takes the flag 0 branch.
							flag[num] = 0;
						}
					}
				})));
	}

	/**
	 * Wires each icon to dianji with its index, word card and sound key, and gives the button its
	 * press and release handling. Only pointer 0 starts dianji, so a second finger on an icon does
	 * nothing; returning true still claims the touch, so scene2d delivers its touchUp here.
	 */
	private void initListenter() {
		ui_desk.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0) {
					dianji(event, 1, w_desk, "desk");
				}
				return true;
			}
		});
		ui_chair.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0) {
					dianji(event, 2, w_chair, "chair");
				}
				return true;
			}
		});
		ui_door.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (pointer == 0) {
					dianji(event, 0, w_door, "door");
				}
				return true;
			}
		});
		ui_floor.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (pointer == 0) {
					dianji(event, 3, w_floor, "floor");
				}
				return true;
			}
		});
		ui_wallpaper.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (pointer == 0) {
					dianji(event, 4, w_wallpaper, "wallpaper");
				}
				return true;
			}
		});
		ui_window.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0) {
					dianji(event, 5, w_window, "window");
				}
				return true;
			}
		});
		// A press locks touch, plays the click and grows the button to 1.19; the release runs the
		// ending.
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0) {
					setTouchOperation(false);
					sound.play("button", false);
					event.getListenerActor().setOrigin(Align.center);
					event.getListenerActor().addAction(
							Actions.scaleTo(1.19f, 1.19f, 0.2f));
				}
				return true;
			}

			// This still runs after touch was locked on press, because touchDown already claimed
			// the touch.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				event.getListenerActor().addAction(
						Actions.scaleTo(1f, 1f, 0.2f));
				// The callback runs when t1 finishes. It removes the stamp; after a 1 s delay, the
				// five other characters and fox fade in together over 1 s while t3 plays, with
				// getOnFinish as t3's completion callback.
				t1.play(new Runnable() {

					@Override
					public void run() {
						zhang.remove();
						fox.addAction(Actions.sequence(Actions.delay(1),
								Actions.run(new Runnable() {

									@Override
									public void run() {
										teacher.addAction(Actions.fadeIn(1));
										cat.addAction(Actions.fadeIn(1));
										mouse.addAction(Actions.fadeIn(1));
										dog.addAction(Actions.fadeIn(1));
										tiantian.addAction(Actions.fadeIn(1));
										t3.play(getOnFinish());
									}
								}), Actions.fadeIn(1f)));
					}
				});

				// clearScr runs at release, before t1 ends, so the icons and button vanish
				// immediately.
				clearScr();
				addActor(zhang);
				sound.play("zhang", false);
				zhang.setOrigin(Align.center);
				// The stamp starts invisible at 3x. Over 0.2 s it fades in, shrinks to 0.6 and
				// moves its bottom-left corner to two thirds of the width and a sixth of the
				// height, about (853, 120) on a 1280 by 720 stage; a 0.1 s settle to 0.8 follows.
				zhang.addAction(Actions.sequence(
						Actions.alpha(0),
						Actions.scaleTo(3f, 3f),
						Actions.parallel(Actions.alpha(1f, 0.2f),
								Actions.scaleTo(0.6f, 0.6f, 0.2f),
								Actions.moveTo(getWidth() * 2f / 3f,
										(getHeight() / 6f), 0.2f)), Actions
								.scaleTo(0.8f, 0.8f, 0.1f)));
				// Looping keeps the effect running past the duration of 2 it was built with.
				star.setLoop(true);
				addActor(star);
				sound.play("star", false);
			}
		});
	}

	/**
	 * Runs the intro with touch locked: chuang loops, bgm loops and begin plays. After 0.5 s each
	 * icon pulses twice in turn, one second apart, in the order door, desk, chair, floor, window,
	 * wallpaper. About 5.5 s in, a click Prompt appears with t2; only its callback unlocks touch
	 * and starts the hint timer.
	 */
	@Override
	public void show() {
		setTouchOperation(false);

		// chuang's idle animation plays from the start even though chuang stays transparent until
		// a window toggle fades it in.
		chuang.playAnim("idle", true);
		bgm.play(true);
		begin.play(false);
		addAction(Actions.sequence(Actions.delay(0.5f), Actions
				.run(new Runnable() {

					@Override
					public void run() {
						// Centering each icon's origin here also makes timeUp's later pulses scale
						// in place, because the timer starts only after all six origins are set.
						ui_door.setOrigin(Align.center);
						ui_door.addAction(Actions.sequence(
								Actions.scaleTo(1.1f, 1.1f, 0.2f),
								Actions.scaleTo(1f, 1f, 0.2f),
								Actions.scaleTo(1.1f, 1.1f, 0.2f),
								Actions.scaleTo(1f, 1f, 0.2f)));
					}
				}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				ui_desk.setOrigin(Align.center);
				ui_desk.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
			}
		}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				ui_chair.setOrigin(Align.center);
				ui_chair.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
			}
		}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				ui_floor.setOrigin(Align.center);
				ui_floor.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
			}
		}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				ui_window.setOrigin(Align.center);
				ui_window.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
			}
		}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				ui_wallpaper.setOrigin(Align.center);
				ui_wallpaper.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
			}
		}), Actions.delay(1), Actions.run(new Runnable() {

			@Override
			public void run() {
				// Every icon stays locked until this Runnable, handed to Prompt with the point
				// (153, 107), runs.
				prompt = new Prompt(Prompt.PromptType.click, new Vector2(153, 107),
						new Runnable() {

							@Override
							public void run() {
								setTouchOperation(true);
								timeListener.start();
							}
						});
				addActor(prompt);
				t2.play(false);
			}
		})));

	}

	/**
	 * This adds nothing to BaseStage.act.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Sets touchability on each top-level stage actor. Children of a disabled group cannot be hit,
	 * so this also locks the icons; bar is re-enabled afterwards so it always accepts touch.
	 */
	public void setTouchOperation(boolean enabled) {
		if (enabled) {
			for (Actor actor : getActors()) {
				actor.setTouchable(Touchable.enabled);
			}
		} else {
			for (Actor actor : getActors()) {
				actor.setTouchable(Touchable.disabled);
			}
		}
		bar.setTouchable(Touchable.enabled);
	}

	/**
	 * Takes the stamp, bank, button and all six icons off the stage, and detaches each ui_*2 image
	 * from its group.
	 */
	public void clearScr() {
		zhang.remove();

		bank.remove();
		button.remove();
		ui_desk.remove();
		ui_desk2.remove();
		ui_window.remove();
		ui_window2.remove();
		ui_door.remove();
		ui_door2.remove();
		ui_wallpaper.remove();
		ui_wallpaper2.remove();
		ui_chair.remove();
		ui_chair2.remove();
		ui_floor.remove();
		ui_floor2.remove();
	}
}
