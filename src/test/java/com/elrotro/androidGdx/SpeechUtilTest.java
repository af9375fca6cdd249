/*
 * Covers the speech path behind a recording: start records the word, plays the take back and
 * reports a single score through the OnResult listener. speechOnTheMenu brings up the menu in the
 * recording setup and registers a listener that counts playbacks and collects scores in this
 * test's fields. The tests then read the take files from Device.players through takes(). A second
 * test removes the record permission and checks that a take is still reported, with no recording.
 */
package com.elrotro.androidGdx;

import static com.elrotro.device.Screen.menu;
import static com.elrotro.device.Screen.startForRecording;
import static com.elrotro.device.Screen.takes;
import static com.elrotro.device.Screen.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;

import cn.mirato.utils.BaseSpeech;

import com.elrotro.device.Device;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What RecordStage's takes rest on: BaseSpeech's AndroidSpeech, SpeechUtil and AndroidRecorder. */
@RunWith(RobolectricTestRunner.class)
public class SpeechUtilTest {
	/**
	 * Scores in the order they were reported. JUnit makes a new instance per test, so the list
	 * starts empty.
	 */
	private final List<Integer> scores = new ArrayList<>();
	private int playBacks;
	private Device d;

	/** The menu; BaseSpeech (the launcher's AndroidSpeech) set to record a word without UI, its results kept. */
	private BaseSpeech speechOnTheMenu() {
		// startForRecording clears the recorder's cached paths, so its files are made again in
		// this run.
		d = menu(startForRecording());
		BaseSpeech speech = BaseSpeech.getInstance();
		speech.setOnResult(speech.new OnResult(true, false) {
			@Override
			public void result(boolean pass, int score) {
				// Every reported take must pass. A failing one fails the test inside the callback.
				assertTrue(pass);
				scores.add(score);
			}

			@Override
			public void onPlayBackStart() {
				playBacks++;
			}
		});
		speech.setWords("desk");
		return speech;
	}

	@Test
	public void aTakeIsAWavPlayedBackAndReportedOnceAPlaybackErrorEndsItAtOnce() throws IOException {
		BaseSpeech speech = speechOnTheMenu();
		speech.start();
		until(d, 4, () -> playBacks == 1);
		// 44.1 kHz, stereo, 16 bit, some 3 s, its sizes in the header.
		byte[] wav = Files.readAllBytes(takes().get(0).toPath());
		ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		assertEquals("WAVEfmt data", new String(wav, 8, 8, "US-ASCII") + new String(wav, 36, 4, "US-ASCII"));
		// The RIFF size is the file length minus the 8 bytes of "RIFF" and the size itself.
		assertEquals(wav.length - 8, b.getInt(4));
		assertEquals(2, b.getShort(22));
		assertEquals(44100, b.getInt(24));
		// The byte rate is 44100 samples × 2 channels × 2 bytes = 176400.
		assertEquals(176400, b.getInt(28));
		// The data size is the file length minus the 44-byte header.
		assertEquals(wav.length - 44, b.getInt(40));
		// This requires more than 2.5 s of audio, that is more than 441000 data bytes.
		assertTrue(wav.length - 44 > 2.5 * 176400);
		// The newest MediaPlayer is the take's playback.
		MediaPlayer take = Device.players.get(Device.players.size() - 1);
		assertTrue(take.isPlaying());
		// Reported once, by the end of the take or the 3 s wait for it, whichever comes first.
		until(d, 3.5, () -> scores.size() == 1);
		d.seconds(2);
		assertFalse(take.isPlaying());
		// The take is reported once, with a score of 80, and its playback has ended.
		assertEquals(List.of(80), scores);

		// A playback error reports at once; the completion that follows it, nothing more.
		speech.start();
		until(d, 4, () -> playBacks == 2);
		// This raises the error on the second take's player while it plays.
		shadowOf(Device.players.get(Device.players.size() - 1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		d.frames(1);
		assertEquals(List.of(80, 80), scores);
		// Five more seconds bring no second report.
		d.seconds(5);
		assertEquals(2, scores.size());
	}

	@Test
	public void withoutTheRecordPermissionAndroidIsAskedForItAndTheTakeIsReportedWithoutARecording() {
		BaseSpeech speech = speechOnTheMenu();
		PackageInfo info = shadowOf(d.activity.getPackageManager()).getInternalMutablePackageInfo(d.activity.getPackageName());
		String[] requested = info.requestedPermissions;
		// With an empty requested-permission list, RECORD_AUDIO counts as not granted.
		info.requestedPermissions = new String[0];
		speech.start();
		d.frames(1);
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(d.activity).getLastRequestedPermission().requestedPermissions);
		// The take is still reported within 7 s and played back once. It has no file, and the
		// recorder wrote nothing.
		until(d, 7, () -> scores.size() == 1);
		assertEquals(1, playBacks);
		assertEquals(0, takes().size());
		assertFalse(new File(AndroidRecorder.NewAudioName).exists());
		// Granted: the next take records.
		info.requestedPermissions = requested;
		speech.start();
		until(d, 7, () -> scores.size() == 2);
		assertEquals(1, takes().size());
	}
}
