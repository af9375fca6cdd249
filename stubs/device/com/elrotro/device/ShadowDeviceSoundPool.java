// Stands in for the device's sound decoder: Robolectric's SoundPool shadow, told which asset each
// descriptor libGDX loads is, so sounds are known by file (wasPathPlayed, Device.screen()).
package com.elrotro.device;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@Implements(SoundPool.class)
public class ShadowDeviceSoundPool extends ShadowSoundPool {
	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		return load(Device.source(afd.getFileDescriptor(), afd.getStartOffset()), priority);
	}

	@Implementation
	protected int _play(int id, float left, float right, int priority, int loop, float rate, int piid) {
		Device.sounds.add(ReflectionHelpers.<SparseArray<String>>getField(this, "idToPaths").get(id));
		return super._play(id, left, right, priority, loop, rate, piid);
	}
}
