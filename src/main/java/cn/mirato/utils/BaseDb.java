package cn.mirato.utils;

import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.ChapterGetCoinBean;
import com.mirato.bean.RecChapterBean;
import com.mirato.bean.RecWrongBean;
import com.mirato.bean.ScheduleChapterBean;

import java.util.List;

/**
 * The learning records. The database (DbUtil) registers itself with init in product mode; without
 * it, as with BaseSpeech, getInstance answers a plain BaseDb that keeps nothing: no chapter is
 * complete and no coin can be got.
 */
public class BaseDb {
	private static BaseDb instance;

	public static final void init(BaseDb db) {
		instance = db;
	}

	public static final BaseDb getInstance() {
		return instance == null ? new BaseDb() : instance;
	}

	public ScheduleChapterBean getScheduleChapterBean(String uid, String chId) {
		return null;
	}

	/** The coins a chapter gives on the play after studyTimes plays. */
	public int getChCanGetCoin(int studyTimes, String chId) {
		return 0;
	}

	/** The coins the user's next play of the chapter gives. */
	public int getChCanGetCoin(String uid, String chId) {
		return 0;
	}

	/** Adds coin to the user's total. */
	public void updateTotalCoin(String uid, int coin) {
	}

	public BaseAlogrihm getAlgorithmOfPraise() {
		return BaseAlogrihm.getInstance();
	}

	public AlgorihmSysBean getAlgorihmSysBean() {
		return null;
	}

	public void update(ScheduleChapterBean bean) {
	}

	public void update(RecChapterBean bean) {
	}

	public void update(ChapterGetCoinBean bean) {
	}

	public void updateWrongBean(List<RecWrongBean> beans) {
	}

	/** 1 once the user completed the chapter, else 0. */
	public int queryChapterComp(String uid, String chId) {
		return 0;
	}

	public boolean allChapterComplete(String classId, String uid) {
		return false;
	}
}
