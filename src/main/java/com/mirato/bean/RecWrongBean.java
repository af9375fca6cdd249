/*
 * Holds one wrong-answer record as plain fields behind getters and setters; nothing is checked or
 * derived.
 */
package com.mirato.bean;

/** The wrong answers one run gave on one item (studyId). */
public class RecWrongBean {
	/**
	 * playId, chId and chWrongTimes share their names with RecChapterBean's fields, while the
	 * class id here is classId rather than clsId.
	 */
	private String playId;
	private String uid;
	private String classId;
	private String chId;
	private String studyId;
	/**
	 * chWrongTimes is an int with no lower bound enforced, so a negative value is stored as given.
	 */
	private int chWrongTimes;
	private long wrongTime;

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

	public String getStudyId() {
		return studyId;
	}

	public void setStudyId(String studyId) {
		this.studyId = studyId;
	}

	public int getChWrongTimes() {
		return chWrongTimes;
	}

	public void setChWrongTimes(int chWrongTimes) {
		this.chWrongTimes = chWrongTimes;
	}

	public long getWrongTime() {
		return wrongTime;
	}

	public void setWrongTime(long wrongTime) {
		this.wrongTime = wrongTime;
	}
}
