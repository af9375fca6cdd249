/*
 * Plays Stage200 from a chapter built by hand and checks its score for a given number of wrong
 * taps. play() builds the chapter, taps the wrong card the requested number of times in the first
 * round and then the right card in each of the four rounds. It waits for the finish window and the
 * losing voice, then returns the stage so each test can read its score and the chapter's score.
 */
package com.elrotro.g200;

import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.players;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

import com.elrotro.UI.GameBar;
import com.elrotro.device.Device;
import com.elrotro.widget.SpineGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage200's score: 25 for each right round, less 5 for each wrong tap; under 80 the losing window. */
@RunWith(RobolectricTestRunner.class)
public class Stage200Test {
	// From the menu, a chapter of Stage200 alone, built as ChapterManager builds chapter 3; wrong taps in
	// the first round, then the four right cards.
	private static Stage200 play(int wrong) {
		Device d = menu(true);
		BaseChapter c = new BaseChapter("ch3");
		c.addStage(Stage200.class, c.getChapterId());
		BaseScreen.getScreen().setChapter(c);
		Stage200 s = stage(d, Stage200.class);
		GameBar bar = field(s, "bar");
		for (int r = 0; r < 4; r++) {
			// A copy of r that the lambda below can capture, since r itself changes in the loop.
			int round = r;
			until(d, 10, () -> field(s, "clickEnable"));
			// Wrong taps happen only while r is 0, so later rounds each take a single right tap.
			for (int i = 0; r == 0 && i < wrong; i++) {
				SpineGroup card = field(s, "wrongCard");
				int encouraged = players("svo_en_encourage");
				d.tap(card);
				assertEquals("wrong", card.getSpine().currentAnim());
				until(d, 2, () -> field(s, "clickEnable"));
				// Each wrong tap plays the encourage voice once more, and the bar must still be at
				// 0 because only right rounds advance it.
				assertEquals(encouraged + 1, players("svo_en_encourage"));
				assertEquals(0, bar.getTimes());
			}
			d.tap(field(s, "rightCard"));
			// The bar counts finished rounds, so it reads round + 1 once this round's right card
			// is taken.
			until(d, 3, () -> bar.getTimes() == round + 1);
		}
		until(d, 5, () -> finishShown());
		// Both tests end below 80, so the losing sound is expected in each case.
		until(d, 2, () -> Device.sounds.contains("common/window/sound/svo_fox_lose.mp3"));
		return s;
	}

	@Test
	public void fiveWrongTapsScoreSeventyFiveAndLose() {
		Stage200 s = play(5);
		// 4 × 25 − 5 × 5 = 100 − 25 = 75, which is below 80 and so loses.
		assertEquals(75, s.getScore());
		assertEquals(75, BaseScreen.getScreen().currentChapter().getScore());
	}

	@Test
	public void twentyOneWrongTapsScoreZeroNotNone() {
		Stage200 s = play(21);
		// 100 − 21 × 5 = −5, yet the stage reports 0, and the chapter's score follows it.
		assertEquals(0, s.getScore());
		assertEquals(0, BaseScreen.getScreen().currentChapter().getScore());
	}
}
