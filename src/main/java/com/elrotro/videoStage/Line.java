package com.elrotro.videoStage;

/**
 * One lyric line: its start in seconds on the lyric clock, its words, and how many seconds each
 * word is sung (times[i] belongs to words[i]).
 */
public class Line {
	private float startTime;
	private String[] words;
	private float[] times;

	public float getStartTime() {
		return startTime;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public String[] getWords() {
		return words;
	}

	public void setWords(String[] words) {
		this.words = words;
	}

	public float[] getTimes() {
		return times;
	}

	public void setTimes(float[] times) {
		this.times = times;
	}
}
