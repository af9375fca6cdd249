/*
 * Hands out named libGDX Preferences stores through static getters, each a call to
 * Gdx.app.getPreferences with a fixed store name, so every caller of one getter reads and writes
 * the same store.
 */
package com.elrotro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefManager {
	public static Preferences getLatestVersionPreferences() {
		return Gdx.app.getPreferences("latestVersion");
	}

	public static Preferences getLaunchADPreferences() {
		return Gdx.app.getPreferences("launcherAD");
	}

	public static Preferences getActivityCouponPreferences() {
		return Gdx.app.getPreferences("coupon");
	}

	public static Preferences getSettings() {
		return Gdx.app.getPreferences("settings");
	}

	public static Preferences getPopupADPreferences() {
		return Gdx.app.getPreferences("popupAD");
	}

	public static Preferences getADIDs() {
		return Gdx.app.getPreferences("adId");
	}
	
	/*
	 * 缓存章节信息
	 * */
	public static Preferences getCacheClazzInfo(){
		// The store name "cache_class" differs from the method name, so any code that opens this
		// store directly must use this exact string.
		return Gdx.app.getPreferences("cache_class");
	}
}
