package com.elrotro.androidGdx;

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
import com.elrotro.videoPlayer.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The video player AndroidEvent makes, as LogoStage and VideoStage use it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidEventTest {
	private static final String VIDEO = "videos/l00en011_ch1_0.mp4";
	private Device d;
	private final int[] prepared = new int[1], finished = new int[1];

	private VideoPlayer player() {
		d = Device.start(new Intent(), false).frames(1);
		VideoPlayer vp = BaseGame.EVENT.createVideoPlayer();
		vp.setOnPrepare(() -> prepared[0]++);
		vp.setOnFinish(() -> finished[0]++);
		vp.setSize(640, 400);
		Device.stage().addActor(vp);
		vp.prepare(Gdx.files.internal(VIDEO));
		d.frames(2);
		return vp;
	}

	@Test
	public void playerPreparesPlaysPausesSeeksAndFinishesOnce() {
		VideoPlayer vp = player();
		assertEquals(1, prepared[0]);
		assertEquals(1000, vp.duration());
		vp.play();
		d.seconds(0.3);
		int at = vp.currentPosition();
		assertTrue(vp.isPlaying() && at >= 250);
		vp.pause();
		d.seconds(0.3);
		assertFalse(vp.isPlaying());
		assertEquals(at, vp.currentPosition());
		vp.seekTo(800);
		d.frames(1);
		assertEquals(800, vp.currentPosition());
		vp.play();
		d.seconds(0.5);
		assertEquals(1, finished[0]);
		assertFalse(vp.isPlaying());
	}

	@Test
	public void anotherFileReusesThePlayerAndADisposedOneDropsItsCallback() {
		VideoPlayer vp = player();
		MediaPlayer mp = ReflectionHelpers.getField(vp, "player");
		// As a device's: a call out of its state throws.
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		vp.play();
		d.seconds(0.3);
		vp.prepare(Gdx.files.internal("videos/l00en011_ch1_0_en.mp4"));
		assertFalse(vp.isPrepared() || vp.isPlaying());
		d.frames(2);
		assertEquals(2, prepared[0]);
		assertTrue(ReflectionHelpers.<String>getField(shadowOf(mp).getDataSource(), "dataSource").endsWith("_en.mp4"));
		// The prepared callback is already on its way to the game thread when the stage goes.
		vp.prepare(Gdx.files.internal(VIDEO));
		shadowOf(Looper.getMainLooper()).idle();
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
		d.resume().frames(2);
		assertTrue(vp.isPlaying());
		vp.pause();
		d.pause().resume().frames(2);
		assertFalse(vp.isPlaying());
	}
}
