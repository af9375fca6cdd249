/*
 * Describes one entry of a body's forces list: a force vector, an optional application point and a
 * wake flag.
 */
package cn.mirato.box2d.runtime;

/** A force applied at the body's center or at a world point. */
public class ForceBean {
	/**
	 * When center is set, the body's center takes the place of (pointX, pointY).
	 */
	private boolean center, wake;
	private float forceX, forceY, pointX, pointY;

	public boolean isCenter() {
		return center;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	public float getForceX() {
		return forceX;
	}

	public void setForceX(float forceX) {
		this.forceX = forceX;
	}

	public float getForceY() {
		return forceY;
	}

	public void setForceY(float forceY) {
		this.forceY = forceY;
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
