/*
 * Opens chapter 5 from the menu and plays Stage202, where each of six icons swaps a part of the
 * room for its other picture. In turn, each icon shows its word and says it, hides the word, turns
 * its part, lights its mark and becomes touchable again. Tapping the door a second time turns it
 * back. The confirm button appears after the sixth icon, and tapping it brings in the star and the
 * characters, then hands over to RecordStage.
 */
package com.elrotro.g202;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.played;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrotro.device.Device;
import com.elrotro.record.RecordStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 5's room game, reached through the menu of debug mode. */
@RunWith(RobolectricTestRunner.class)
public class Stage202Test {
	/**
	 * Part names; the icon field ("ui_" + name), the word field ("w_" + name) and the voice file
	 * are all derived from them.
	 */
	private static final String[] ICONS = {"door", "desk", "chair", "floor", "wallpaper", "window"};

	/**
	 * Reads a stage field as an Actor and returns its current alpha, so a room picture's
	 * visibility can be checked.
	 */
	private static float alpha(Stage202 s, String name) {
		return ((Actor) field(s, name)).getColor().a;
	}

	@Test
	public void sixIconsTurnTheRoomBackAndForthThenTheConfirmButtonEndsTheStage() {
		// The menu scrolled to chapter 5 (off the screen at first), its button, then Stage202 after the intro and prompt.
		Device d = chapter(menu(true).drag(1000, 400, 300, 400, 15).seconds(2), 5);
		Stage202 s = stage(d, Stage202.class);
		// The icons become touchable only after the intro and prompt, hence the 15 s wait.
		until(d, 15, () -> ((Actor) field(s, "ui_door")).isTouchable());
		// Index for index with ICONS: the picture that each icon turns visible, and the cover it
		// hides.
		String[] turned = {"door2", "desk_front2", "chair_front2", "floor2", "wallpaper2", "window2"};
		String[] covers = {"d_door", "d_desk_front", "d_chair_front", "d_floor", "d_wallpaper", "d_window"};
		BaseImage button = field(s, "button");
		for (int i = 0; i < 6; i++) {
			BaseGroup icon = field(s, "ui_" + ICONS[i]);
			BaseImage word = field(s, "w_" + ICONS[i]);
			d.tap(icon);
			until(d, 2, () -> word.getStage() == s);
			assertTrue(Device.sounds.contains("ch5/g202/sound/svo_en011_ch5_" + ICONS[i] + ".mp3"));
			// The icon becomes touchable again only when its sequence is over, so the checks below
			// see its final state.
			until(d, 5, () -> icon.isTouchable());
			assertNull(word.getStage());
			assertEquals(1, alpha(s, turned[i]), 0);
			assertEquals(0, alpha(s, covers[i]), 0);
			// The icon's second child is fully opaque once its part has been turned.
			assertEquals(1, icon.getChildren().get(1).getColor().a, 0);
			// The button is on the stage only after the sixth icon, i == 5.
			assertEquals(i == 5, button.getStage() == s);
		}
		// Tapped again, the door turns back, and says its word again.
		int said = Device.sounds.size();
		d.tap((Actor) field(s, "ui_door"));
		until(d, 5, () -> ((Actor) field(s, "ui_door")).isTouchable());
		assertTrue(Device.sounds.subList(said, Device.sounds.size()).contains("ch5/g202/sound/svo_en011_ch5_door.mp3"));
		assertEquals(1, alpha(s, "door"), 0);
		assertEquals(0, alpha(s, "door2"), 0);

		// The button is on the stage from the sixth icon, but it waits a moment before it takes
		// taps.
		until(d, 2, () -> button.getTouchable() == Touchable.enabled);
		d.tap(button);
		// Straight after the tap, the picture named zhang and the star are added and the icons are
		// removed.
		assertSame(s, ((Actor) field(s, "zhang")).getStage());
		assertSame(s, ((Actor) field(s, "star")).getStage());
		assertNull(((Actor) field(s, "ui_door")).getStage());
		assertTrue(Device.sounds.contains("ch5/g202/sound/sfx_star.mp3"));
		until(d, 5, () -> alpha(s, "fox") == 1 && alpha(s, "teacher") == 1 && alpha(s, "tiantian") == 1);
		// The stage then gives way to RecordStage, whose first voice is the chapter's third one.
		stage(d, RecordStage.class);
		assertTrue(played("lvo_en011_ch5_003.mp3"));
	}
}
