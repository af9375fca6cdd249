/*
 * Shows a Spine touch effect at the pointer inside the group the listener is attached to. Each
 * factory call builds a new listener with its own effect. CIRCLE plays once and detaches itself,
 * while FINGER plays a click, follows drags and is detached on touch up.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class InputEffectListener extends InputListener {
	public enum InputEffectType {
		CIRCLE, FINGER
	}
	private BaseSpine spine;
	private InputEffectType inputEffectType;

	public static InputEffectListener getInstance() {
		return getInstance(InputEffectType.CIRCLE);
	}

	public static InputEffectListener getInstance(InputEffectType inputEffectType) {
		return new InputEffectListener(inputEffectType);
	}

	private InputEffectListener(InputEffectType inputEffectType) {
		this.inputEffectType = inputEffectType;
		switch (inputEffectType) {
			case CIRCLE:
				spine = new BaseSpine("common/inputEffect/yuan.atlas");
				// A mix time of 0 switches animations without blending; the finger effect also
				// runs at double speed.
				spine.setMixTime(0);
				break;
			case FINGER:
				spine = new BaseSpine("common/inputEffect/bais.atlas");
				spine.setMixTime(0);
				spine.setTimeScale(2);
				break;
		}
	}

	@Override
	public boolean touchDown(InputEvent event, final float x, final float y, int pointer,
			int button) {
		boolean handled = false;
		// Only a Group can hold the effect. Returning true makes scene2d send the later drag and
		// up events of this touch to this listener.
		if (event.getListenerActor() instanceof Group) {
			switch (inputEffectType) {
				case CIRCLE:
					spine.playAnim("idle", false, new Runnable() {
						@Override
						public void run() {
							spine.remove();
						}
					});
					break;
				case FINGER:
					spine.playAnim("click", false);
					break;
			}
			spine.setPosition(x, y);
			((Group) event.getListenerActor()).addActor(spine);
			handled = true;
		}
		return handled;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		switch (inputEffectType) {
			case CIRCLE:
				break;
			case FINGER:
				spine.setPosition(x, y);
				break;
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		switch (inputEffectType) {
			case CIRCLE:
				break;
			case FINGER:
				spine.remove();
				break;
		}
	}
}
