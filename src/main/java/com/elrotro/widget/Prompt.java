package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrotro.R.R;

/**
 * A hint showing the player what to do at a point: for click, the finger of common/prompt taps
 * there twice (the ring and sfx_finger with each tap), then the prompt leaves and runs done.
 * Both spines play the animation named after the type.
 */
public class Prompt extends BaseGroup {
	public enum PromptType {
		click
	}

	public Prompt(PromptType type, Vector2 point) {
		this(type, point, null);
	}

	public Prompt(PromptType type, Vector2 point, Runnable done) {
		SpineGroup ring = new SpineGroup(R.common.prompt.TISHI_ATLAS);
		SpineGroup finger = new SpineGroup(R.common.prompt.SHOUZHI_ATLAS);
		setPosition(point.x, point.y);
		setTouchable(Touchable.disabled);
		addActors(ring, finger);
		float time = finger.getSpine().getSkeleton().getData().findAnimation(type.name()).getDuration();
		addAction(Actions.sequence(tap(ring, finger, type.name()), Actions.delay(time), tap(ring, finger, type.name()),
				Actions.delay(time), Actions.fadeOut(0.2f), done == null ? Actions.delay(0) : Actions.run(done), Actions.removeActor()));
	}

	private Action tap(final SpineGroup ring, final SpineGroup finger, final String anim) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				((Sound) Resource.getResource().get(R.common.sound.SFX_FINGER_MP3)).play();
				ring.playAnim(anim, false);
				finger.playAnim(anim, false);
			}
		});
	}
}
