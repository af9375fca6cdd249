/*
 * Describes one entry of a body's linearImpulses list: the impulse vector, the world point it acts
 * at and a wake flag.
 */
package cn.mirato.box2d.runtime;

/** A linear impulse applied at a world point. */
public class LinearImpulseBean {
	/**
	 * Unlike ForceBean there is no center flag; the point fields are the only place given.
	 */
	private float impulseX, impulseY, pointX, pointY;
	private boolean wake;

	public float getImpulseX() {
		return impulseX;
	}

	public void setImpulseX(float impulseX) {
		this.impulseX = impulseX;
	}

	public float getImpulseY() {
		return impulseY;
	}

	public void setImpulseY(float impulseY) {
		this.impulseY = impulseY;
	}

	public float getPointX() {
		return pointX;
	}

	public void setPointX(float pointX) {
		this.pointX = pointX;
	}

	public float getPointY() {
		return pointY;
	}

	public void setPointY(float pointY) {
		this.pointY = pointY;
	}

	public boolean isWake() {
		return wake;
	}

	public void setWake(boolean wake) {
		this.wake = wake;
	}
}
