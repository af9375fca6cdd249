package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;

/** Fastjson bean of a gear joint. Gears bodyA and bodyB through the revolute or prismatic joints that hold them. */
@JSONType(typeName = "GearJoint")
public class GearJointBean extends JointBean {
	private float ratio;

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	public JointType getJointType() {
		return JointType.GearJoint;
	}
}
