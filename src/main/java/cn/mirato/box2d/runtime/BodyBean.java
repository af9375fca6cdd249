/*
 * Describes one body for JSON loading. Its type, pose, velocities and flags mirror BodyDef, the
 * fixtures map holds its shapes by name, and four lists hold the forces, impulses and torques.
 * Every field has a getter and setter pair, the form Fastjson binds by property name.
 */
package cn.mirato.box2d.runtime;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import java.util.List;
import java.util.Map;

/** Fastjson bean of a body: its BodyDef values, fixtures by name, and the forces, impulses and torques applied once it exists. */
public class BodyBean {
	private BodyType type;
	/**
	 * Boxed Float, so a missing JSON value stays null and can be told apart from an explicit 0.
	 */
	private Float positionX, positionY, linearVelocityX, linearVelocityY;
	/**
	 * Primitive flags default to false when the JSON omits them, unlike BodyDef, where active,
	 * allowSleep and awake start true; omitted flags therefore arrive switched off.
	 */
	private boolean active, allowSleep, awake, bullet, fixedRotation;
	/**
	 * Angles are in radians, as Box2D uses. An omitted gravityScale arrives as 0, not BodyDef's 1,
	 * which leaves the body unaffected by gravity.
	 */
	private float angle, angularDamping, angularVelocity, gravityScale, linearDamping;
	/**
	 * Keyed by fixture name; it is null when the JSON has no fixtures entry.
	 */
	private Map<String, FixtureBean> fixtures;
	/**
	 * Each list is null, not empty, when absent from the JSON, so readers must check before
	 * iterating.
	 */
	private List<ForceBean> forces;
	private List<AngularImpulseBean> angularImpulses;
	private List<LinearImpulseBean> linearImpulses;
	private List<TorqueBean> torques;

	public BodyType getType() {
		return type;
	}

	public void setType(BodyType type) {
		this.type = type;
	}

	public Float getPositionX() {
		return positionX;
	}

	public void setPositionX(Float positionX) {
		this.positionX = positionX;
	}

	public Float getPositionY() {
		return positionY;
	}

	public void setPositionY(Float positionY) {
		this.positionY = positionY;
	}

	public Float getLinearVelocityX() {
		return linearVelocityX;
	}

	public void setLinearVelocityX(Float linearVelocityX) {
		this.linearVelocityX = linearVelocityX;
	}

	public Float getLinearVelocityY() {
		return linearVelocityY;
	}

	public void setLinearVelocityY(Float linearVelocityY) {
		this.linearVelocityY = linearVelocityY;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAllowSleep() {
		return allowSleep;
	}

	public void setAllowSleep(boolean allowSleep) {
		this.allowSleep = allowSleep;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getAngularDamping() {
		return angularDamping;
	}

	public void setAngularDamping(float angularDamping) {
		this.angularDamping = angularDamping;
	}

	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public boolean isAwake() {
		return awake;
	}

	public void setAwake(boolean awake) {
		this.awake = awake;
	}

	public boolean isBullet() {
		return bullet;
	}

	public void setBullet(boolean bullet) {
		this.bullet = bullet;
	}

	public boolean isFixedRotation() {
		return fixedRotation;
	}

	public void setFixedRotation(boolean fixedRotation) {
		this.fixedRotation = fixedRotation;
	}

	public float getGravityScale() {
		return gravityScale;
	}

	public void setGravityScale(float gravityScale) {
		this.gravityScale = gravityScale;
	}

	public float getLinearDamping() {
		return linearDamping;
	}

	public void setLinearDamping(float linearDamping) {
		this.linearDamping = linearDamping;
	}

	public Map<String, FixtureBean> getFixtures() {
		return fixtures;
	}

	public void setFixtures(Map<String, FixtureBean> fixtures) {
		this.fixtures = fixtures;
	}

	public List<ForceBean> getForces() {
		return forces;
	}

	public void setForces(List<ForceBean> forces) {
		this.forces = forces;
	}

	public List<AngularImpulseBean> getAngularImpulses() {
		return angularImpulses;
	}

	public void setAngularImpulses(List<AngularImpulseBean> angularImpulses) {
		this.angularImpulses = angularImpulses;
	}

	public List<LinearImpulseBean> getLinearImpulses() {
		return linearImpulses;
	}

	public void setLinearImpulses(List<LinearImpulseBean> linearImpulses) {
		this.linearImpulses = linearImpulses;
	}

	public List<TorqueBean> getTorques() {
		return torques;
	}

	public void setTorques(List<TorqueBean> torques) {
		this.torques = torques;
	}
}
