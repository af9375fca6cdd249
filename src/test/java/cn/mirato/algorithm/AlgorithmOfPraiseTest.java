package cn.mirato.algorithm;

import static org.junit.Assert.assertEquals;

import cn.mirato.utils.BaseAlogrihm;

import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.ScheduleChapterBean;
import com.mirato.bean.ScheduleClassBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The experience, lock and coin rules on the shipped SystemConfiguration.json. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmOfPraiseTest {
	private AlgorithmOfPraise alg;
	private AlgorihmSysBean conf;

	@Before
	public void setUp() {
		alg = new AlgorithmOfPraise(RuntimeEnvironment.getApplication(), "L00EN011");
		conf = alg.getAlgorihmBean();
	}

	@After
	public void tearDown() {
		// The app's own algorithm is a singleton: give it back its place.
		BaseAlogrihm.init(AlgorithmOfPraise.getInstance(RuntimeEnvironment.getApplication(), "L00EN011"));
	}

	private static ScheduleClassBean cls(int avg, long time, int times) {
		ScheduleClassBean b = new ScheduleClassBean();
		b.setClsScoreAvg(avg);
		b.setClsTotalTime(time);
		b.setClsTotalTimes(times);
		return b;
	}

	@Test
	public void coinsShrinkWithEachPlayDownToTheChaptersFloor() {
		// coin 100, ch1 difficulty 0.1 and floor 0.05, x 0.8 per play
		assertEquals(6, alg.getCoinNum(2, "ch1"));
		assertEquals(5, alg.getCoinNum(4, "ch1"));
		conf.setK7(false);
		assertEquals(10, alg.getCoinNum(4, "ch1"));
		conf.setK6(false);
		assertEquals(100, alg.getCoinNum(0, "ch1"));
	}

	@Test
	public void aChapterCompletesAtItsLockScore() {
		ScheduleChapterBean b = new ScheduleChapterBean();
		b.setChId("ch3");
		b.setChScoreHighest(79);
		assertEquals(0, alg.getChapterComp(b));
		b.setChScoreHighest(80);
		assertEquals(1, alg.getChapterComp(b));
	}

	@Test
	public void unlockExperienceCapsTimeAndPlaysButCurrentExperienceDoesNot() {
		// 90.5 minutes and 12 plays; caps 30 minutes and 10 plays; 10 per point, 10 per minute, 50 per play
		ScheduleClassBean b = cls(50, 5430000, 12);
		assertEquals(500 + 300 + 500, alg.getUnLockExp(b));
		assertEquals(500 + 905 + 600, alg.getCurrentTotalExp(b));
	}

	@Test
	public void theClassCompletesAtTheUnlockExperience() {
		// 1000, of which 50 minutes and 12 plays count as 30 and 10
		assertEquals(1, alg.getClassLock(cls(20, 60000 * 50, 12)));
		assertEquals(0, alg.getClassLock(cls(19, 60000 * 50, 12)));
	}
}
