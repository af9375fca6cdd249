package com.elrotro.videoStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseScreen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.videoPlayer.VideoPlayer;
import com.elrotro.widget.BaseSplash;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Chapters 1 and 6 (issue 4): splash, video and its bar, through the real Activity. */
@RunWith(RobolectricTestRunner.class)
public class ChapterVideoTest {
	static Device until(Device d, BooleanSupplier c) {
		for (int i = 0; i < 40 * Device.FPS && !c.getAsBoolean(); i++) d.frames(1);
		assertTrue(c.getAsBoolean());
		return d;
	}

	/** Market mode (scores: chapter, score pairs stored beforehand) or debug mode, run to the menu. */
	static Device menu(boolean mtos, Object... scores) {
		for (int i = 0; i < scores.length; i += 2)
			RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0).edit().putInt((String) scores[i], (Integer) scores[i + 1]).commit();
		Device d = Device.start(new Intent(), mtos);
		return until(d, () -> playing("bgm_menu.mp3") != null).seconds(2);
	}

	/** Taps chapter n on the menu and runs until its video shows, the stage switch done. */
	static VideoStage video(Device d, int n) {
		d.tap(MainStage.getInstance().getChapters()[n - 1]);
		until(d, () -> Device.stage() instanceof BaseSplash);
		assertEquals("ch" + n, BaseScreen.getScreen().currentChapter().getChapterId());
		until(d, () -> Device.stage() instanceof VideoStage && BaseScreen.getScreen().lastStage() == null);
		return (VideoStage) Device.stage();
	}

	static MediaPlayer playing(String file) {
		for (MediaPlayer p : Device.players) {
			ShadowMediaPlayer s = shadowOf(p);
			if (s.getState() == ShadowMediaPlayer.State.STARTED && ReflectionHelpers.<String>getField(s.getDataSource(), "dataSource").endsWith(file)) return p;
		}
		return null;
	}

	static boolean finishShown() {
		return ((MainScreen) BaseScreen.getScreen()).getFinishWindow().isShow();
	}

	static Image image(Group g, String texture) {
		for (Actor a : g.getChildren())
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable && texture.equals(((FileTextureData)
					((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().path())) return (Image) a;
		return null;
	}

	@Test
	public void chapterOneShowsItsVideoWithTheLanguageBarAndEndsInAWin() {
		Device d = menu(false);
		VideoStage v = video(d, 1);
		VideoPlayer p = v.getVideo();
		assertNotNull(playing("videos/l00en011_ch1_0_en.mp4"));
		assertEquals(p.currentPosition() / (float) p.duration(), v.bar.getMaxProgress(), 0.05f);
		d.tap(p);
		assertTrue(v.bar.isVisible());
		Actor play = v.bar.findActor("pause");
		d.tap(play);
		assertFalse(p.isPlaying());
		int at = p.currentPosition();
		d.frames(3);
		assertEquals(at, p.currentPosition());
		d.tap(play);
		assertTrue(p.isPlaying());
		at = p.currentPosition();
		d.tap(v.bar.findActor("ch"));
		until(d, () -> playing("videos/l00en011_ch1_0.mp4") != null);
		assertTrue(p.currentPosition() >= at);
		until(d, ChapterVideoTest::finishShown).seconds(1);
		assertEquals(100, v.getScore());
		assertTrue(Device.sounds.contains("common/window/sound/svo_fox_win.mp3"));
	}

	@Test
	public void chapterSixPlaysItsSplashThenItsVideoThenTheFinishWindow() {
		Device d = menu(false, "ch5", 80).seconds(1);
		video(d, 6);
		assertTrue(Device.sounds.contains("common/sound/mainstage/sfx_menu_select.mp3"));
		assertNotNull(playing("videos/l00en011_ch6_0.mp4"));
		until(d, ChapterVideoTest::finishShown);
	}

	@Test
	public void backOnTheSplashAndTheBarsBackOnTheVideoLeaveTheChapterForTheMenu() {
		Device d = menu(false);
		d.tap(MainStage.getInstance().getChapters()[0]);
		// Back counts once the splash's own delays are over, while its title voice plays.
		until(d, () -> playing("ch1/splash/svo_learn_words.mp3") != null).back();
		until(d, () -> Device.stage() instanceof MainStage).seconds(3);
		assertTrue(Device.stage() instanceof MainStage);
		assertNull(playing("svo_learn_words.mp3"));
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0).getInt("ch1", -1));

		VideoStage v = video(d, 1);
		d.tap(v.getVideo()).tap(image(v.bar, "common/ui/game/back.png"));
		until(d, () -> Device.stage() instanceof MainStage);
		// exitOnMid records the part watched so far (market mode keeps it), which opens nothing.
		int score = RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0).getInt("ch1", -1);
		assertTrue(score > 0 && score <= v.getScore() && v.getScore() < 80);
		d.seconds(2);
		assertTrue(MainStage.getInstance().isLocked(1));
		assertNull(playing(".mp4"));
	}

	@Test
	public void nextShowsOnlyOnceTheChapterIsPassedAndSkipsToItsEnd() {
		Device d = menu(false, "ch1", 80);
		VideoStage v = video(d, 1);
		d.tap(v.getVideo());
		Image next = image(v.bar, "common/ui/game/next.png");
		assertTrue(next.isVisible());
		d.tap(next);
		assertFalse(v.getVideo().isPlaying());
		assertTrue(v.getVideo().currentPosition() < v.getVideo().duration());
		until(d, ChapterVideoTest::finishShown);
		assertEquals(100, v.getScore());
	}

	@Test
	public void theBarFollowsTheVideoButTheScoreKeepsTheFurthestPointWatched() {
		Device d = menu(false);
		VideoStage v = video(d, 1);
		assertFalse(image(v.bar, "common/ui/game/next.png").isVisible());
		until(d, () -> v.bar.findActor("replay") != null);
		TextureRegion fill = ReflectionHelpers.getField(v.bar, "barFg");
		assertEquals(480, fill.getRegionWidth());
		d.tap(v.bar.findActor("replay")).frames(3);
		assertTrue(v.getVideo().isPlaying());
		assertTrue(fill.getRegionWidth() < 240);
		assertEquals(1, v.bar.getMaxProgress(), 0);
		assertEquals(100, v.getScore());
	}
}
