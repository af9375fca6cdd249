package com.elrotro.g202;

import static com.elrotro.g198.Stage198Test.get;
import static com.elrotro.g198.Stage198Test.played;
import static com.elrotro.g198.Stage198Test.stage;
import static com.elrotro.g198.Stage198Test.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.record.RecordStage;
import com.elrotro.widget.BaseSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 5's room game (issue 6), reached through the menu of debug mode. */
@RunWith(RobolectricTestRunner.class)
public class Stage202Test {
	static final String[] ICONS = {"door", "desk", "chair", "floor", "wallpaper", "window"};

	/** The menu, scrolled to chapter 5 (off the screen at first), its button, then Stage202 after the intro and prompt. */
	static Stage202 room(Device d) {
		until(d, 30, () -> played("bgm_menu.mp3")).seconds(2).drag(1000, 400, 300, 400, 15).seconds(2);
		d.tap(MainStage.getInstance().getChapters()[4]);
		until(d, 10, () -> Device.stage() instanceof BaseSplash);
		Stage202 s = stage(d, Stage202.class);
		until(d, 15, () -> ((Actor) get(s, "ui_door")).isTouchable());
		return s;
	}

	static float alpha(Stage202 s, String field) {
		return ((Actor) get(s, field)).getColor().a;
	}

	@Test
	public void sixIconsTurnTheRoomBackAndForthThenTheConfirmButtonEndsTheStage() {
		Device d = Device.start(new Intent(), true);
		Stage202 s = room(d);
		String[] turned = {"door2", "desk_front2", "chair_front2", "floor2", "wallpaper2", "window2"};
		String[] covers = {"d_door", "d_desk_front", "d_chair_front", "d_floor", "d_wallpaper", "d_window"};
		BaseImage button = get(s, "button");
		for (int i = 0; i < 6; i++) {
			BaseGroup icon = get(s, "ui_" + ICONS[i]);
			BaseImage word = get(s, "w_" + ICONS[i]);
			d.tap(icon);
			until(d, 2, () -> word.getStage() == s);
			assertTrue(Device.sounds.contains("ch5/g202/sound/svo_en011_ch5_" + ICONS[i] + ".mp3"));
			until(d, 5, () -> icon.isTouchable());
			assertNull(word.getStage());
			assertEquals(1, alpha(s, turned[i]), 0);
			assertEquals(0, alpha(s, covers[i]), 0);
			assertEquals(1, icon.getChildren().get(1).getColor().a, 0);
			assertEquals(i == 5, button.getStage() == s);
		}
		// Tapped again, the door turns back, and says its word again.
		int said = Device.sounds.size();
		d.tap((Actor) get(s, "ui_door"));
		until(d, 5, () -> ((Actor) get(s, "ui_door")).isTouchable());
		assertTrue(Device.sounds.subList(said, Device.sounds.size()).contains("ch5/g202/sound/svo_en011_ch5_door.mp3"));
		assertEquals(1, alpha(s, "door"), 0);
		assertEquals(0, alpha(s, "door2"), 0);

		until(d, 2, () -> button.getTouchable() == Touchable.enabled);
		d.tap(button);
		assertSame(s, ((Actor) get(s, "zhang")).getStage());
		assertSame(s, ((Actor) get(s, "star")).getStage());
		assertNull(((Actor) get(s, "ui_door")).getStage());
		assertTrue(Device.sounds.contains("ch5/g202/sound/sfx_star.mp3"));
		until(d, 5, () -> alpha(s, "fox") == 1 && alpha(s, "teacher") == 1 && alpha(s, "tiantian") == 1);
		stage(d, RecordStage.class);
		assertTrue(played("lvo_en011_ch5_003.mp3"));
	}

	@Test
	public void backInTheMiddleOfTheChapterReturnsToTheMenu() {
		Device d = Device.start(new Intent(), true);
		Stage202 s = room(d);
		BaseChapter chapter = BaseScreen.getScreen().currentChapter();
		d.tap((Actor) get(s, "ui_desk")).seconds(1).back();
		stage(d, MainStage.class);
		assertEquals(1, (int) get(chapter, "isExit"));
	}
}
