/*
 * Holds a distance joint's spring settings, rest length and two anchor points, each split into x
 * and y floats.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a distance joint. Anchors are world points. */
@JSONType(typeName = "DistanceJoint")
public class DistanceJointBean extends JointBean {
	/**
	 * In Box2D, a frequencyHz of 0 makes a rigid rod of the given length; a positive value makes
	 * it a spring damped by dampingRatio, where 1 is critical damping.
	 */
	private float dampingRatio, frequencyHz, length, anchorAX, anchorAY, anchorBX, anchorBY;

	public float getDampingRatio() {
		return dampingRatio;
	}

	public void setDampingRatio(float dampingRatio) {
		this.dampingRatio = dampingRatio;
	}

	public float getFrequencyHz() {
		return frequencyHz;
	}

	public void setFrequencyHz(float frequencyHz) {
		this.frequencyHz = frequencyHz;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public float getAnchorAX() {
		return anchorAX;
	}

	public void setAnchorAX(float anchorAX) {
		this.anchorAX = anchorAX;
	}

	public float getAnchorAY() {
		return anchorAY;
	}

	public void setAnchorAY(float anchorAY) {
		this.anchorAY = anchorAY;
	}

	public float getAnchorBX() {
		return anchorBX;
	}

	public void setAnchorBX(float anchorBX) {
		this.anchorBX = anchorBX;
	}

	public float getAnchorBY() {
		return anchorBY;
	}

	public void setAnchorBY(float anchorBY) {
		this.anchorBY = anchorBY;
	}

	@Override
	public JointType getJointType() {
		// Same name as the typeName above, so the JSON key and the reported enum agree.
		return JointType.DistanceJoint;
	}
}
