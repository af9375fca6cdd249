/*
 * Keeps one user's class progress as plain fields whose getters and setters store values
 * unchanged; nothing here computes clsScoreAvg, the experience totals or clsIsComp from the other
 * fields.
 */
package com.mirato.bean;

/** A user's progress in one class: study time and plays, average score, complete, experience, coins left. */
public class ScheduleClassBean {
	private String uid;
	private String classId;
	private long clsTotalTime;
	private int clsTotalTimes;
	/**
	 * clsScoreAvg is an int, so an average computed in floating point must be cast before it is
	 * set, which truncates; for example, 86.7 becomes 86.
	 */
	private int clsScoreAvg;
	private int clsIsComp;
	/**
	 * clsTotalExp, clsCurrentTotalExp and clsUnlockExp are three separate ints; no relation
	 * between them, such as the current value not exceeding the total, is enforced here.
	 */
	private int clsTotalExp;
	private int clsCurrentTotalExp;
	private int clsUnlockExp;
	/**
	 * clsCanGetCoin is 0 until set and accepts any int, negative ones included.
	 */
	private int clsCanGetCoin;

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

	public long getClsTotalTime() {
		return clsTotalTime;
	}

	public void setClsTotalTime(long clsTotalTime) {
		this.clsTotalTime = clsTotalTime;
	}

	public int getClsTotalTimes() {
		return clsTotalTimes;
	}

	public void setClsTotalTimes(int clsTotalTimes) {
		this.clsTotalTimes = clsTotalTimes;
	}

	public int getClsScoreAvg() {
		return clsScoreAvg;
	}

	public void setClsScoreAvg(int clsScoreAvg) {
		this.clsScoreAvg = clsScoreAvg;
	}

	public int getClsIsComp() {
		return clsIsComp;
	}

	public void setClsIsComp(int clsIsComp) {
		this.clsIsComp = clsIsComp;
	}

	public int getClsTotalExp() {
		return clsTotalExp;
	}

	public void setClsTotalExp(int clsTotalExp) {
		this.clsTotalExp = clsTotalExp;
	}

	public int getClsCurrentTotalExp() {
		return clsCurrentTotalExp;
	}

	public void setClsCurrentTotalExp(int clsCurrentTotalExp) {
		this.clsCurrentTotalExp = clsCurrentTotalExp;
	}

	public int getClsUnlockExp() {
		return clsUnlockExp;
	}

	public void setClsUnlockExp(int clsUnlockExp) {
		this.clsUnlockExp = clsUnlockExp;
	}

	public int getClsCanGetCoin() {
		return clsCanGetCoin;
	}

	public void setClsCanGetCoin(int clsCanGetCoin) {
		this.clsCanGetCoin = clsCanGetCoin;
	}
}
