package cn.mirato.utils;

import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.ScheduleClassBean;

/**
 * The experience, lock and coin rules. A subclass (AlgorithmOfPraise) registers itself with init;
 * BaseDb.getAlgorithmOfPraise() answers it.
 */
public abstract class BaseAlogrihm {
	private static BaseAlogrihm instance;

	public static final void init(BaseAlogrihm alogrihm) {
		instance = alogrihm;
	}

	/** null until an algorithm has registered (it does only in product mode). */
	public static final BaseAlogrihm getInstance() {
		return instance;
	}

	public abstract int getUnLockExp(ScheduleClassBean scheduleClassBean);

	public abstract AlgorihmSysBean getAlgorohmBean(String classId);

	/** 1 once the class is complete, else 0. */
	public abstract int getClassLock(ScheduleClassBean scheduleClassBean);

	public abstract int getCurrentTotalExp(ScheduleClassBean scheduleClassBean);

	/** 1 once the chapter (a ScheduleChapterBean) is complete, else 0. */
	public abstract int getChapterComp(Object scheduleChapterBean);

	/** The coins a chapter gives on the play after chStudyTimes plays. */
	public abstract int getCoinNum(int chStudyTimes, String chID);

	public abstract AlgorihmSysBean getAlgorihmBean();
}
