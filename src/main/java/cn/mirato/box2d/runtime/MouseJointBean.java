/*
 * Holds a mouse joint's spring settings, its force cap and its target; getJointType matches the
 * MouseJoint type name.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a mouse joint. The target is a world point. */
@JSONType(typeName = "MouseJoint")
public class MouseJointBean extends JointBean {
	/**
	 * The joint pulls a point of bodyB toward (targetX, targetY) with a spring of frequencyHz and
	 * dampingRatio, capped by maxForce. In Box2D, bodyA serves only as a ground reference.
	 */
	private float dampingRatio, frequencyHz, maxForce, targetX, targetY;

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

	public float getMaxForce() {
		return maxForce;
	}

	public void setMaxForce(float maxForce) {
		this.maxForce = maxForce;
	}

	public float getTargetX() {
		return targetX;
	}

	public void setTargetX(float targetX) {
		this.targetX = targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public void setTargetY(float targetY) {
		this.targetY = targetY;
	}

	@Override
	public JointType getJointType() {
		return JointType.MouseJoint;
	}
}
