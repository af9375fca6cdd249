package com.elrotro.widget;

/**
 * Builds and starts a chapter from its number; each lesson installs its own manager with init.
 */
public abstract class ChapterManager {
	private static ChapterManager instance;

	public static void init(ChapterManager manager) {
		instance = manager;
	}

	public static ChapterManager getInstance() {
		return instance;
	}

	public abstract void gotoChapter(int chapter);
}
