package cn.mirato.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.mirato.utils.BaseAlogrihm;
import cn.mirato.utils.BaseDb;

import com.mirato.bean.ScheduleChapterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The learning records' queries, as BaseLauncher and the chapters ask them. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {
	private DbUtil db;
	private BaseAlogrihm alg;

	@Before
	public void setUp() {
		db = new DbUtil(RuntimeEnvironment.getApplication(), "L00EN011");
		alg = db.getAlgorithmOfPraise();
	}

	@After
	public void tearDown() {
		BaseDb.init(null);
	}

	// A play of the chapter with this score, recorded as BaseChapter records it.
	private void play(String uid, String chId, int score) {
		ScheduleChapterBean b = db.getScheduleChapterBean(uid, chId);
		b.setChCanGetCoin(alg.getCoinNum(b.getChTotalTimes() + 1, chId));
		b.setChTotalTimes(b.getChTotalTimes() + 1);
		b.setChScoreHighest(Math.max(b.getChScoreHighest(), score));
		b.setChIsComp(alg.getChapterComp(b));
		db.update(b);
	}

	@Test
	public void allChaptersCompleteOnlyWhenEachOfTheUsersSixIs() {
		for (int n = 1; n <= 5; n++) play("123", "ch" + n, 80);
		play("456", "ch6", 100);
		play("123", "ch6", 79);
		assertFalse(db.allChapterComplete("l00en011", "123"));
		play("123", "ch6", 90);
		assertEquals(1, db.queryChapterComp("123", "ch6"));
		assertTrue(db.allChapterComplete("l00en011", "123"));
		assertFalse(db.allChapterComplete("l00en011", "456"));
	}

	@Test
	public void classAverageIsTheBestScoresOverAllSixChapters() {
		play("123", "ch1", 90);
		play("123", "ch1", 40);
		play("123", "ch2", 61);
		play("456", "ch3", 100);
		assertEquals(25, db.getClsAvgScore("123"));
		assertEquals(0, db.getClsAvgScore("789"));
	}

	@Test
	public void coinsLeftAreEachChaptersNextPlayAndTheTotalAddsUp() {
		play("123", "ch1", 100);
		play("123", "ch1", 100);
		assertEquals(0, db.queryChapterComp("123", "ch2"));
		assertEquals(alg.getCoinNum(0, "ch2"), db.getChCanGetCoin("123", "ch2"));
		int left = alg.getCoinNum(2, "ch1");
		for (int n = 2; n <= 6; n++) left += alg.getCoinNum(0, "ch" + n);
		assertEquals(left, db.getClsCanGetCoin("123"));
		db.updateTotalCoin("123", 10);
		db.updateTotalCoin("123", 8);
		db.updateTotalCoin("456", 5);
		SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("elrotro.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(18, DatabaseUtils.longForQuery(file, "SELECT totalCoin FROM user WHERE uid = ?", new String[] {"123"}));
		file.close();
	}
}
