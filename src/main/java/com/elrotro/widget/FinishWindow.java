/*
 * Builds and plays the end-of-lesson result overlay, a group sized from Base that shows a win or
 * lose scene chosen from the score and offers again and exit buttons. The constructor picks a role
 * from the event's class id. asyncLoad then builds every actor and sound on a worker thread
 * through initSpine and initHero. show resets the layout and hands off to playSpine, which stages
 * the pieces with timed actions. The isShow flag stops show from restarting an overlay already on
 * screen, and hide only clears that flag.
 */
package com.elrotro.widget;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseAsyncExe;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.elrotro.R.R;

/**
 * 结束框
 */
public class FinishWindow extends BaseGroup {
	private boolean isShow;
	/**
	 * Set as soon as the load task is submitted, not when it finishes, so it only tells that
	 * loading has started.
	 */
	private boolean initFinish;
	private BaseImage bg;
	private BaseGroup showGroup;
	private BaseSound sounds;
	private Resource mng;
	private SpineGroup wordWin;
	private SpineGroup wordLose;
	private SpineGroup light;
	private SpineGroup star1;
	private SpineGroup star2;
	private SpineGroup back;
	private SpineGroup front;
	private SpineGroup frontLose;
	private SpineGroup animWin;
	private SpineGroup animLose;
	private SpineGroup exit;
	private SpineGroup again;
	private String name;
	/**
	 * Two-letter course prefix, replaced in the constructor by the characters at index 3 and 4 of
	 * the class id; it picks the role and the per-course asset names.
	 */
	private String classType = "en";
	// 课程类型前缀对应的角色名
	private String[] roles = {"en_fox", "lo_cat", "ma_dog", "rz_rabbit"};

	public FinishWindow() {
		mng = Resource.getResource();
		mng.addDir(R.common.window.class);
		classType = BaseGame.EVENT.getClassId().substring(3, 5);
		for (int i = 0; i < roles.length; i++) {
			// The first role whose name contains the prefix is chosen; for example, prefix lo
			// selects lo_cat.
			if (roles[i].contains(classType)) {
				name = roles[i];
				break;
			}
		}
		setSize(Base.w2px(1), Base.h2px(1));
	}

	/**
	 * @return 是否已开始初始化
	 */
	public boolean initFinish() {
		return initFinish;
	}

