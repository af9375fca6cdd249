// Stands in for the device's EGL and GL thread: a Robolectric shadow of libGDX's AndroidGraphics,
// which robolectric.properties names and instruments. Device drives the frames.
package com.elrotro.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@RealObject AndroidGraphics real;

	// The device's EGL check: it has OpenGL ES 2.0.
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	// The real pause and destroy wait for the GL thread to take them up; here the caller plays that
	// thread and draws the frame that does.
	@Implementation
	protected void pause() {
		if (!(Boolean) ReflectionHelpers.getField(real, "running")) return;
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "pause", true);
		real.onDrawFrame(Device.gl10);
	}

	@Implementation
	protected void destroy() {
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "destroy", true);
		real.onDrawFrame(Device.gl10);
	}
}
