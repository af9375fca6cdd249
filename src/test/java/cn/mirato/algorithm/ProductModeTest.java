/*
 * Runs the app in product mode and reads its SQLite file directly to check what a chapter play,
 * leaving a chapter midway and leaving the app each write, and how the menu shows locks and coins
 * from those rows. launch builds the starting intent, seed writes chapter schedules before a
 * launch as earlier plays would have, and q reads one number per query. exitApp is what ends a run
 * and writes the class records, so the tests that check class rows call it before they query.
 */
package cn.mirato.algorithm;

import static com.elrotro.device.Screen.chapter;
import static com.elrotro.device.Screen.field;
import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.stage;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.elrotro.access.ChapterGroup;
import com.elrotro.access.MainStage;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.videoStage.VideoStage;
import com.mirato.bean.ScheduleChapterBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Product mode (com.elrotro.mtos installed, uid 123) through the app's activity. */
@RunWith(RobolectricTestRunner.class)
public class ProductModeTest {
	@After
	public void tearDown() {
		BaseDb.init(null);
	}

	/**
	 * The extras come in name and value pairs, so ("sp_base_number_score", 100) puts one integer
	 * extra; each value must be an Integer for the cast.
	 */
	private static Device launch(int userType, Object... ints) {
		Intent i = new Intent().putExtra("uid", "123").putExtra("userType", userType);
		for (int k = 0; k < ints.length; k += 2) i.putExtra((String) ints[k], (Integer) ints[k + 1]);
		return menu(Device.start(i, true));
	}

	private static ChapterGroup ch(int n) {
		return MainStage.getInstance().getChapters()[n - 1];
	}

	private static String coin(int n) {
		StringBuilder b = new StringBuilder();
		// Joins the names of the coin widget's digit regions, read through its private fields, so
		// the assertions rely on each region being named by its digit.
		for (Object r : Screen.<Array<?>>field(field(ch(n), "coin"), "digits")) b.append(((AtlasRegion) r).name);
		return b.toString();
	}

