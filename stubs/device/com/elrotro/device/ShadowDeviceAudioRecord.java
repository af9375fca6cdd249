// Stands in for the device's audio input (android.media.AudioRecord's native side) in place of
// Robolectric's ShadowAudioRecord, whose minimum buffer counts one channel, a size that no stereo
// AudioRecord accepts (a device answers whole frames). Reads come from the microphone that
// ShadowAudioRecord's source provider gives (Device's).
package com.elrotro.device;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@Implements(AudioRecord.class)
public class ShadowDeviceAudioRecord {
	@RealObject
	private AudioRecord record;
	private ShadowAudioRecord.AudioRecordSource source;

	@Implementation
	protected static int native_get_min_buff_size(int rate, int channels, int format) {
		return rate / 4 * channels * (format == AudioFormat.ENCODING_PCM_8BIT ? 1 : format == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
	}

	@Implementation
	protected int native_start(int syncEvent, int session) {
		return 0;
	}

	@Implementation
	protected int native_read_in_byte_array(byte[] b, int off, int n, boolean blocking) {
		if (source == null) source = ReflectionHelpers.<AtomicReference<ShadowAudioRecord.AudioRecordSourceProvider>>getStaticField(ShadowAudioRecord.class, "audioRecordSourceProvider").get().get(record);
		return source.readInByteArray(b, off, n, blocking);
	}
}
