/*
 * Holds one wheel joint's settings as plain properties that Fastjson fills through the setters.
 * The @JSONType name lets JSON tagged WheelJoint be read as this class. getJointType tells code
 * working through JointBean which Box2D joint type to build.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a wheel joint. The anchor is a world point, the axis a direction. */
@JSONType(typeName = "WheelJoint")
public class WheelJointBean extends JointBean {
	/**
	 * Any value the JSON omits stays 0. frequencyHz and dampingRatio set the spring, and
	 * maxMotorTorque and motorSpeed matter only while enableMotor is true.
	 */
	private float dampingRatio, frequencyHz, maxMotorTorque, motorSpeed, anchorX, anchorY, axisX, axisY;
	/**
	 * Defaults to false, so the motor stays off unless the JSON turns it on.
	 */
	private boolean enableMotor;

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

	/**
	 * Fastjson maps this is-getter and setEnableMotor to the property enableMotor.
	 */
	public boolean isEnableMotor() {
		return enableMotor;
	}

	public void setEnableMotor(boolean enableMotor) {
		this.enableMotor = enableMotor;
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
		// The type is fixed here, so the subclass alone decides it and no field stores it.
		return JointType.WheelJoint;
	}
}
