/*
 * Makes test images at run time, serves them as expansion files and checks two widgets:
 * BaseAnimation steps a sheet whose name gives its grid, frame count and frame time, then falls
 * back to its default animation, and BaseEffect plays, ends and stops a particle effect saved by
 * libGDX's own writer. A SpriteBatch that records the region it is handed, instead of drawing it,
 * shows which frame is current.
 */
package cn.mirato.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.elrotro.device.Device;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationEffectTest {
	private static byte[] png(int w, int h) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank ARGB image: only its width and height matter to these checks.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/** A sheet "run.4x2f7d100.png" (4x2 cells of 32 px, 7 frames of 100 ms) steps its frames row by row, then the default plays. */
	@Test
	public void spriteSheetStepsItsFrames() throws IOException {
		Device d = Device.start(new Intent(), false).frames(2).expansion(Map.of("p8/run.4x2f7d100.png", png(128, 64), "p8/idle.png", png(8, 8)));
		BaseAnimation anim = new BaseAnimation();
		anim.add("run", "p8/run.4x2f7d100.png", PlayMode.NORMAL);
		anim.add("idle", PlayMode.LOOP, 0.5f, "p8/idle.png");
		anim.play("run");
		anim.setDefaultAnim(anim.getAnim("idle"));
		anim.setPosition(100, 100);
		Device.stage().addActor(anim);
		TextureRegion[] drawn = new TextureRegion[1];
		// Keeps the last region drawn rather than rendering it.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y) {
				drawn[0] = region;
			}
		};
		// Frames at 1/30 s: 0.13 s is frame 1, 0.47 s frame 4 (second row), 0.67 s frame 6.
		int[][] cells = {{4, 32, 0}, {10, 0, 32}, {6, 64, 32}};
		// Each row is the frames to advance, then the expected region x and y; the advances add up
		// to 4, 14 and 20 frames.
		for (int[] c : cells) {
			d.frames(c[0]);
			anim.draw(batch, 1);
			assertEquals(c[1], drawn[0].getRegionX());
			assertEquals(c[2], drawn[0].getRegionY());
			assertEquals(32, drawn[0].getRegionWidth());
		}
		assertEquals(32, anim.getWidth(), 0);
		// 23 frames is past the 7 x 100 ms = 0.7 s of a NORMAL run, so it ends and the default
		// plays.
		d.frames(3);
		assertSame(anim.getAnim("idle"), anim.currentAnim());
		// Resized to the default's 8 px about the same centre.
		assertEquals(8, anim.getWidth(), 0);
		// The 32 px frame at x 100 had its centre at 116; 116 - 8 / 2 = 112.
		assertEquals(112, anim.getX(), 0);
	}

	/** A particle effect made in the test plays, ends after its duration and life, and stops. */
	@Test
	public void particleEffectPlaysAndEnds() throws IOException {
		Device d = Device.start(new Intent(), false).frames(2);
		ParticleEmitter emitter = new ParticleEmitter();
		emitter.setName("star");
		emitter.setImagePaths(Array.with("star.png"));
		emitter.setMaxParticleCount(50);
		// 500 ms of emission and particles living up to 500 ms, so the effect is over about a
		// second after it starts.
		emitter.getDuration().setLow(500);
		emitter.getEmission().setHigh(60);
		emitter.getLife().setHigh(500);
		emitter.getXScale().setHigh(8);
		ParticleEffect p = new ParticleEffect();
		p.getEmitters().add(emitter);
		StringWriter w = new StringWriter();
		// Writes the effect in libGDX's .p text format; star.png is served beside it under p8/.
		p.save(w);
		d.expansion(Map.of("p8/star.p", w.toString().getBytes(UTF_8), "p8/star.png", png(8, 8)));

		BaseEffect effect = new BaseEffect("p8/star.p");
		Device.stage().addActor(effect);
		ParticleEmitter e = effect.getEffect().getEmitters().first();
		d.frames(3);
		// Nothing is emitted before play.
		assertEquals(0, e.getActiveCount());
		effect.play(true);
		d.seconds(0.3);
		assertTrue(e.getActiveCount() > 0);
		d.seconds(1);
		assertTrue(effect.getEffect().isComplete());
		effect.play(true);
		d.seconds(0.3);
		assertTrue(e.getActiveCount() > 0);
		// play(false) stops the effect, and three frames later no particle is active.
		effect.play(false);
		d.frames(3);
		assertEquals(0, e.getActiveCount());
	}
}
