package cn.mirato.box2d.runtime;

import java.util.Map;

/** Fastjson bean of a Box2D world read by B2dCreater: gravity, sleeping and the bodies by name. */
public class WorldBean {
	private Float gravityX, gravityY;
	private boolean doSleep;
	private Map<String, BodyBean> bodies;

	public Float getGravityX() {
		return gravityX;
	}

	public void setGravityX(Float gravityX) {
		this.gravityX = gravityX;
	}

	public Float getGravityY() {
		return gravityY;
	}

	public void setGravityY(Float gravityY) {
		this.gravityY = gravityY;
	}

	public boolean isDoSleep() {
		return doSleep;
	}

	public void setDoSleep(boolean doSleep) {
		this.doSleep = doSleep;
	}

	public Map<String, BodyBean> getBodies() {
		return bodies;
	}

	public void setBodies(Map<String, BodyBean> bodies) {
		this.bodies = bodies;
	}
}
