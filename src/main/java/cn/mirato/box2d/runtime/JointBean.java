package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** A joint between two bodies named in the world's body map. The JSON key jointType (a JointDef.JointType name) picks the subclass. */
@JSONType(typeKey = "jointType", seeAlso = {DistanceJointBean.class, FrictionJointBean.class, GearJointBean.class, MotorJointBean.class, MouseJointBean.class, PrismaticJointBean.class, PulleyJointBean.class, RevoluteJointBean.class, RopeJointBean.class, WeldJointBean.class, WheelJointBean.class})
public abstract class JointBean {
	private String bodyA, bodyB;
	private boolean collideConnected;

	public String getBodyA() {
		return bodyA;
	}

	public void setBodyA(String bodyA) {
		this.bodyA = bodyA;
	}

	public String getBodyB() {
		return bodyB;
	}

	public void setBodyB(String bodyB) {
		this.bodyB = bodyB;
	}

	public boolean isCollideConnected() {
		return collideConnected;
	}

	public void setCollideConnected(boolean collideConnected) {
		this.collideConnected = collideConnected;
	}

	public abstract JointType getJointType();
}