	private static long q(String sql, String... args) {
		// A fresh read-only connection for each query, closed even when the query throws;
		// longForQuery returns the first column of the first row.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("elrotro.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db, sql, args);
		} finally {
			db.close();
		}
	}

	private static void exitApp(Device d) {
		// Two backs half a second apart, then up to 60 of until's steps for the activity to
		// finish.
		d.back().seconds(0.5).back();
		until(d, 60, d::finished);
	}

	// Writes chapter schedules (chId, highest score, coins it can give) as earlier plays would have.
	private static void seed(Object... chHighestCoin) {
		DbUtil db = new DbUtil(RuntimeEnvironment.getApplication(), "L00EN011");
		for (int k = 0; k < chHighestCoin.length; k += 3) {
			ScheduleChapterBean b = db.getScheduleChapterBean("123", (String) chHighestCoin[k]);
			b.setChTotalTimes(1);
			b.setChScoreHighest((Integer) chHighestCoin[k + 1]);
			// Completion follows the lock score of 80 here, so 100 and 85 both mark their chapters
			// complete.
			b.setChIsComp((Integer) chHighestCoin[k + 1] >= 80 ? 1 : 0);
			b.setChCanGetCoin((Integer) chHighestCoin[k + 2]);
			db.update(b);
		}
	}

	@Test
	public void menuLocksAndCoinsComeFromTheDatabase() {
		seed("ch1", 100, 3, "ch2", 85, 12);
		launch(1);
		// With ch1 and ch2 complete, ch3 opens as the next one and only ch4 to ch6 stay locked.
		for (int n = 1; n <= 6; n++) assertEquals("ch" + n, n > 3, ch(n).isLocked());
		assertEquals("3", coin(1));
		assertEquals("12", coin(2));
		assertEquals("20", coin(4)); // never played: 0.2 x 100
	}

	@Test
	public void superUserSeesEveryChapterOpen() {
		// userType 0 is the super user: no seed is needed for every chapter to be open.
		launch(0);
		for (int n = 1; n <= 6; n++) assertFalse("ch" + n, ch(n).isLocked());
	}

	@Test
	public void finishingAChapterWritesItsRecordsAndOpensTheNext() {
		Device d = launch(1, "sp_base_number_score", 100);
		assertTrue(ch(2).isLocked());
		// Chapter 1: a splash, left for a while 2 s in, then a one-second video.
		chapter(d, 1).seconds(2).pause().seconds(5).resume();
		// One wrong answer on ch1_word, which shows up below as chWrongTimes 1 and a rec_wrong
		// row.
		stage(d, VideoStage.class).setWrong("ch1_word");
		until(d, 60, Screen::finishShown);
		// The study time holds the 2 s before the pause as well as the time since the resume.
		assertTrue(q("SELECT chTotalTime FROM schedule_chapter") >= 2000 + q("SELECT chEndTime - chStartTime FROM rec_chapter"));
		// A first play earns 100 x 0.1 = 10 coins.
		assertEquals(10, q("SELECT totalCoin FROM user WHERE uid = '123'"));
		assertEquals(10, q("SELECT chCoin FROM chapter_get_coin WHERE uid = '123' AND chId = 'ch1'"));
		// chCanGetCoin 8 is the next play's coin: 10 x 0.8.
		assertEquals(1, q("SELECT COUNT(*) FROM schedule_chapter WHERE chId = 'ch1' AND chTotalTimes = 1 AND chScoreHighest = 100 AND chTotalTime > 0 AND chIsComp = 1 AND chCanGetCoin = 8"));
		assertEquals(1, q("SELECT COUNT(*) FROM rec_chapter WHERE chId = 'ch1' AND chIsExist = 0 AND chScore = 100 AND chCoin = 10 AND chWrongTimes = 1"));
		assertEquals(1, q("SELECT COUNT(*) FROM rec_wrong WHERE chId = 'ch1' AND studyId = 'ch1_word' AND chWrongTimes = 1"));
		d.seconds(3).tap(576, 580); // the window's exit
		// The menu is back and done once its root has no actions left, so the locks and coin read
		// below are settled.
		until(d, 60, () -> Device.stage() instanceof MainStage && Device.stage().getRoot().getActions().size == 0);
		d.seconds(2);
		assertFalse(ch(2).isLocked());
		assertTrue(ch(3).isLocked());
		assertEquals("8", coin(1));
		// The class's experience: average 100 / 6 chapters = 16 x 100 (the intent's score base), the
		// minutes played x 10, 1 play x 50.
		long minutes10 = (long) (q("SELECT chTotalTime FROM schedule_chapter") / 1000 / 60f * 10);
		assertEquals(1650 + minutes10, (int) field(field(MainStage.getInstance(), "expBar"), "exp"));
	}

	@Test
	public void leavingAChapterMidwayWritesOnlyItsRecord() {
		// No extras: the chapter is left after 2 s by a back, not finished.
		Device d = launch(1);
		chapter(d, 1).seconds(2).back();
		until(d, 60, () -> Device.stage() instanceof MainStage);
		assertEquals(1, q("SELECT COUNT(*) FROM rec_chapter WHERE uid = '123' AND chId = 'ch1' AND chIsExist = 1"));
		// The sum is zero only if every one of these six tables is empty.
		assertEquals(0, q("SELECT (SELECT COUNT(*) FROM user) + (SELECT COUNT(*) FROM chapter_get_coin) + (SELECT COUNT(*) FROM schedule_chapter)"
				+ " + (SELECT COUNT(*) FROM rec_wrong) + (SELECT COUNT(*) FROM schedule_class) + (SELECT COUNT(*) FROM rec_class)"));
	}

	@Test
	public void leavingTheAppWritesTheClassRecord() {
		seed("ch1", 90, 3, "ch2", 60, 15);
		// Coin base 200, count 30, time 5 and score 20, which the expected values below trace
		// through.
		Device d = launch(1, "sp_base_number_coin", 200, "sp_base_number_count", 30, "sp_base_number_time", 5, "sp_base_number_score", 20);
		exitApp(d);
		assertEquals(1, q("SELECT COUNT(*) FROM rec_class WHERE uid = '123' AND classId = 'L00EN011' AND clsStudyTime > 0 AND clsEndTime > clsStartTime"));
		// average (90 + 60) / 6 = 25; experience 25 x 20; total 20 x 100 + 5 x 30 + 30 x 10;
		// coins 3 + 15 + ch3..ch6 never played at 200: 30 + 40 + 40 + 20.
		assertEquals(1, q("SELECT COUNT(*) FROM schedule_class WHERE uid = '123' AND classId = 'L00EN011' AND clsScoreAvg = 25 AND clsIsComp = 0"
				+ " AND clsTotalTime = 0 AND clsTotalTimes = 0 AND clsCurrentTotalExp = 500 AND clsUnlockExp = 500 AND clsTotalExp = 2450 AND clsCanGetCoin = 148"));
	}

	@Test
	public void theSecondLaunchReadsWhatTheFirstWrote() {
		exitApp(launch(1, "sp_base_number_score", 30));
		// 3000 is the score base 30 x 100, as in the previous test's total.
		assertEquals(3000 + 300 + 500, q("SELECT clsTotalExp FROM schedule_class"));
		Device d = launch(1);
		assertEquals(3000 + 300 + 500, BaseGame.EVENT.getScheduleClassBean().getClsTotalExp());
		exitApp(d);
		// Each exit adds its own rec_class row.
		assertEquals(2, q("SELECT COUNT(*) FROM rec_class"));
		// The second launch has no score extra, and the stored total changes to match it rather
		// than keep the first launch's 3300.
		assertEquals(1800, q("SELECT clsTotalExp FROM schedule_class"));
	}
}
