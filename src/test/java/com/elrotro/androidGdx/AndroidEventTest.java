/*
 * Tests the VideoPlayer that BaseGame.EVENT.createVideoPlayer returns, whose Android MediaPlayer
 * is read from its player field. player() starts the app, adds a 640x400 player to the current
 * stage, counts onPrepare calls and prepares one video. Each test then plays, re-prepares,
 * disposes or pauses it while frames move on.
 */
package com.elrotro.androidGdx;

import static com.elrotro.device.Screen.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.Gdx;
import com.elrotro.device.Device;
import com.elrotro.device.Screen;
import com.elrotro.videoPlayer.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The video player AndroidEvent makes, as LogoStage and VideoStage use it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidEventTest {
	private static final String VIDEO = "videos/l00en011_ch1_0.mp4";
	private Device d;
	/**
	 * This is a one-element array so the onPrepare lambda can increment it. A new test instance
	 * starts it at 0.
	 */
	private final int[] prepared = new int[1];

	private VideoPlayer player() {
		// player() also sets d, which the tests use afterwards.
		d = Device.start(new Intent(), false).frames(1);
		VideoPlayer vp = BaseGame.EVENT.createVideoPlayer();
		vp.setOnPrepare(() -> prepared[0]++);
		vp.setSize(640, 400);
		Device.stage().addActor(vp);
		vp.prepare(Gdx.files.internal(VIDEO));
		// Two frames let the prepared callback reach the game thread, so prepared[0] is 1 on
		// return.
		d.frames(2);
		return vp;
	}

	@Test
	public void anotherFileReusesThePlayerAndADisposedOneDropsItsCallback() {
		VideoPlayer vp = player();
		MediaPlayer mp = field(vp, "player");
		// As a device's: a call out of its state throws.
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		vp.play();
		d.seconds(0.3);
		// Preparing a new file while playing clears both flags at once.
		vp.prepare(Gdx.files.internal("videos/l00en011_ch1_0_en.mp4"));
		assertFalse(vp.isPrepared() || vp.isPlaying());
		d.frames(2);
		assertEquals(2, prepared[0]);
		// The same mp now holds the _en source, so the player was reused, not replaced.
		assertTrue(Screen.<String>field(shadowOf(mp).getDataSource(), "dataSource").endsWith("_en.mp4"));
		// The prepared callback is already on its way to the game thread when the stage goes.
		vp.prepare(Gdx.files.internal(VIDEO));
		shadowOf(Looper.getMainLooper()).idle();
		// Disposing before any frame runs means the callback already posted must not count.
		// prepared[0] stays at 2.
		vp.dispose();
		d.frames(2);
		assertEquals(2, prepared[0]);
		assertFalse(vp.isPrepared());
	}

	@Test
	public void leavingTheAppPausesTheVideoAndComingBackPlaysItOnlyIfItWasPlaying() {
		VideoPlayer vp = player();
		vp.play();
		d.seconds(0.2);
		d.pause();
		assertFalse(vp.isPlaying());
		// The player was playing when the app paused, so resuming plays it again.
		d.resume().frames(2);
		assertTrue(vp.isPlaying());
		// A player paused by the code stays paused across an app pause and resume.
		vp.pause();
		d.pause().resume().frames(2);
		assertFalse(vp.isPlaying());
	}
}
