package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.Shape;

/** Fastjson bean of a shape: a polygon; vertices are x,y pairs. */
@JSONType(typeName = "Polygon")
public class PolygonShapeBean extends ShapeBean {
	private float[] vertices;

	public float[] getVertices() {
		return vertices;
	}

	public void setVertices(float[] vertices) {
		this.vertices = vertices;
	}

	@Override
	public Shape.Type getShapeType() {
		return Shape.Type.Polygon;
	}
}