	public void asyncLoad() {
		final BaseAsyncExe exe = new BaseAsyncExe(1);
		exe.submit(new AsyncTask<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				initSpine();
				exe.dispose();
				return true;
			}
		});
		// This is set right after submit, while initSpine may still be running; show uses the
		// actors initSpine creates, so show must not be called before that task completes.
		initFinish = true;
	}

	private void initSpine() {
		sounds = new BaseSound(1);
		// Asset paths swap the template's role or prefix for the chosen one. With name lo_cat and
		// prefix lo this gives sfx_lo_cat.mp3, and below, after lo_ is stripped from the name,
		// svo_cat_win.mp3 and svo_cat_lose.mp3.
		sounds.add("win", "common/window/sound/sfx_en_fox.mp3".replace("en_fox", name), 0.7f);
		sounds.add("effect", "common/window/sound/sfx_effect.mp3", 0.5f);
		sounds.add("win_voice", "common/window/sound/svo_rabbit_win.mp3".replace("rabbit_win", name.replace(classType + "_", "") + "_win"), 0.6f);
		sounds.add("lose_voice", "common/window/sound/svo_rabbit_lose.mp3".replace("rabbit_lose", name.replace(classType + "_", "") + "_lose"), 0.6f);
		showGroup = new BaseGroup();
		showGroup.setSize(getWidth(), getHeight());
		showGroup.setOrigin(Align.center);
		wordWin = new SpineGroup("common/window/anim/win.atlas");
		wordLose = new SpineGroup("common/window/anim/lose.atlas");
		back = new SpineGroup("common/window/anim/en_bg.atlas".replace("en_bg", classType + "_bg"));
		front = new SpineGroup("common/window/anim/en_fg.atlas".replace("en_fg", classType + "_fg"));
		frontLose = new SpineGroup("common/window/anim/en_fg_lose.atlas".replace("en_fg", classType + "_fg"));
		light = new SpineGroup("common/window/anim/light.atlas");
		exit = new SpineGroup("common/window/anim/exit.atlas");
		again = new SpineGroup("common/window/anim/again.atlas");
		star1 = new SpineGroup("common/window/anim/star.atlas");
		star2 = new SpineGroup("common/window/anim/star.atlas");
		initHero();

		wordWin.setSizeToSpine();
		wordLose.setSizeToSpine();
		back.setSizeToSpine();
		front.setSizeToSpine();
		frontLose.setSizeToSpine();
		light.setSizeToSpine();
		exit.setSizeToSpine();
		again.setSizeToSpine();
		star1.setSizeToSpine();
		star2.setSizeToSpine();

		wordWin.setPosition(getWidth() * 0.5f, 360, Align.center);
		wordLose.setPosition(getWidth() * 0.5f, 360, Align.center);
		back.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		front.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		frontLose.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);

		if (classType.equals("en")) {
			front.moveBy(-30, -5);
			frontLose.moveBy(-30, -5);
		} else if (classType.equals("lo")) {
			front.moveBy(0, -30);
			frontLose.moveBy(0, -40);
		}

		light.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		star1.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		star2.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		exit.setPosition(getWidth() * 0.45f, 220, Align.center);
		again.setPosition(getWidth() * 0.55f, 220, Align.center);

		bg = new BaseImage();
		addActor(bg);
		addActor(light);
		addActor(star1);
		addActor(star2);

		showGroup.addActor(back);
		// Both foregrounds are attached here, but show removes them and playSpine adds back only
		// the one for the result.
		showGroup.addActors(front, frontLose);

		exit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exit.playAnim("touch_up", false, new Runnable() {
					@Override
					public void run() {
						BaseScreen.getScreen().onBack(true);
						hide();
					}
				});
			}
		});
		again.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				again.playAnim("touch_up", false, new Runnable() {
					@Override
					public void run() {
						hide();
						BaseScreen.getScreen().replay();
					}
				});
			}
		});
	}

	private void initHero() {
		animWin = new SpineGroup("common/window/anim/en_fox.atlas".replace("en_fox", name));
		animWin.setSizeToSpine();
		// The bottom origin and the different heights (560 for win, 580 for lose) set where each
		// hero stands; the en course shifts both 30 to the right and drops the lose hero 20 lower.
		animWin.setOrigin(Align.bottom);
		animWin.setPosition(getWidth() * 0.5f, 560, Align.center);
		animLose = new SpineGroup("common/window/anim/en_fox_lose.atlas".replace("en_fox", name));
		animLose.setSizeToSpine();
		animLose.setOrigin(Align.bottom);
		animLose.setPosition(getWidth() * 0.5f, 580, Align.center);
		if (classType.equals("en")) {
			animWin.moveBy(30, 0);
			animLose.moveBy(30, -20);
		}
	}

	/**
	 * The backdrop loops start at once. The hero and its voice wait for the 0.3 s fade plus 0.2 s.
	 * The title, again button and exit button appear at 0.7 s, 1.0 s and 1.3 s, because each delay
	 * in the sequence counts from the end of the step before it.
	 */
	private void playSpine(final boolean pass) {
		addActor(showGroup);
		star1.setVisible(true);
		star2.setVisible(true);
		light.setVisible(true);
		star1.playAnim("idle", true);
		star2.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
			@Override
			public void run() {
				star2.playAnim("idle", true);
			}
		})));
		light.getSpine().setTimeScale(1);
		// The time scale is reset to 1 first because it may still be 0.5 from the idle loop of a
		// previous show.
		light.playAnim("in", false, 0f, new Runnable() {
			@Override
			public void run() {
				light.getSpine().setTimeScale(0.5f);
				light.playAnim("idle", true);
			}
		});
		back.playAnim("in", false, 0f, new Runnable() {
			@Override
			public void run() {
				back.playAnim("idle", true);
			}
		});
		(pass ? front : frontLose).playAnim("in", false, 0f, new Runnable() {
			@Override
			public void run() {
				(pass ? front : frontLose).playAnim("idle", true);
			}
		});
		showGroup.addActor(pass ? front : frontLose);
		bg.addAction(Actions.sequence(Actions.alpha(0.6f, 0.3f), Actions.delay(0.2f, Actions.run(new Runnable() {
			@Override
			public void run() {
				// Inserting right after back puts the hero above the backdrop and below the
				// foreground.
				showGroup.addActorAfter(back, pass ? animWin : animLose);
				(pass ? animWin : animLose).playAnim("idle", true, 0f, null);
				sounds.play(pass ? "win_voice" : "lose_voice", false);
			}
		}))));
		addAction(Actions.sequence(Actions.delay(0.7f, Actions.run(new Runnable() {
			@Override
			public void run() {
				addActor(pass ? wordWin : wordLose);
				(pass ? wordWin : wordLose).playAnim("idle", false);
			}
		})), Actions.delay(0.3f, Actions.run(new Runnable() {
			@Override
			public void run() {
				addActor(again);
				again.playAnim("in", false);
			}
		})), Actions.delay(0.3f, Actions.run(new Runnable() {
			@Override
			public void run() {
				addActor(exit);
				exit.playAnim("in", false);
			}
		}))));
	}

	public void hide() {
		if (isShow) {
			isShow = false;
		}
	}

	/**
	 * Score 80 or above counts as a win, so 80 wins and 79 loses.
	 */
	public void show(int score) {
		if (!isShow) {
			isShow = true;
			// Every actor a previous show added is detached first, so each showing starts from the
			// same layout.
			wordWin.remove();
			wordLose.remove();
			again.remove();
			exit.remove();
			animWin.remove();
			animLose.remove();
			frontLose.remove();
			front.remove();
			showGroup.remove();
			// A 1x1 white pixel, made transparent and scaled by the group's size, covers the whole
			// group; playSpine fades its alpha to 0.6 as a dimming layer.
			bg.setDrawable(BaseImage.getDrawable(Color.WHITE, 1, 1));
			bg.setColor(Color.CLEAR);
			bg.setScale(getWidth(), getHeight());
			sounds.play("win", false);
			sounds.play("effect", false);
			BaseGame.EVENT.setPlay(true);
			playSpine(score >= 80);
		}
	}

	public boolean isShow() {
		return isShow;
	}
}
