/*
 * Describes one fixture: its material values, sensor flag, optional collision filter, and a shape
 * whose subclass is chosen by the shapeType key.
 */
package cn.mirato.box2d.runtime;

/** Fastjson bean of a fixture; its name becomes the fixture's user data. */
public class FixtureBean {
	private String name;
	private float density, friction, restitution;
	private boolean sensor;
	/**
	 * The JSON property is filterBean, from the getter name; it is null when absent.
	 */
	private FilterBean filterBean;
	/**
	 * Declared as the abstract ShapeBean, so the JSON must carry shapeType for Fastjson to pick
	 * Edge, Circle or Polygon.
	 */
	private ShapeBean shape;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public float getFriction() {
		return friction;
	}

	public void setFriction(float friction) {
		this.friction = friction;
	}

	public float getRestitution() {
		return restitution;
	}

	public void setRestitution(float restitution) {
		this.restitution = restitution;
	}

	public boolean isSensor() {
		return sensor;
	}

	public void setSensor(boolean sensor) {
		this.sensor = sensor;
	}

	public FilterBean getFilterBean() {
		return filterBean;
	}

	public void setFilterBean(FilterBean filterBean) {
		this.filterBean = filterBean;
	}

	public ShapeBean getShape() {
		return shape;
	}

	public void setShape(ShapeBean shape) {
		this.shape = shape;
	}
}
