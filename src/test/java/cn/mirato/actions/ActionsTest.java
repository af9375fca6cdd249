package cn.mirato.actions;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
	private static void act(Actor a, int steps, float delta) {
		for (int i = 0; i < steps; i++) a.act(delta);
	}

	/** A 20 px actor's centre runs along a symmetric curve at an even speed, turned along it, and stops at its end. */
	@Test
	public void pathActionMovesAlongThePath() {
		Actor a = new Actor();
		a.setSize(20, 20);
		a.addAction(PathAction.create(new Bezier<>(new Vector2(0, 0), new Vector2(100, 200), new Vector2(200, 0)), 100, new Vector2(10, 10), true, 1));
		assertEquals(-10, a.getX(), 0);
		act(a, 10, 0.05f);
		// Half way in time: near the middle, on the curve (x = 200t, y = 400t(1-t)) and along its tangent.
		float t = (a.getX() + 10) / 200;
		assertEquals(0.5f, t, 0.05f);
		assertEquals(400 * t * (1 - t), a.getY() + 10, 1e-2);
		assertEquals(Math.toDegrees(Math.atan2(400 * (1 - 2 * t), 200)), a.getRotation(), 1e-2);
		act(a, 12, 0.05f);
		assertEquals(190, a.getX(), 1e-3);
		assertEquals(-10, a.getY(), 1e-3);
		assertEquals(360 - 63.43, a.getRotation(), 0.01);
		assertEquals(0, a.getActions().size);
		// Repeated with a rotation offset of 30: the replay is turned by the same offset.
		Actor b = new Actor();
		b.addAction(Actions.repeat(2, PathAction.create(new Bezier<>(new Vector2(0, 0), new Vector2(100, 200), new Vector2(200, 0)), 100, new Vector2(10, 10), 30f, 1)));
		act(b, 22 + 10, 0.05f);
		t = (b.getX() + 10) / 200;
		assertEquals(0.5f, t, 0.1f);
		assertEquals((Math.toDegrees(Math.atan2(400 * (1 - 2 * t), 200)) + 360) % 360 - 30, b.getRotation(), 1e-2);
	}

	/**
	 * From (0,100) at 100 px/s across, the arc lands on (200,0) after 1 s and runs the first Runnable; the
	 * bounce (landing speed times (0.5,-0.5): 150 across, 100 up) peaks at (275,25) and lands on (350,0).
	 */
	@Test
	public void accelerateActionLandsAndBounces() {
		Actor a = new Actor();
		a.setPosition(0, 100);
		int[] runs = new int[2];
		Vector2 bounceFactors = new Vector2(0.5f, -0.5f);
		a.addAction(AccelerateAction.create(new Vector2(100, 0), new Vector2(200, 0), bounceFactors, Align.bottomLeft, 1, 1,
				() -> runs[0]++, () -> runs[1]++));
		act(a, 2, 0.25f);
		assertEquals(75, a.getX(), 1e-3);
		assertEquals(75, a.getY(), 1e-3);
		act(a, 2, 0.25f);
		assertEquals(200, a.getX(), 1e-3);
		assertEquals(0, a.getY(), 1e-3);
		assertEquals(1, runs[0]);
		act(a, 2, 0.25f);
		assertEquals(275, a.getX(), 1e-3);
		assertEquals(25, a.getY(), 1e-3);
		act(a, 3, 0.25f);
		assertEquals(350, a.getX(), 1e-3);
		assertEquals(0, a.getY(), 1e-3);
		assertEquals(1, runs[0]);
		assertEquals(1, runs[1]);
		assertEquals(0, a.getActions().size);
		// Back in the pool, the action leaves the caller's factors as they were.
		assertEquals(new Vector2(0.5f, -0.5f), bounceFactors);
	}

	/**
	 * As PageStage binds the dog to the ship's "maimai" bone (at -150,200 from the root): the actor's centre
	 * stays on the bone through the skeleton's parent, and turns with it.
	 */
	@Test
	public void boneBindActionKeepsTheActorOnTheBone() {
		Device.start(new Intent(), false).frames(2);
		Group root = new Group(), ships = new Group(), dogs = new Group();
		ships.setPosition(100, 50);
		BaseSpine ship = new BaseSpine("common/page/ship.atlas");
		ship.setPosition(640, 250);
		ship.playAnim("idle2", true);
		Actor dog = new Actor();
		dog.setSize(40, 40);
		ships.addActor(ship);
		dogs.addActor(dog);
		root.addActor(ships);
		root.addActor(dogs);
		// A pooled binding that had a rotation offset of 30 is reused without one.
		dog.addAction(BoneBindAction.create(ship.getSkeleton().findBone("maimai"), ships, null, Align.center, 30f));
		dog.clearActions();
		dog.addAction(BoneBindAction.create(ship.getSkeleton().findBone("maimai"), ships, Align.center, true));
		root.act(1 / 30f);
		assertEquals(100 + 640 - 150, dog.getX(Align.center), 1e-3);
		assertEquals(50 + 250 + 200, dog.getY(Align.center), 1e-3);
		ship.moveBy(10, 0);
		ship.setRotation(90);
		root.act(1 / 30f);
		assertEquals(100 + 650 - 200, dog.getX(Align.center), 1e-3);
		assertEquals(50 + 250 - 150, dog.getY(Align.center), 1e-3);
		assertEquals(90, dog.getRotation(), 1e-3);
		// rotateBy turns the skeleton as far as the actor: to 180 degrees.
		ship.rotateBy(90);
		root.act(1 / 30f);
		assertEquals(100 + 650 + 150, dog.getX(Align.center), 1e-3);
		assertEquals(50 + 250 - 200, dog.getY(Align.center), 1e-3);
	}
}
