package com.elrotro.widget;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrotro.R.R;

/**
 * The shine behind a chapter's title on its splash (common/ui/effect). One effect serves every
 * splash; dispose releases it and its art.
 */
public class TitleEffect {
	private static SpineGroup effect;

	static SpineGroup get() {
		if (effect == null) {
			effect = new SpineGroup(R.common.ui.effect.EFFECT_ATLAS);
			effect.setSizeToSpine();
			effect.setTouchable(Touchable.disabled);
		}
		return effect;
	}

	public static void dispose() {
		if (effect != null) {
			effect.remove();
			effect = null;
			Resource.getResource().removeDir(R.common.ui.effect.class.getName());
		}
	}
}
