/*
 * Drives CCParticleActor with the plist used by Stage202 and counts the particles it draws through
 * a proxy Batch. The first test checks that a timed emitter removes itself some time after its
 * duration, while a looped one keeps drawing. The second checks that with auto-removal turned off
 * the actor stays on the stage with nothing to draw until reset() starts it again.
 */
package com.elrotro.particleutil;

import static com.elrotro.device.Screen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.elrotro.device.Device;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCParticleActorTest {
	private static final String PLIST = "ch5/g202/anim/stara.plist";

	/** How many particles the actor draws now. */
	private static int drawn(CCParticleActor a) {
		// An array, so the lambda can change the count.
		final int[] n = {0};
		// A dynamic proxy stands in for Batch; every call named draw counts as one particle drawn.
		Batch b = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (p, m, args) -> {
			if (m.getName().equals("draw")) n[0]++;
			Class<?> r = m.getReturnType();
			// Methods that return primitives need a value of that type, because a null would fail
			// to unbox; everything else gets null.
			return r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : r == boolean.class ? (Object) false : null;
		});
		// A parent alpha of 1 draws the particles at full opacity.
		a.draw(b, 1);
		return n[0];
	}

	/** As Stage202: emits for its 2 s once added, then removes itself when the last particle dies; looped, it goes on. */
	@Test
	public void emitsForItsDuration() {
		Device d = menu(false);
		CCParticleActor star = new CCParticleActor(PLIST), looped = new CCParticleActor(PLIST);
		for (CCParticleActor a : new CCParticleActor[] {star, looped}) {
			a.set_duration(2);
			a.setPosition(640, 400, Align.center);
		}
		looped.setLoop(true);
		Device.stage().addActor(star);
		Device.stage().addActor(looped);
		d.seconds(1);
		assertTrue(drawn(star) > 10);
		// At 2.5 s the emission is over, but live particles keep the actor on the stage.
		d.seconds(1.5);
		assertNotNull(star.getStage());
		// By 3.5 s the last particle has died, and the actor has removed itself.
		d.seconds(1);
		assertNull(star.getStage());
		assertEquals(0, drawn(star));
		assertTrue(drawn(looped) > 10);
	}

	/** As CanvasCN's trail: kept when finished, and reset() emits again. */
	@Test
	public void keptWhenFinishedAndReset() {
		Device d = menu(false);
		CCParticleActor trail = new CCParticleActor(PLIST);
		// Turned off, so the actor stays on the stage after it finishes.
		trail.setAutoRemoveOnFinish(false);
		trail.set_duration(0.2f);
		Device.stage().addActor(trail);
		d.seconds(2);
		assertNotNull(trail.getStage());
		assertEquals(0, drawn(trail));
		trail.reset();
		// After reset(), half a second is enough to draw particles again.
		d.seconds(0.5);
		assertTrue(drawn(trail) > 0);
	}
}
