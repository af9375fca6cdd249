/*
 * Persists a learner's progress for one class in a local SQLite file and answers progress
 * questions from it. Schedule rows, per class and per chapter, are read into beans and written
 * back whole with replace, keyed by uid and the classId given at construction. A read with no row
 * yields a bean seeded with just its keys; for chapters it also gets the coin value for zero study
 * times. Play records, wrong answers and coin grants are appended with insert, while coin totals
 * accumulate per uid. Chapter counts and the coin and completion rules come from AlgorithmOfPraise
 * through getAlgorithmOfPraise().
 */
package cn.mirato.algorithm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mirato.utils.BaseDb;

import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.ChapterGetCoinBean;
import com.mirato.bean.RecChapterBean;
import com.mirato.bean.RecClassBean;
import com.mirato.bean.RecWrongBean;
import com.mirato.bean.ScheduleChapterBean;
import com.mirato.bean.ScheduleClassBean;

import java.util.List;

/**
 * The learning records in the app's SQLite database, one table per bean plus the users' coin
 * totals. It opens the class's AlgorithmOfPraise and registers itself as BaseDb's instance. The
 * schedules are kept under this DbUtil's classId; a missing schedule reads as a fresh one.
 */
public class DbUtil extends BaseDb {
	/**
	 * These run once, in order, when the database file is first created. The schedule tables have
	 * composite primary keys, so replace overwrites the single row per (uid, classId) or (uid,
	 * classId, chId). The rec_ tables and chapter_get_coin have no key, so every insert adds a
	 * row. rec_chapter names its class column clsId, unlike the others.
	 */
	private static final String[] TABLES = {
			"CREATE TABLE user (uid TEXT PRIMARY KEY, totalCoin INTEGER NOT NULL DEFAULT 0)",
			"CREATE TABLE schedule_class (uid TEXT, classId TEXT, clsTotalTime INTEGER, clsTotalTimes INTEGER, clsScoreAvg INTEGER,"
					+ " clsIsComp INTEGER, clsTotalExp INTEGER, clsCurrentTotalExp INTEGER, clsUnlockExp INTEGER, clsCanGetCoin INTEGER,"
					+ " PRIMARY KEY (uid, classId))",
			"CREATE TABLE schedule_chapter (uid TEXT, classId TEXT, chId TEXT, chTotalTimes INTEGER, chScoreHighest INTEGER,"
					+ " chTotalTime INTEGER, chIsComp INTEGER, chCanGetCoin INTEGER, PRIMARY KEY (uid, classId, chId))",
			"CREATE TABLE rec_class (uid TEXT, classId TEXT, clsStartTime INTEGER, clsEndTime INTEGER, clsStudyTime INTEGER)",
			"CREATE TABLE rec_chapter (playId TEXT, uid TEXT, clsId TEXT, chId TEXT, chStartTime INTEGER, chEndTime INTEGER,"
					+ " chIsExist INTEGER, chScore INTEGER, chWrongTimes INTEGER, chCoin INTEGER)",
			"CREATE TABLE rec_wrong (playId TEXT, uid TEXT, classId TEXT, chId TEXT, studyId TEXT, chWrongTimes INTEGER, wrongTime INTEGER)",
			"CREATE TABLE chapter_get_coin (uid TEXT, classId TEXT, chId TEXT, chCoin INTEGER, getTime INTEGER)" };

	/**
	 * Writable handle opened in the constructor and used by every method; the helper that opened
	 * it is not kept.
	 */
	private final SQLiteDatabase db;
	/**
	 * Filters every schedule read and getClsAvgScore; allChapterComplete uses the classId it is
	 * passed instead.
	 */
	private final String classId;

