/*
 * Carries one angular impulse and its wake flag, as an entry of a body's angularImpulses list.
 */
package cn.mirato.box2d.runtime;

/** An angular impulse applied to a body. */
public class AngularImpulseBean {
	private float impulse;
	private boolean wake;

	public float getImpulse() {
		return impulse;
	}

	public void setImpulse(float impulse) {
		this.impulse = impulse;
	}

	public boolean isWake() {
		return wake;
	}

	public void setWake(boolean wake) {
		this.wake = wake;
	}
}
