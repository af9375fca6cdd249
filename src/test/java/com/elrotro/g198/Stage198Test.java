/*
 * Plays chapter 2 from the debug menu, past its VideoStage into Stage198, and reads the stage's
 * own fields. It checks the idle hint first. It then taps seven items in order, each scoring 14,
 * and waits for the finish window, the stage and chapter scores and the win voice.
 */
package com.elrotro.g198;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.played;
import static com.elrotro.device.Screen.soundsPlayed;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.UI.GameBar;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.videoStage.VideoStage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 2: splash, video, then Stage198, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class Stage198Test {
	@Test
	public void sevenItemsSayTheirWordsThenTheChapterAveragesNinetyNine() {
		// Debug mode keeps chapter 2 open without scores.
		Device d = chapter(menu(true), 2);
		stage(d, VideoStage.class);
		Stage198 s = stage(d, Stage198.class);
		Actor door = field(s, "door"), window = field(s, "chuang");
		List<BaseImage> desks = field(s, "desks"), chairs = field(s, "chairs"), texts = field(s, "texts");
		// Listeners on the door mean the game now takes taps.
		until(d, 10, () -> door.getListeners().size > 0);
		// No tap: the hint (its TimeListener of 12 s) asks for the door 12 s after the prompt (which came 1.2 s before the listeners).
		d.seconds(10);
		assertFalse(played("lvo_clickdoor.mp3"));
		until(d, 1.5, () -> played("lvo_clickdoor.mp3"));

		GameBar bar = field(s, "bar");
		// The items are both desks and three of the chairs. text gives the index of the caption
		// that lights up for each word.
		Actor[] items = {door, window, desks.get(0), desks.get(1), chairs.get(0), chairs.get(3), chairs.get(4)};
		String[] words = {"door", "window", "desk", "desk", "chair", "chair", "chair"};
		int[] text = {1, 0, 2, 2, 3, 3, 3};
		for (int i = 0; i < 7; i++) {
			// said is counted before the tap, so the wait below needs a new play of the word.
			int n = i, said = soundsPlayed("ch2/g198/sound/svo_" + words[i] + ".mp3");
			d.tap(items[i]);
			// Taps while an item plays score nothing: the same item again, and the next one.
			if (i == 0) d.tap(door).tap(window);
			until(d, 6, () -> soundsPlayed("ch2/g198/sound/svo_" + words[n] + ".mp3") > said);
			until(d, 1, () -> texts.get(text[n]).getColor().a == 1);
			// A round ends when the bar counts it and isGameRunning is false. Only then is the
			// next item tapped.
			until(d, 6, () -> bar.getTimes() == n + 1 && !Screen.<Boolean>field(s, "isGameRunning"));
			// Each right item adds 14, so all seven give 7 × 14 = 98.
			assertEquals(14 * (i + 1), s.getScore());
			// Tapping the finished door again must add nothing. The next round still expects
			// exactly 28.
			if (i == 0) d.tap(door).seconds(1);
		}
		assertEquals(7, bar.getRightTimes());
		assertTrue(Device.sounds.contains("ch2/g198/sound/sfx_finish.mp3"));
		assertTrue(played("svo_success.mp3"));
		// The star particle actor must be on this stage.
		assertTrue(field(s, "star") instanceof CCParticleActor && ((Actor) field(s, "star")).getStage() == s);
		until(d, 8, Screen::finishShown);
		assertEquals(98, s.getScore());
		// The chapter's score of 99 differs from the stage's 98.
		assertEquals(99, BaseScreen.getScreen().currentChapter().getScore());
		until(d, 2, () -> Device.sounds.contains("common/window/sound/svo_fox_win.mp3"));
	}
}
