package cn.mirato.box2d.runtime;

import com.alibaba.fastjson.annotation.JSONType;
import com.badlogic.gdx.physics.box2d.Shape;

/** Fastjson bean of a shape: a circle centred at (x, y); the radius is the shape's. */
@JSONType(typeName = "Circle")
public class CircleShapeBean extends ShapeBean {
	private float x, y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public Shape.Type getShapeType() {
		return Shape.Type.Circle;
	}
}
