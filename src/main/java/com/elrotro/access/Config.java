/*
 * Per-app settings: button and skin paths, scales, chapter positions, background, coin atlas and
 * music; loadPath builds the list of assets to queue for loading.
 */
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
	
	public String[] loadPath() {
		Array<String> paths=new Array<String>();
		// Each button atlas path is replaced by its matching .json path.
		for(String s:buttonPath)paths.add(s.replace(".atlas", ".json"));
		paths.addAll(bgPath,coinPath);
		return paths.toArray(String.class);
	}
}
