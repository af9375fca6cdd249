/*
 * Records one chapter run as private fields whose getters and setters store and return values
 * unchanged; nothing ties the fields together, so a chEndTime before chStartTime or a negative
 * chCoin is kept as given.
 */
package com.mirato.bean;

/** One run of a chapter; chIsExist is 1 when it was left in the middle. */
public class RecChapterBean {
	/**
	 * playId, uid, clsId and chId are null until set.
	 */
	private String playId;
	private String uid;
	/**
	 * Unlike the other records, the class id property here is clsId, not classId.
	 */
	private String clsId;
	private String chId;
	private long chStartTime;
	private long chEndTime;
	/**
	 * chIsExist is an int rather than a boolean, so values other than 0 and 1 are stored without
	 * complaint.
	 */
	private int chIsExist;
	private int chScore;
	private int chWrongTimes;
	private int chCoin;

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getClsId() {
		return clsId;
	}

	public void setClsId(String clsId) {
		this.clsId = clsId;
	}

	public String getChId() {
		return chId;
	}

	public void setChId(String chId) {
		this.chId = chId;
	}

	public long getChStartTime() {
		return chStartTime;
	}

	public void setChStartTime(long chStartTime) {
		this.chStartTime = chStartTime;
	}

	public long getChEndTime() {
		return chEndTime;
	}

	public void setChEndTime(long chEndTime) {
		this.chEndTime = chEndTime;
	}

	public int getChIsExist() {
		return chIsExist;
	}

	public void setChIsExist(int chIsExist) {
		this.chIsExist = chIsExist;
	}

	public int getChScore() {
		return chScore;
	}

	public void setChScore(int chScore) {
		this.chScore = chScore;
	}

	public int getChWrongTimes() {
		return chWrongTimes;
	}

	public void setChWrongTimes(int chWrongTimes) {
		this.chWrongTimes = chWrongTimes;
	}

	public int getChCoin() {
		return chCoin;
	}

	public void setChCoin(int chCoin) {
		this.chCoin = chCoin;
	}
}
