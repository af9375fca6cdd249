package com.elrotro.videoStage;

/**
 * Fastjson bean of a karaoke lyric file read by LyricPlayer: the song name, the video time in
 * seconds at which the lyric clock starts, and the lines.
 */
public class Lyric {
	private String name;
	private float startTime;
	private Line[] lines;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getStartTime() {
		return startTime;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public Line[] getLines() {
		return lines;
	}

	public void setLines(Line[] lines) {
		this.lines = lines;
	}
}