	public DbUtil(Context context, String classId) {
		this.classId = classId;
		// Called before the database is opened, with the same classId that scopes this object's
		// queries.
		AlgorithmOfPraise.getInstance(context, classId);
		// Version 1 with an empty onUpgrade: an edited TABLES only takes effect where the file
		// does not exist yet.
		db = new SQLiteOpenHelper(context, "elrotro.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : TABLES)
					db.execSQL(sql);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		// Last step, after both final fields are set, so the object handed to the base class is
		// fully built.
		init(this);
	}

	private static int getInt(Cursor c, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column, so
		// a renamed column fails loudly instead of reading index -1.
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	private static long getLong(Cursor c, String column) {
		return c.getLong(c.getColumnIndexOrThrow(column));
	}

	@Override
	public AlgorihmSysBean getAlgorihmSysBean() {
		return getAlgorithmOfPraise().getAlgorihmBean();
	}

	public ScheduleClassBean getScheduleClassBean(String uid) {
		ScheduleClassBean b = new ScheduleClassBean();
		b.setUid(uid);
		b.setClassId(classId);
		// A null column list selects every column; the primary key allows at most one matching
		// row.
		Cursor c = db.query("schedule_class", null, "uid = ? AND classId = ?", new String[] { uid, classId }, null, null, null);
		// With no row, the bean carries only uid and classId, and its other fields keep the bean's
		// own defaults.
		if (c.moveToFirst()) {
			b.setClsTotalTime(getLong(c, "clsTotalTime"));
			b.setClsTotalTimes(getInt(c, "clsTotalTimes"));
			b.setClsScoreAvg(getInt(c, "clsScoreAvg"));
			b.setClsIsComp(getInt(c, "clsIsComp"));
			b.setClsTotalExp(getInt(c, "clsTotalExp"));
			b.setClsCurrentTotalExp(getInt(c, "clsCurrentTotalExp"));
			b.setClsUnlockExp(getInt(c, "clsUnlockExp"));
			b.setClsCanGetCoin(getInt(c, "clsCanGetCoin"));
		}
		// Closed on both paths before the bean is returned.
		c.close();
		return b;
	}

	public void update(ScheduleClassBean b) {
		ContentValues v = new ContentValues();
		v.put("uid", b.getUid());
		v.put("classId", b.getClassId());
		v.put("clsTotalTime", b.getClsTotalTime());
		v.put("clsTotalTimes", b.getClsTotalTimes());
		v.put("clsScoreAvg", b.getClsScoreAvg());
		v.put("clsIsComp", b.getClsIsComp());
		v.put("clsTotalExp", b.getClsTotalExp());
		v.put("clsCurrentTotalExp", b.getClsCurrentTotalExp());
		v.put("clsUnlockExp", b.getClsUnlockExp());
		v.put("clsCanGetCoin", b.getClsCanGetCoin());
		// replace is INSERT OR REPLACE: it creates the row on first save and overwrites the whole
		// row afterwards, so every column is filled from the bean.
		db.replace("schedule_class", null, v);
	}

	public void update(RecClassBean b) {
		ContentValues v = new ContentValues();
		v.put("uid", b.getUid());
		v.put("classId", b.getClassId());
		v.put("clsStartTime", b.getClsStartTime());
		v.put("clsEndTime", b.getClsEndTime());
		v.put("clsStudyTime", b.getClsStudyTime());
		// Appends a new row on each call, so saving the same session twice keeps both rows.
		db.insert("rec_class", null, v);
	}

	/** The class's average score: the chapters' highest scores summed over the chapter count. */
	public int getClsAvgScore(String uid) {
		// IFNULL turns an empty sum into 0. Chapters without a row still count in the divisor:
		// with 4 chapters and stored highs of 80 and 90, the result is 170 / 4 = 42, truncated.
		// The chapter map must not be empty, or the long division throws ArithmeticException.
		return (int) (DatabaseUtils.longForQuery(db, "SELECT IFNULL(SUM(chScoreHighest), 0) FROM schedule_chapter WHERE uid = ? AND classId = ?",
				new String[] { uid, classId }) / getAlgorihmSysBean().getChMap().size());
	}

	/** 1 once the class is complete (its unlock experience reached), else 0. */
	public int queryClassLock(ScheduleClassBean b) {
		return getAlgorithmOfPraise().getClassLock(b);
	}

	/** The coins the class's chapters can still give the user, each on its next play. */
	public int getClsCanGetCoin(String uid) {
		int coin = 0;
		// Each chapter costs one schedule_chapter query. Unplayed chapters add the coin value for
		// zero study times, so 3 unplayed chapters worth 5 each give 15.
		for (String chId : getAlgorihmSysBean().getChMap().keySet())
			coin += getChCanGetCoin(uid, chId);
		return coin;
	}

	@Override
	public ScheduleChapterBean getScheduleChapterBean(String uid, String chId) {
		ScheduleChapterBean b = new ScheduleChapterBean();
		b.setUid(uid);
		b.setClassId(classId);
		b.setChId(chId);
		Cursor c = db.query("schedule_chapter", null, "uid = ? AND classId = ? AND chId = ?", new String[] { uid, classId, chId }, null, null,
				null);
		// A stored row supplies all five progress values, including the coin count saved with it.
		if (c.moveToFirst()) {
			b.setChTotalTimes(getInt(c, "chTotalTimes"));
			b.setChScoreHighest(getInt(c, "chScoreHighest"));
			b.setChTotalTime(getLong(c, "chTotalTime"));
			b.setChIsComp(getInt(c, "chIsComp"));
			b.setChCanGetCoin(getInt(c, "chCanGetCoin"));
		} else {
			// No row yet: the coin value is computed as for zero study times, while the other
			// counters keep the bean's defaults.
			b.setChCanGetCoin(getChCanGetCoin(0, chId));
		}
		c.close();
		return b;
	}

	@Override
	public void update(ScheduleChapterBean b) {
		ContentValues v = new ContentValues();
		v.put("uid", b.getUid());
		v.put("classId", b.getClassId());
		v.put("chId", b.getChId());
		v.put("chTotalTimes", b.getChTotalTimes());
		v.put("chScoreHighest", b.getChScoreHighest());
		v.put("chTotalTime", b.getChTotalTime());
		v.put("chIsComp", b.getChIsComp());
		v.put("chCanGetCoin", b.getChCanGetCoin());
		db.replace("schedule_chapter", null, v);
	}

	@Override
	public int getChCanGetCoin(int studyTimes, String chId) {
		// The coin rule is in AlgorithmOfPraise.getCoinNum; this method only forwards the study
		// count and the chapter.
		return getAlgorithmOfPraise().getCoinNum(studyTimes, chId);
	}

	@Override
	public int getChCanGetCoin(String uid, String chId) {
		// Reads through getScheduleChapterBean, so a chapter with no row reports the zero-study
		// coin value.
		return getScheduleChapterBean(uid, chId).getChCanGetCoin();
	}

	@Override
	public int queryChapterComp(String uid, String chId) {
		return getScheduleChapterBean(uid, chId).getChIsComp();
	}

	@Override
	public boolean allChapterComplete(String classId, String uid) {
		// Uses the classId argument, not the field. COLLATE NOCASE binds only to the classId
		// comparison, so 'Math' matches 'math'. With >=, 5 completed rows against 5 chapters gives
		// true, and so does any surplus.
		return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM schedule_chapter WHERE uid = ? AND classId = ? COLLATE NOCASE AND chIsComp = 1",
				new String[] { uid, classId }) >= getAlgorihmSysBean().getChMap().size();
	}

	@Override
	public void updateTotalCoin(String uid, int coin) {
		// Makes sure the row exists with totalCoin 0 first, because without it the UPDATE would
		// match nothing for a new uid. Example: a new uid given 10 ends at 10, a further 5 makes
		// 15, and a negative coin subtracts.
		db.execSQL("INSERT OR IGNORE INTO user (uid) VALUES (?)", new Object[] { uid });
		db.execSQL("UPDATE user SET totalCoin = totalCoin + ? WHERE uid = ?", new Object[] { coin, uid });
	}

	@Override
	public void update(RecChapterBean b) {
		ContentValues v = new ContentValues();
		// rec_chapter stores the class under clsId, taken from the bean's getClsId.
		v.put("playId", b.getPlayId());
		v.put("uid", b.getUid());
		v.put("clsId", b.getClsId());
		v.put("chId", b.getChId());
		v.put("chStartTime", b.getChStartTime());
		v.put("chEndTime", b.getChEndTime());
		v.put("chIsExist", b.getChIsExist());
		v.put("chScore", b.getChScore());
		v.put("chWrongTimes", b.getChWrongTimes());
		v.put("chCoin", b.getChCoin());
		db.insert("rec_chapter", null, v);
	}

	@Override
	public void update(ChapterGetCoinBean b) {
		ContentValues v = new ContentValues();
		v.put("uid", b.getUid());
		v.put("classId", b.getClassId());
		v.put("chId", b.getChId());
		v.put("chCoin", b.getChCoin());
		v.put("getTime", b.getGetTime());
		db.insert("chapter_get_coin", null, v);
	}

	@Override
	public void updateWrongBean(List<RecWrongBean> beans) {
		// Each bean becomes its own insert with no enclosing transaction, so every row stands or
		// fails alone.
		for (RecWrongBean b : beans) {
			ContentValues v = new ContentValues();
			v.put("playId", b.getPlayId());
			v.put("uid", b.getUid());
			v.put("classId", b.getClassId());
			v.put("chId", b.getChId());
			v.put("studyId", b.getStudyId());
			v.put("chWrongTimes", b.getChWrongTimes());
			v.put("wrongTime", b.getWrongTime());
			db.insert("rec_wrong", null, v);
		}
	}
}
