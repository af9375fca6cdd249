package com.elrotro.widget;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.elrotro.R.R;

/**
 * Shown while the menu or a chapter loads: the robot or the duck of common/progress above the
 * loading animation.
 */
public class ProgressStage extends BaseStage {

	public ProgressStage() {
		super("progressStage");
		SpineGroup hero = new SpineGroup(MathUtils.randomBoolean() ? R.common.progress.ROBOT_ATLAS : R.common.progress.YAZI_ATLAS);
		SpineGroup loading = new SpineGroup(R.common.progress.LOADING_ATLAS);
		hero.setSizeToSpine();
		loading.setSizeToSpine();
		hero.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);
		loading.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.top);
		hero.playAnim("idle", true);
		loading.playAnim("idle", true);
		addActors(new BaseImage((int) getWidth(), (int) getHeight()), hero, loading);
	}
}
