package com.elrotro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.videoStage.VideoStage;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The finish window and the chapter's score behind it (issue 4), in market mode. */
@RunWith(RobolectricTestRunner.class)
public class FinishWindowTest {
	private static final String WIN = "common/window/sound/svo_fox_win.mp3", LOSE = "common/window/sound/svo_fox_lose.mp3";

	/** A stage scoring what it is given, for a chapter built as ChapterManager builds one. */
	public static class Scored extends BaseStage {
		private final int score;

		public Scored(Integer score) {
			super("scored");
			this.score = score;
		}

		@Override
		public int getScore() {
			return score;
		}
	}

	private static SharedPreferences market() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("elrotro_market_l00en011", 0);
	}

	private static Device until(Device d, BooleanSupplier c) {
		for (int i = 0; i < 40 * Device.FPS && !c.getAsBoolean(); i++) d.frames(1);
		assertTrue(c.getAsBoolean());
		return d;
	}

	private static Device menu() {
		Device d = Device.start(new Intent(), false);
		return until(d, () -> Device.players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED
				&& ReflectionHelpers.<String>getField(shadowOf(p).getDataSource(), "dataSource").endsWith("bgm_menu.mp3"))).seconds(2);
	}

	private static FinishWindow window() {
		return ((MainScreen) BaseScreen.getScreen()).getFinishWindow();
	}

	private static Actor button(String name) {
		return ReflectionHelpers.getField(window(), name);
	}

	/** Enters chapter 1 and runs until its finish window has brought in its buttons. */
	private static Device finish(Device d) {
		d.tap(MainStage.getInstance().getChapters()[0]);
		return until(d, () -> window() != null && window().isShow()).seconds(2);
	}

	@Test
	public void againReplaysTheChapterFromItsFirstStageAndExitReturnsToTheMenu() {
		Device d = finish(menu());
		BaseChapter chapter = BaseScreen.getScreen().currentChapter();
		d.tap(button("again"));
		until(d, () -> Device.stage() instanceof BaseSplash);
		assertFalse(window().isShow());
		assertSame(chapter, BaseScreen.getScreen().currentChapter());
		assertSame(chapter.getStages().first(), Device.stage());
		until(d, () -> window().isShow()).seconds(2);
		d.tap(button("exit"));
		until(d, () -> Device.stage() instanceof MainStage);
		assertFalse(window().isShow());
	}

	@Test
	public void aPassedChapterIsStoredAndOpensTheNextOneOnTheMenu() {
		Device d = menu();
		assertTrue(MainStage.getInstance().isLocked(1));
		finish(d);
		assertEquals(100, market().getInt("ch1", -1));
		d.tap(button("exit"));
		until(d, () -> Device.stage() instanceof MainStage).seconds(2);
		assertFalse(MainStage.getInstance().isLocked(1));
		assertTrue(MainStage.getInstance().isLocked(2));
	}

	@Test
	public void eightyWinsAndSeventyNineLoses() {
		Device d = menu();
		d.tap(MainStage.getInstance().getChapters()[0]);
		until(d, () -> Device.stage() instanceof VideoStage);
		FinishWindow w = window();
		Device.stage().addActor(w);
		w.show(79);
		d.seconds(1);
		assertTrue(Device.sounds.contains(LOSE));
		assertFalse(Device.sounds.contains(WIN));
		assertSame(w, ReflectionHelpers.<Actor>getField(w, "wordLose").getParent());
		w.hide();
		w.show(80);
		d.seconds(1);
		assertTrue(Device.sounds.contains(WIN));
		assertSame(w, ReflectionHelpers.<Actor>getField(w, "wordWin").getParent());
		assertSame(null, ReflectionHelpers.<Actor>getField(w, "wordLose").getParent());
	}

	@Test
	public void theChapterScoreAveragesItsScoringStagesAndMarketKeepsTheBest() {
		market().edit().putInt("ch3", 90).commit();
		Device d = Device.start(new Intent(), false).seconds(1);
		BaseChapter c = new BaseChapter("ch3");
		c.addStage(Scored.class, 80);
		c.addStage(Scored.class, -1);
		c.addStage(Scored.class, 75);
		until(d, c::loadStage);
		assertEquals(77, c.getScore());
		assertEquals(90, market().getInt("ch3", -1));
		BaseChapter none = new BaseChapter("ch4");
		none.addStage(Scored.class, -1);
		until(d, none::loadStage);
		assertEquals(100, none.getScore());
		assertEquals(100, market().getInt("ch4", -1));
	}
}
