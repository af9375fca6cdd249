/*
 * Holds a pulley joint's two rope lengths, its ratio, two ground anchors and two body anchors, all
 * as separate floats; getJointType matches PulleyJoint.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a pulley joint. Anchors are world points. */
@JSONType(typeName = "PulleyJoint")
public class PulleyJointBean extends JointBean {
	/**
	 * The ground anchors are the fixed points each rope hangs from; the other anchors are the
	 * points on bodyA and bodyB. Box2D keeps lengthA + ratio × lengthB constant, so with ratio 2,
	 * pulling side A down 2 meters lifts side B by 1.
	 */
	private float lengthA, lengthB, ratio, groundAnchorAX, groundAnchorAY, groundAnchorBX, groundAnchorBY, anchorAX, anchorAY, anchorBX, anchorBY;

	public float getLengthA() {
		return lengthA;
	}

	public void setLengthA(float lengthA) {
		this.lengthA = lengthA;
	}

	public float getLengthB() {
		return lengthB;
	}

	public void setLengthB(float lengthB) {
		this.lengthB = lengthB;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public float getGroundAnchorAX() {
		return groundAnchorAX;
	}

	public void setGroundAnchorAX(float groundAnchorAX) {
		this.groundAnchorAX = groundAnchorAX;
	}

	public float getGroundAnchorAY() {
		return groundAnchorAY;
	}

	public void setGroundAnchorAY(float groundAnchorAY) {
		this.groundAnchorAY = groundAnchorAY;
	}

	public float getGroundAnchorBX() {
		return groundAnchorBX;
	}

	public void setGroundAnchorBX(float groundAnchorBX) {
		this.groundAnchorBX = groundAnchorBX;
	}

	public float getGroundAnchorBY() {
		return groundAnchorBY;
	}

	public void setGroundAnchorBY(float groundAnchorBY) {
		this.groundAnchorBY = groundAnchorBY;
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
		return JointType.PulleyJoint;
	}
}
