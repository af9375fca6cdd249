/*
 * Stores an edge's two end points as four floats; getShapeType reports Edge, matching the type
 * name read under shapeType.
 */
package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.Shape;

/** Fastjson bean of a shape: an edge from (x1, y1) to (x2, y2). */
@JSONType(typeName = "Edge")
public class EdgeShapeBean extends ShapeBean {
	/**
	 * (x1, y1) starts the segment and (x2, y2) ends it.
	 */
	private float x1, y1, x2, y2;

	public float getX1() {
		return x1;
	}

	public void setX1(float x1) {
		this.x1 = x1;
	}

	public float getY1() {
		return y1;
	}

	public void setY1(float y1) {
		this.y1 = y1;
	}

	public float getX2() {
		return x2;
	}

	public void setX2(float x2) {
		this.x2 = x2;
	}

	public float getY2() {
		return y2;
	}

	public void setY2(float y2) {
		this.y2 = y2;
	}

	@Override
	public Shape.Type getShapeType() {
		return Shape.Type.Edge;
	}
}
