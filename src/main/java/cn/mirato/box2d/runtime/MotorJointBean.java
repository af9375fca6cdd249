/*
 * Holds a motor joint's target angle between the bodies and the force and torque it may spend.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a motor joint. The linear offset comes from where the bodies stand. */
@JSONType(typeName = "MotorJoint")
public class MotorJointBean extends JointBean {
	/**
	 * angularOffset is in radians, as bodyB's angle minus bodyA's in Box2D's terms.
	 */
	private float angularOffset, maxForce, maxTorque;

	public float getAngularOffset() {
		return angularOffset;
	}

	public void setAngularOffset(float angularOffset) {
		this.angularOffset = angularOffset;
	}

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

	@Override
	public JointType getJointType() {
		// Same name as the typeName above, so the jointType read and the type reported agree.
		return JointType.MotorJoint;
	}
}
