/*
 * Holds a prismatic joint's limit and motor switches, translation range, motor settings, reference
 * angle, anchor and slide axis, each vector split into x and y floats.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a prismatic joint. The anchor is a world point, the axis a direction. */
@JSONType(typeName = "PrismaticJoint")
public class PrismaticJointBean extends JointBean {
	/**
	 * Each flag gates its group: enableLimit makes the translation range apply, and enableMotor
	 * makes maxMotorForce and motorSpeed apply.
	 */
	private boolean enableLimit, enableMotor;
	/**
	 * Translations are in meters along the axis, with lowerTranslation at most upperTranslation;
	 * motorSpeed is in meters per second and referenceAngle in radians. Example: with axis (1, 0),
	 * limits of -1 and 2 allow sliding 1 meter one way and 2 meters the other along x.
	 */
	private float lowerTranslation, upperTranslation, maxMotorForce, motorSpeed, referenceAngle, anchorX, anchorY, axisX, axisY;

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

	public float getLowerTranslation() {
		return lowerTranslation;
	}

	public void setLowerTranslation(float lowerTranslation) {
		this.lowerTranslation = lowerTranslation;
	}

	public float getUpperTranslation() {
		return upperTranslation;
	}

	public void setUpperTranslation(float upperTranslation) {
		this.upperTranslation = upperTranslation;
	}

	public float getMaxMotorForce() {
		return maxMotorForce;
	}

	public void setMaxMotorForce(float maxMotorForce) {
		this.maxMotorForce = maxMotorForce;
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

	public float getAxisX() {
		return axisX;
	}

	public void setAxisX(float axisX) {
		this.axisX = axisX;
	}

	public float getAxisY() {
		return axisY;
	}

	public void setAxisY(float axisY) {
		this.axisY = axisY;
	}

	@Override
	public JointType getJointType() {
		// Same name as the typeName above, so the jointType read and the type reported agree.
		return JointType.PrismaticJoint;
	}
}
