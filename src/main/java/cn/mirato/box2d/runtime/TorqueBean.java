/*
 * Carries one torque value and its wake flag, as an entry of a body's torques list.
 */
package cn.mirato.box2d.runtime;

/** A torque applied to a body. */
public class TorqueBean {
	private float torque;
	private boolean wake;

	public float getTorque() {
		return torque;
	}

	public void setTorque(float torque) {
		this.torque = torque;
	}

	public boolean isWake() {
		return wake;
	}

	public void setWake(boolean wake) {
		this.wake = wake;
	}
}
