/*
 * Holds a weld joint's softness, the angle it holds, and its anchor; getJointType matches the
 * WeldJoint type name.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a weld joint. The anchor is a world point. */
@JSONType(typeName = "WeldJoint")
public class WeldJointBean extends JointBean {
	/**
	 * In Box2D, a frequencyHz of 0 makes the weld rigid, while a positive value lets it flex like
	 * a spring damped by dampingRatio. referenceAngle is the bodyB-minus-bodyA angle, in radians,
	 * that the weld keeps.
	 */
	private float dampingRatio, frequencyHz, referenceAngle, anchorX, anchorY;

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

	public float getReferenceAngle() {
		return referenceAngle;
	}

	public void setReferenceAngle(float referenceAngle) {
		this.referenceAngle = referenceAngle;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}

	@Override
	public JointType getJointType() {
		return JointType.WeldJoint;
	}
}
