package com.elrotro.widget;

import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A Group holding one BaseSpine. After setSizeToSpine the group has the skeleton's bounds, so
 * aligned positions, origin, scale, colour and touches work on the group as on any actor.
 */
public class SpineGroup extends Group {
	private BaseSpine spine;

	public SpineGroup(String atlas) {
		this(atlas, 1);
	}

	public SpineGroup(String atlas, float scale) {
		spine = new BaseSpine(atlas, scale);
		addActor(spine);
	}

	/** Sizes the group to the setup pose's bounds and moves the skeleton inside them. */
	public void setSizeToSpine() {
		spine.setPosition(0, 0);
		Vector2 offset = spine.getOffset();
		Vector2 size = spine.getSize();
		setSize(size.x, size.y);
		spine.setPosition(-offset.x, -offset.y);
	}

	public void playAnim(String name, boolean loop) {
		spine.playAnim(name, loop);
	}

	public void playAnim(String name, boolean loop, Runnable complete) {
		spine.playAnim(name, loop, complete);
	}

	public void playAnim(String name, boolean loop, float mixTime, Runnable complete) {
		spine.playAnim(name, loop, mixTime, complete);
	}

	/** A Runnable that plays the animation on the render thread. */
	public Runnable animRun(String name, boolean loop) {
		return spine.animRun(name, loop);
	}

	public Runnable animRun(String name, boolean loop, Runnable complete) {
		return spine.animRun(name, loop, complete);
	}

	public BaseSpine getSpine() {
		return spine;
	}
}
