/*
 * Stores one class stay's user, class, start, end and study time as unchecked fields; the long
 * times are 0 until set.
 */
package com.mirato.bean;

/** One stay in a class, from launch to finish. */
public class RecClassBean {
	private String uid;
	private String classId;
	private long clsStartTime;
	private long clsEndTime;
	/**
	 * clsStudyTime is kept on its own and is not computed here from clsStartTime and clsEndTime,
	 * so a caller must set it.
	 */
	private long clsStudyTime;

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

	public long getClsStartTime() {
		return clsStartTime;
	}

	public void setClsStartTime(long clsStartTime) {
		this.clsStartTime = clsStartTime;
	}

	public long getClsEndTime() {
		return clsEndTime;
	}

	public void setClsEndTime(long clsEndTime) {
		this.clsEndTime = clsEndTime;
	}

	public long getClsStudyTime() {
		return clsStudyTime;
	}

	public void setClsStudyTime(long clsStudyTime) {
		this.clsStudyTime = clsStudyTime;
	}
}
