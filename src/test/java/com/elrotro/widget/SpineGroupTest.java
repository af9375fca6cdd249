/*
 * Checks that a SpineGroup built from an atlas sizes its skeleton to itself and runs a completion
 * Runnable at the right times. Each test opens the menu through Device, adds the group to the
 * current stage and drives simulated frames, with count tallying completions in runs.
 */
package com.elrotro.widget;

import static com.elrotro.device.Screen.menu;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.elrotro.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpineGroupTest {
	/**
	 * JUnit makes a fresh instance for each test method, so this starts at zero each time.
	 */
	private int runs;
	private final Runnable count = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	private static SpineGroup star() {
		SpineGroup star = new SpineGroup("common/canvas/cn/xing.atlas");
		star.setSizeToSpine();
		Device.stage().addActor(star);
		return star;
	}

	/** The skeleton fills the group; a looped animation runs its completion once. */
	@Test
	public void playsAndCompletesOnce() {
		Device d = menu(false);
		SpineGroup star = star();
		d.frames(1);
		Vector2 offset = new Vector2(), size = new Vector2();
		star.getSpine().getSkeleton().getBounds(offset, size);
		assertEquals(0, offset.x, .01f);
		assertEquals(0, offset.y, .01f);
		assertEquals(star.getWidth(), size.x, .01f);
		assertEquals(star.getHeight(), size.y, .01f);
		star.playAnim("idle", true, count);
		// At 30 frames per second this is 105 frames, and the count must still be exactly one.
		d.seconds(3.5);
		assertEquals(1, runs);
		assertEquals("idle", star.getSpine().currentAnim());
	}

	/** An animation mixed out as it ends does not run the completion of the one replacing it. */
	@Test
	public void mixedOutEntryDoesNotComplete() {
		Device d = menu(false);
		SpineGroup star = star();
		star.playAnim("idle2", false);
		d.seconds(0.9);
		// With a 0.5 s mix, runs stays 0 through the mix and reaches 1 only after 1.2 s in all.
		star.playAnim("idle", false, 0.5f, count);
		d.seconds(0.5);
		assertEquals(0, runs);
		d.seconds(0.7);
		assertEquals(1, runs);
	}
}
