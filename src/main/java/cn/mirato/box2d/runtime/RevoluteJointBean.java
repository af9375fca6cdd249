/*
 * Holds a revolute joint's limit and motor switches, angle range, motor settings, reference angle
 * and pivot point; getJointType matches the RevoluteJoint type name.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a revolute joint. The anchor is a world point. */
@JSONType(typeName = "RevoluteJoint")
public class RevoluteJointBean extends JointBean {
	/**
	 * enableLimit makes lowerAngle and upperAngle apply; enableMotor makes motorSpeed and
	 * maxMotorTorque apply.
	 */
	private boolean enableLimit, enableMotor;
	/**
	 * Angles are in radians relative to referenceAngle, and motorSpeed is in radians per second.
	 * Limits of -0.5 and 0.5 allow about 57 degrees of swing in total.
	 */
	private float lowerAngle, upperAngle, maxMotorTorque, motorSpeed, referenceAngle, anchorX, anchorY;

	public boolean isEnableLimit() {
		return enableLimit;
	}

	public void setEnableLimit(boolean enableLimit) {
		this.enableLimit = enableLimit;
	}

	public boolean isEnableMotor() {
		return enableMotor;
	}

	public void setEnableMotor(boolean enableMotor) {
		this.enableMotor = enableMotor;
	}

	public float getLowerAngle() {
		return lowerAngle;
	}

	public void setLowerAngle(float lowerAngle) {
		this.lowerAngle = lowerAngle;
	}

	public float getUpperAngle() {
		return upperAngle;
	}

	public void setUpperAngle(float upperAngle) {
		this.upperAngle = upperAngle;
	}

	public float getMaxMotorTorque() {
		return maxMotorTorque;
	}

	public void setMaxMotorTorque(float maxMotorTorque) {
		this.maxMotorTorque = maxMotorTorque;
	}

	public float getMotorSpeed() {
		return motorSpeed;
	}

	public void setMotorSpeed(float motorSpeed) {
		this.motorSpeed = motorSpeed;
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
		// Same name as the typeName above, so the jointType read and the type reported agree.
		return JointType.RevoluteJoint;
	}
}
