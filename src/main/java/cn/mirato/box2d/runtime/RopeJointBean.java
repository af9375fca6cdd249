package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a rope joint. Only the maximum length is read. */
@JSONType(typeName = "RopeJoint")
public class RopeJointBean extends JointBean {
	private float maxLength;

	public float getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(float maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public JointType getJointType() {
		return JointType.RopeJoint;
	}
}
