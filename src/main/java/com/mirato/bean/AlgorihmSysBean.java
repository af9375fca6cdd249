/*
 * Holds the configuration as private fields behind getter and setter pairs with no checks, so each
 * value is stored and returned as given; a field never set keeps its Java default: 0, 0.0, false,
 * or null for chMap.
 */
package com.mirato.bean;

import java.util.Map;

/** The algorithm's configuration (SystemConfiguration.json): caps, experience weights, coin rules and each chapter's entry. */
public class AlgorihmSysBean {
	private int timeUpper;
	private int timesUpper;
	private int scoreUpper;
	private int scoreExp;
	private int timeExp;
	private int timesExp;
	private int unLockExp;
	private boolean k6;
	private boolean k7;
	/**
	 * coin is an int while sysCoinX is a double, so arithmetic mixing them yields a double that
	 * needs a cast back to int.
	 */
	private int coin;
	private double sysCoinX;
	/**
	 * chMap is keyed by string; Map.get returns null for a missing key, and the whole map is null
	 * until it is set.
	 */
	private Map<String, AlgorihmChBean> chMap;

	public int getTimeUpper() {
		return timeUpper;
	}

	public void setTimeUpper(int timeUpper) {
		this.timeUpper = timeUpper;
	}

	public int getTimesUpper() {
		return timesUpper;
	}

	public void setTimesUpper(int timesUpper) {
		this.timesUpper = timesUpper;
	}

	public int getScoreUpper() {
		return scoreUpper;
	}

	public void setScoreUpper(int scoreUpper) {
		this.scoreUpper = scoreUpper;
	}

	public int getScoreExp() {
		return scoreExp;
	}

	public void setScoreExp(int scoreExp) {
		this.scoreExp = scoreExp;
	}

	public int getTimeExp() {
		return timeExp;
	}

	public void setTimeExp(int timeExp) {
		this.timeExp = timeExp;
	}

	public int getTimesExp() {
		return timesExp;
	}

	public void setTimesExp(int timesExp) {
		this.timesExp = timesExp;
	}

	public int getUnLockExp() {
		return unLockExp;
	}

	public void setUnLockExp(int unLockExp) {
		this.unLockExp = unLockExp;
	}

	public boolean isK6() {
		return k6;
	}

	public void setK6(boolean k6) {
		this.k6 = k6;
	}

	public boolean isK7() {
		return k7;
	}

	public void setK7(boolean k7) {
		this.k7 = k7;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public double getSysCoinX() {
		return sysCoinX;
	}

	public void setSysCoinX(double sysCoinX) {
		this.sysCoinX = sysCoinX;
	}

	/**
	 * Returns the stored map itself, so changes made through it are seen by every holder of this
	 * bean.
	 */
	public Map<String, AlgorihmChBean> getChMap() {
		return chMap;
	}

	public void setChMap(Map<String, AlgorihmChBean> chMap) {
		this.chMap = chMap;
	}
}
