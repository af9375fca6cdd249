/*
 * Holds a friction joint's two caps and its anchor; getJointType matches the FrictionJoint type
 * name.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a friction joint. The anchor is a world point. */
@JSONType(typeName = "FrictionJoint")
public class FrictionJointBean extends JointBean {
	/**
	 * maxForce limits the resisting linear force and maxTorque the resisting torque; with both at
	 * 0 the joint adds no friction.
	 */
	private float maxForce, maxTorque, anchorX, anchorY;

	public float getMaxForce() {
		return maxForce;
	}

	public void setMaxForce(float maxForce) {
		this.maxForce = maxForce;
	}

	public float getMaxTorque() {
		return maxTorque;
	}

	public void setMaxTorque(float maxTorque) {
		this.maxTorque = maxTorque;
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
		return JointType.FrictionJoint;
	}
}
