package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.Shape;

/** A fixture's shape. The JSON key shapeType (Edge, Circle or Polygon) picks the subclass. */
@JSONType(typeKey = "shapeType", seeAlso = {EdgeShapeBean.class, CircleShapeBean.class, PolygonShapeBean.class})
public abstract class ShapeBean {
	private float radius;

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public abstract Shape.Type getShapeType();
}
