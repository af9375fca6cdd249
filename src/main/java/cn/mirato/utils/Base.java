package cn.mirato.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Base {
	/** Places the actor by the given alignment, then rounds its position to whole units. */
	public static void setPosInt(Actor actor, float x, float y, int align) {
		actor.setPosition(x, y, align);
		intPos(actor);
	}

	/** moveBy keeps actors that override setPosition (BaseSpine, BaseEffect) consistent. */
	public static void intPos(Actor actor) {
		actor.moveBy(Math.round(actor.getX()) - actor.getX(), Math.round(actor.getY()) - actor.getY());
	}

	public static float w2px(float f) {
		return BaseGame.WIDTH * f;
	}

	public static float h2px(float f) {
		return BaseGame.HEIGHT * f;
	}
}
