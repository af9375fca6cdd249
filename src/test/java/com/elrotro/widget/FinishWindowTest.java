/*
 * Checks the finish window's win and lose outcome at the 80 boundary, and how a chapter's score is
 * built from its stages in market mode. Scored is a stage whose score is the Integer it is given,
 * so a chapter of such stages yields a known average. loadStage is polled until the chapter has
 * loaded everything, and then the chapter's score and the stored market value are read.
 */
package com.elrotro.widget;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.finishWindow;
import static com.elrotro.device.Screen.market;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.videoStage.VideoStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The finish window and the chapter's score behind it, in market mode. */
@RunWith(RobolectricTestRunner.class)
public class FinishWindowTest {
	/**
	 * Voices the window plays on a win and on a loss.
	 */
	private static final String WIN = "common/window/sound/svo_fox_win.mp3", LOSE = "common/window/sound/svo_fox_lose.mp3";

	/** A stage scoring what it is given, for a chapter built as ChapterManager builds one. */
	public static class Scored extends BaseStage {
		private final int score;

		/**
		 * Takes Integer because addStage passes boxed arguments and needs a constructor that
		 * matches them.
		 */
		public Scored(Integer score) {
			super("scored");
			this.score = score;
		}

		@Override
		public int getScore() {
			return score;
		}
	}

	@Test
	public void eightyWinsAndSeventyNineLoses() {
		Device d = chapter(menu(false), 1);
		until(d, 40, () -> Device.stage() instanceof VideoStage);
		FinishWindow w = finishWindow();
		Device.stage().addActor(w);
		w.show(79);
		d.seconds(1);
		assertTrue(Device.sounds.contains(LOSE));
		assertFalse(Device.sounds.contains(WIN));
		assertSame(w, Screen.<Actor>field(w, "wordLose").getParent());
		// Hidden before the second show, so the 80 result replaces the lose word.
		w.hide();
		w.show(80);
		d.seconds(1);
		assertTrue(Device.sounds.contains(WIN));
		assertSame(w, Screen.<Actor>field(w, "wordWin").getParent());
		// Showing the win removes the lose word from the window.
		assertSame(null, Screen.<Actor>field(w, "wordLose").getParent());
	}

	@Test
	public void theChapterScoreAveragesItsScoringStagesAndMarketKeepsTheBest() {
		market().edit().putInt("ch3", 90).commit();
		Device d = Device.start(new Intent(), false).seconds(1);
		BaseChapter c = new BaseChapter("ch3");
		c.addStage(Scored.class, 80);
		c.addStage(Scored.class, -1);
		c.addStage(Scored.class, 75);
		until(d, 40, c::loadStage);
		// Stages scoring −1 are excluded: (80 + 75) / 2 = 77.5, stored as the integer 77.
		assertEquals(77, c.getScore());
		// Market keeps 90 because it is higher than 77.
		assertEquals(90, market().getInt("ch3", -1));
		BaseChapter none = new BaseChapter("ch4");
		none.addStage(Scored.class, -1);
		until(d, 40, none::loadStage);
		// With no scoring stage the chapter counts as 100, and market stores it.
		assertEquals(100, none.getScore());
		assertEquals(100, market().getInt("ch4", -1));
	}
}
