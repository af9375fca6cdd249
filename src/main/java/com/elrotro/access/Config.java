package com.elrotro.access;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Config {
	public String[] buttonPath,skinName;
	public float[] scale;
	public Vector2[] chapterPos;
	public String bgPath;
	public String coinPath="common/mainstage/coins.atlas";
	public String bgmPath;
	
	/**
	 * Atlas paths become .json paths, e.g. "a/b.atlas" becomes "a/b.json". The background and coin
	 * paths follow the buttons. buttonPath must be set before this runs.
	 */
	public String[] loadPath() {
		Array<String> ar=new Array<String>();
		for(String s:buttonPath)ar.add(s.replace(".atlas", ".json"));
		ar.addAll(bgPath,coinPath);
		return ar.toArray(String.class);
	}
}
