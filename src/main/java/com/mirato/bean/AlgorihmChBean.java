package com.mirato.bean;

/** A chapter's entry in the configuration: the score that completes it, its coin difficulty and coin floor. */
public class AlgorihmChBean {
	private int sysChLockScore;
	private double sysChDifficulty;
	private double sysChMinCoin;

	public int getSysChLockScore() {
		return sysChLockScore;
	}

	public void setSysChLockScore(int sysChLockScore) {
		this.sysChLockScore = sysChLockScore;
	}

	public double getSysChDifficulty() {
		return sysChDifficulty;
	}

	public void setSysChDifficulty(double sysChDifficulty) {
		this.sysChDifficulty = sysChDifficulty;
	}

	public double getSysChMinCoin() {
		return sysChMinCoin;
	}

	public void setSysChMinCoin(double sysChMinCoin) {
		this.sysChMinCoin = sysChMinCoin;
	}
}
