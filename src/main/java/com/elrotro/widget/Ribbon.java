package com.elrotro.widget;

import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrotro.R.R;

/**
 * The ribbons and sweets of common/ribbon falling from the top of a stage once, with sfx_ribbon.
 */
public class Ribbon {

	public static void show(BaseStage stage) {
		((Sound) Resource.getResource().get(R.common.sound.SFX_RIBBON_MP3)).play();
		for (String atlas : new String[]{R.common.ribbon.CAI_ATLAS, R.common.ribbon.TANG_ATLAS}) {
			final SpineGroup ribbon = new SpineGroup(atlas);
			ribbon.setPosition(stage.getWidth() / 2, stage.getHeight());
			ribbon.setTouchable(Touchable.disabled);
			stage.addActor(ribbon);
			ribbon.playAnim("idle", false, new Runnable() {
				@Override
				public void run() {
					ribbon.remove();
				}
			});
		}
	}
}
