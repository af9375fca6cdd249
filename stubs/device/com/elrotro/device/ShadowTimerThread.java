// Stands in for the device's clock as libGDX's Timer sees it: its thread does not run, and Device
// updates the timers before each frame on the simulated clock, as that thread would in real time.
package com.elrotro.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.Timer$TimerThread")
public class ShadowTimerThread {
	@Implementation
	protected void run() {
	}
}
