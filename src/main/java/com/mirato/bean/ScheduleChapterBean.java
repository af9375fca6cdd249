/*
 * Keeps one user's chapter progress as private fields behind getter and setter pairs; none of them
 * updates another, so a caller must change the counts, highest score and totals together itself.
 */
package com.mirato.bean;

/** A user's progress in one chapter: times played, highest score, total time, complete, coins the next play gives. */
public class ScheduleChapterBean {
	private String uid;
	private String classId;
	private String chId;
	private int chTotalTimes;
	private int chScoreHighest;
	private long chTotalTime;
	/**
	 * chIsComp is an int, not a boolean, so any value set is kept as is.
	 */
	private int chIsComp;
	/**
	 * Being an int, a double coin value passed here needs a cast, which truncates toward zero; for
	 * example, 7.9 becomes 7.
	 */
	private int chCanGetCoin;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getChId() {
		return chId;
	}

	public void setChId(String chId) {
		this.chId = chId;
	}

	public int getChTotalTimes() {
		return chTotalTimes;
	}

	public void setChTotalTimes(int chTotalTimes) {
		this.chTotalTimes = chTotalTimes;
	}

	public int getChScoreHighest() {
		return chScoreHighest;
	}

	public void setChScoreHighest(int chScoreHighest) {
		this.chScoreHighest = chScoreHighest;
	}

	public long getChTotalTime() {
		return chTotalTime;
	}

	public void setChTotalTime(long chTotalTime) {
		this.chTotalTime = chTotalTime;
	}

	public int getChIsComp() {
		return chIsComp;
	}

	public void setChIsComp(int chIsComp) {
		this.chIsComp = chIsComp;
	}

	public int getChCanGetCoin() {
		return chCanGetCoin;
	}

	public void setChCanGetCoin(int chCanGetCoin) {
		this.chCanGetCoin = chCanGetCoin;
	}
}
