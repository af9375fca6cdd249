/*
 * Builds chapter 5's RecordStage with one word and two sentences and steps through all three
 * items. For each item it waits for the model voice, checks that a recorded take follows, then
 * checks that the bar advances and one praise voice plays. The sentence background appears after
 * the word, and the chapter finishes with full marks. takes() holds one recording per item, in
 * order.
 */
package com.elrotro.record;

import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.played;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.startForRecording;
import static com.elrotro.device.Screen.takes;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.R.Rl00en011;
import com.elrotro.UI.GameBar;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.l00en011.ChapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 5's recording stage, built as ChapterManager builds it, with one word and both sentences. */
@RunWith(RobolectricTestRunner.class)
public class RecordStageTest {
	@Test
	public void eachItemIsSaidRecordedPlayedBackAndScoredThenTheChapterFinishes() {
		// The device starts with recording enabled, so the microphone produces takes.
		Device d = menu(startForRecording());
		BaseChapter chapter = new BaseChapter(ChapterManager.CH_5);
		// One word and two sentences make three items, which the model array and the loop follow.
		chapter.addStage(RecordStage.class, chapter.getChapterId(), Rl00en011.ch5.record_.class, new String[] {"desk"}, new String[] {"the desk is dirty", "the desk is clean"});
		BaseScreen.getScreen().setChapter(chapter);
		RecordStage s = stage(d, RecordStage.class);
		GameBar bar = field(s, "bar");
		String[] model = {"lvo_desk_w.mp3", "lvo_the_desk_is_dirty_s.mp3", "lvo_the_desk_is_clean_s.mp3"};
		for (int i = 0; i < 3; i++) {
			// A copy of i for the lambdas.
			int n = i;
			until(d, 10, () -> played(model[n]));
			// No take for this item exists until its model voice has played.
			assertEquals(i, takes().size());
			// The microphone records some 3 s (a whole number of its 0.25 s reads), then the take plays back.
			until(d, 10, () -> takes().size() == n + 1);
			// Threshold 44 + 2.5 × 176400 = 441044 bytes, which a 3 s take passes with room to
			// spare.
			assertTrue(takes().get(i).length() > 44 + 2.5 * 176400);
			// The take is saved before the bar advances; the bar moves only after playback and
			// scoring.
			assertEquals(i, bar.getTimes());
			until(d, 5, () -> bar.getTimes() == n + 1);
			// Each item so far has played exactly one of the six praise voices.
			assertEquals(i + 1, Device.sounds.stream().filter(p -> p.matches("common/record/recordStage/sound/svo_record[1-6].mp3")).count());
			// After the word, the sentence background appears before the next item.
			if (i == 0) until(d, 8, () -> ((Actor) field(s, "bgSentense")).getStage() == s);
		}
		until(d, 8, Screen::finishShown);
		assertEquals(100, s.getScore());
		assertEquals(100, chapter.getScore());
	}
}
