/*
 * Runs chapter videos from the menu, through the real Activity, and checks how VideoStage handles
 * its bar, its scoring and how it leaves. video() taps a chapter, checks the current chapter's id
 * and waits for the VideoStage. The tests cover pause, the language switch, replay, next, the left
 * and right chapter points, back from the splash or the video, and the finish window's again and
 * exit. Scores stored beforehand through market() decide whether next is shown. A hand-built
 * chapter checks that a stage without a matching constructor is left out.
 */
package com.elrotro.videoStage;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.finishShown;
import static com.elrotro.device.Screen.finishWindow;
import static com.elrotro.device.Screen.image;
import static com.elrotro.device.Screen.market;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.playing;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.videoPlayer.VideoPlayer;
import com.elrotro.widget.BaseSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapters 1 and 6: splash, video and its bar, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class ChapterVideoTest {
	/** Taps chapter n on the menu and runs until its video shows, the stage switch done. */
	private static VideoStage video(Device d, int n) {
		chapter(d, n);
		// Tapping chapter n must also make "ch" + n the current chapter.
		assertEquals("ch" + n, BaseScreen.getScreen().currentChapter().getChapterId());
		return stage(d, VideoStage.class);
	}

	/**
	 * Chapter 1 watched to its end wins; market mode stores the score, "again" replays the chapter
	 * from its first stage, and "exit" returns to the menu, where chapter 2 is open now.
	 */
	@Test
	public void chapterOneShowsItsVideoWithTheLanguageBarAndEndsInAWin() {
		Device d = menu(false);
		VideoStage v = video(d, 1);
		VideoPlayer p = v.getVideo();
		assertNotNull(playing("videos/l00en011_ch1_0_en.mp4"));
		// The bar's furthest progress tracks position / duration to within 0.05.
		assertEquals(p.currentPosition() / (float) p.duration(), v.bar.getMaxProgress(), 0.05f);
		// Tapping the video brings its bar up.
		d.tap(p);
		assertTrue(v.bar.isVisible());
		Actor play = v.bar.findActor("pause");
		d.tap(play);
		assertFalse(p.isPlaying());
		// While paused, the position stays the same over three frames.
		int at = p.currentPosition();
		d.frames(3);
		assertEquals(at, p.currentPosition());
		d.tap(play);
		assertTrue(p.isPlaying());
		at = p.currentPosition();
		// The language button switches to the file without the _en suffix; the position does not
		// go back.
		d.tap(v.bar.findActor("ch"));
		until(d, 40, () -> playing("videos/l00en011_ch1_0.mp4") != null);
		assertTrue(p.currentPosition() >= at);
		until(d, 40, Screen::finishShown).seconds(2);
		assertEquals(100, v.getScore());
		assertTrue(Device.sounds.contains("common/window/sound/svo_fox_win.mp3"));
		// In market mode, the chapter's score is stored under its id.
		assertEquals(100, market().getInt("ch1", -1));

		BaseChapter chapter = BaseScreen.getScreen().currentChapter();
		// "Again" replays the same chapter object from its first stage, which is the splash.
		d.tap(field(finishWindow(), "again"));
		until(d, 40, () -> Device.stage() instanceof BaseSplash);
		assertFalse(finishShown());
		assertSame(chapter, BaseScreen.getScreen().currentChapter());
		assertSame(chapter.getStages().first(), Device.stage());
		until(d, 40, Screen::finishShown).seconds(2);
		d.tap(field(finishWindow(), "exit"));
		until(d, 40, () -> Device.stage() instanceof MainStage).seconds(2);
		assertFalse(finishShown());
		// After the win, index 1 is unlocked and index 2 stays locked.
		assertFalse(MainStage.getInstance().isLocked(1));
		assertTrue(MainStage.getInstance().isLocked(2));
	}

	/** A stage with no constructor for its arguments is left out, and the chapter loads and plays the rest. */
	@Test
	public void aStageThatCannotBeBuiltIsLeftOut() {
		Device d = menu(false);
		BaseChapter c = new BaseChapter("ch1");
		c.addStage(VideoStage.class, "ch1");
		// A constructor matching these arguments is missing, so only the first stage is kept.
		c.addStage(VideoStage.class, "ch1", 0, VideoStage.VideoType.lauChangeBar);
		BaseScreen.getScreen().setChapter(c);
		stage(d, VideoStage.class);
		assertEquals(1, c.getStages().size);
	}

	@Test
	public void chapterSixPlaysItsSplashThenItsVideoThenTheFinishWindow() {
		// Stored before the menu starts, ch5 is given 80, the lowest winning score in
		// FinishWindowTest.
		market().edit().putInt("ch5", 80).commit();
		Device d = menu(false).seconds(1);
		video(d, 6);
		assertTrue(Device.sounds.contains("common/sound/mainstage/sfx_menu_select.mp3"));
		assertNotNull(playing("videos/l00en011_ch6_0.mp4"));
		until(d, 40, Screen::finishShown);
	}

	@Test
	public void backOnTheSplashAndTheBarsBackOnTheVideoLeaveTheChapterForTheMenu() {
		Device d = menu(false);
		d.tap(MainStage.getInstance().getChapters()[0]);
		// Back counts once the splash's own delays are over, while its title voice plays.
		until(d, 40, () -> playing("ch1/splash/svo_learn_words.mp3") != null).back();
		until(d, 40, () -> Device.stage() instanceof MainStage).seconds(3);
		assertTrue(Device.stage() instanceof MainStage);
		assertNull(playing("svo_learn_words.mp3"));
		// Leaving from the splash stores 0 for the chapter.
		assertEquals(0, market().getInt("ch1", -1));

		VideoStage v = video(d, 1);
		d.tap(v.getVideo()).tap(image("common/ui/game/back.png"));
		until(d, 40, () -> Device.stage() instanceof MainStage);
		// exitOnMid records the part watched so far (market mode keeps it), which opens nothing.
		int score = market().getInt("ch1", -1);
		// Leaving mid-video stores a score above 0, no more than the stage's own score and under
		// 80.
		assertTrue(score > 0 && score <= v.getScore() && v.getScore() < 80);
		d.seconds(2);
		// A score under 80 leaves index 1 locked.
		assertTrue(MainStage.getInstance().isLocked(1));
		assertNull(playing(".mp4"));
	}

	@Test
	public void nextShowsOnlyOnceTheChapterIsPassedAndSkipsToItsEnd() {
		// A stored 80 counts as passed, so next is visible from the start.
		market().edit().putInt("ch1", 80).commit();
		Device d = menu(false);
		VideoStage v = video(d, 1);
		d.tap(v.getVideo());
		Image next = image("common/ui/game/next.png");
		assertTrue(next.isVisible());
		d.tap(next);
		// Next stops the video before its end, yet the chapter finishes with 100.
		assertFalse(v.getVideo().isPlaying());
		assertTrue(v.getVideo().currentPosition() < v.getVideo().duration());
		until(d, 40, Screen::finishShown);
		assertEquals(100, v.getScore());
	}

	/** With one chapter point, 0.9 s into the video: left before it and right on it both go to it. */
	@Test
	public void leftAndRightWrapToTheOnlyChapterPoint() {
		market().edit().putInt("ch1", 80).commit();
		Device d = menu(false);
		BaseChapter chap = new BaseChapter("ch1");
		// One chapter point at 900 ms; the label shows the point reached over the number of
		// points, so "0/1" at first.
		chap.addStage(VideoStage.class, "ch1", 0, VideoStage.VideoType.wordsBar, new Integer[] {900});
		BaseScreen.getScreen().setChapter(chap);
		VideoStage v = stage(d, VideoStage.class);
		Label label = field(v.bar, "label");
		d.tap(v.getVideo());
		assertEquals("0/1", label.getText().toString());
		d.tap(Screen.<Actor>field(v.bar, "btnLeft"));
		assertTrue(v.getVideo().currentPosition() >= 900);
		until(d, 1, () -> "1/1".equals(label.getText().toString()));
		d.tap(Screen.<Actor>field(v.bar, "btnRight"));
		// Right also lands on the single point, between 900 and 1000 ms.
		assertTrue(v.getVideo().currentPosition() >= 900 && v.getVideo().currentPosition() < 1000);
	}

	@Test
	public void theBarFollowsTheVideoButTheScoreKeepsTheFurthestPointWatched() {
		Device d = menu(false);
		VideoStage v = video(d, 1);
		// With no stored score, next is hidden.
		assertFalse(image("common/ui/game/next.png").isVisible());
		until(d, 40, () -> v.bar.findActor("replay") != null);
		TextureRegion fill = field(v.bar, "barFg");
		// A full bar is 480 wide; just after replay it is under half of that.
		assertEquals(480, fill.getRegionWidth());
		d.tap(v.bar.findActor("replay")).frames(3);
		assertTrue(v.getVideo().isPlaying());
		assertTrue(fill.getRegionWidth() < 240);
		// Furthest progress and score keep the full watch even as the bar restarts.
		assertEquals(1, v.bar.getMaxProgress(), 0);
		assertEquals(100, v.getScore());
	}
}
