/*
 * Checks, through DbUtil's own queries, that a user's chapters count as all complete only once
 * every one of the six has reached its lock score, and that another user's records never count
 * toward it. Each play goes through the algorithm that DbUtil hands out, so coins and completion
 * follow the shipped configuration.
 */
package cn.mirato.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		// The coin is asked for the play after this one before the count grows: a first play reads
		// a count of 0 and stores the coin for play 1.
		b.setChCanGetCoin(alg.getCoinNum(b.getChTotalTimes() + 1, chId));
		b.setChTotalTimes(b.getChTotalTimes() + 1);
		// The highest score never falls, so a 79 after a 90 still leaves 90.
		b.setChScoreHighest(Math.max(b.getChScoreHighest(), score));
		// Completion is judged on the updated highest score, so this line must come after the one
		// above it.
		b.setChIsComp(alg.getChapterComp(b));
		db.update(b);
	}

	@Test
	public void allChaptersCompleteOnlyWhenEachOfTheUsersSixIs() {
		for (int n = 1; n <= 5; n++) play("123", "ch" + n, 80);
		// Another user finishing ch6 must not count toward user 123's chapters.
		play("456", "ch6", 100);
		// 79 is one short of the lock score, so ch6 stays incomplete and the check below is false.
		play("123", "ch6", 79);
		assertFalse(db.allChapterComplete("l00en011", "123"));
		play("123", "ch6", 90);
		assertEquals(1, db.queryChapterComp("123", "ch6"));
		assertTrue(db.allChapterComplete("l00en011", "123"));
		assertFalse(db.allChapterComplete("l00en011", "456"));
	}
}
