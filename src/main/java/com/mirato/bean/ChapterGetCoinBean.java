/*
 * Carries one coin record as plain fields with unchecked getters and setters; unset strings stay
 * null and numbers stay 0.
 */
package com.mirato.bean;

/** The coins one finished run of a chapter gave. */
public class ChapterGetCoinBean {
	private String uid;
	private String classId;
	private String chId;
	private int chCoin;
	/**
	 * The getter getGetTime and the setter setGetTime name the bean property getTime after this
	 * field.
	 */
	private long getTime;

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

	public int getChCoin() {
		return chCoin;
	}

	public void setChCoin(int chCoin) {
		this.chCoin = chCoin;
	}

	public long getGetTime() {
		return getTime;
	}

	public void setGetTime(long getTime) {
		this.getTime = getTime;
	}
}
