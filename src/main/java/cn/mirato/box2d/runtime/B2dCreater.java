/*
 * Turns bean objects, read from JSON through fastjson or passed in, into a libGDX Box2D world.
 * createWorld makes the World from the bean's gravity and sleep flag, then builds one body for
 * each entry in its bodies map. createBody builds each body, attaches its fixtures and applies its
 * stored forces, impulses and torques. Positions, velocities and shape sizes are divided by rate
 * on the way in, while angles, gravity and force or impulse sizes are not. Joints are built
 * separately by createJoint, which looks the two bodies up by name in a map the caller supplies,
 * so the bodies must exist and be placed first.
 */
package cn.mirato.box2d.runtime;

import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSONReader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.FrictionJointDef;
import com.badlogic.gdx.physics.box2d.joints.GearJointDef;
import com.badlogic.gdx.physics.box2d.joints.MotorJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.PulleyJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

import java.util.Map;

/**
 * Every builder is static except createJoint, which is an instance method, so calling it needs a
 * B2dCreater object.
 */
public class B2dCreater {

	/**
	 * Loads the JSON file found through Resource into a WorldBean, then builds the world from it.
	 */
	public static final World createWorld(String jsonPath, float rate) {
		// The reader opened here is closed in the finally block even when readObject throws, so a
		// malformed file leaves no reader open and the parse exception still reaches the caller.
		FileHandle f = Resource.getFile(jsonPath);
		JSONReader jr = new JSONReader(f.reader());
		WorldBean worldBean;
		try {
			worldBean = jr.readObject(WorldBean.class);
		} finally {
			jr.close();
		}
		return createWorld(worldBean, rate);
	}
	
	/**
	 * Gravity is passed as given, not divided by rate. Bodies are built in the iteration order of
	 * the bodies map, and no joints are created here.
	 */
	public static final World createWorld(WorldBean worldBean, float rate) {
		World world = new World(new Vector2(worldBean.getGravityX().floatValue(), worldBean.getGravityY().floatValue()), worldBean.isDoSleep());
		//创建刚体
		for (BodyBean bb : worldBean.getBodies().values()) {
			createBody(world, bb, rate);
		}
		return world;
	}
	
	/**
	 * Uses the same read-then-close pattern as the path overload of createWorld, for a JSON file
	 * that holds a single body.
	 */
	public static final Body createBody(World world, String jsonPath, float rate) {
		FileHandle f = Resource.getFile(jsonPath);
		JSONReader jr = new JSONReader(f.reader());
		BodyBean bb;
		try {
			bb = jr.readObject(BodyBean.class);
		} finally {
			jr.close();
		}
		return createBody(world, bb, rate);
	}
	
	/**
	 * Every position, velocity and shape coordinate is divided by rate, so with rate 32 a
	 * positionX of 64 becomes 2. A rate of 0 gives infinite float values rather than an exception.
	 */
	public static final Body createBody(World world, BodyBean bodyBean, float rate) {

		BodyDef bd = new BodyDef();
		bd.type = bodyBean.getType();
		bd.position.set(bodyBean.getPositionX().floatValue() / rate, bodyBean.getPositionY().floatValue() / rate);
		bd.linearVelocity.set(bodyBean.getLinearVelocityX().floatValue() / rate, bodyBean.getLinearVelocityY().floatValue() / rate);
		bd.active = bodyBean.isActive();
		bd.allowSleep = bodyBean.isAllowSleep();
		// Angle, angular velocity, damping and gravity scale are copied unscaled because they
		// carry no length unit.
		bd.angle = bodyBean.getAngle();
		bd.angularDamping = bodyBean.getAngularDamping();
		bd.angularVelocity = bodyBean.getAngularVelocity();
		bd.awake = bodyBean.isAwake();
		bd.bullet = bodyBean.isBullet();
		bd.fixedRotation = bodyBean.isFixedRotation();
		bd.gravityScale = bodyBean.getGravityScale();
		bd.linearDamping = bodyBean.getLinearDamping();
		
		Body body = world.createBody(bd);
		
		//创建夹具
		for (FixtureBean fixtureBean : bodyBean.getFixtures().values()) {
			createFixture(body, fixtureBean, rate);
		}
		
		//施加力
		for (ForceBean forceBean : bodyBean.getForces()) {
			applyForce(body, forceBean, rate);
		}
		
		//施加角力
		for (AngularImpulseBean angularImpulseBean : bodyBean.getAngularImpulses()) {
			applyAngularImpulse(body, angularImpulseBean);
		}
		
		//施加直线力
		for (LinearImpulseBean linearImpulseBean : bodyBean.getLinearImpulses()) {
			applyLinearImpulse(body, linearImpulseBean, rate);
		}
		
		//施加扭距
		for (TorqueBean torqueBean : bodyBean.getTorques()) {
			applyTorque(body, torqueBean);
		}
		
		return body;
	}

	/**
	 * Copies the material and collision filter from the bean, then builds the matching shape with
	 * every coordinate divided by rate. The new fixture is tagged with the bean's name as user
	 * data.
	 */
	private static Fixture createFixture(Body body, FixtureBean fb, float rate) {
		
		FixtureDef fd = new FixtureDef();
		fd.density = fb.getDensity();
		fd.filter.categoryBits = fb.getFilterBean().getCategoryBits();
		fd.filter.groupIndex = fb.getFilterBean().getGroupIndex();
		fd.filter.maskBits = fb.getFilterBean().getMaskBits();
		fd.friction = fb.getFriction();
		fd.isSensor = fb.isSensor();
		fd.restitution = fb.getRestitution();

		ShapeBean sb = fb.getShape();
		Shape shape = null;
		// The shape type decides which bean subclass sb is cast to, so a bean whose type does not
		// match its class throws ClassCastException.
		switch (sb.getShapeType()) {
		case Edge: {
			EdgeShapeBean esb = (EdgeShapeBean)sb;
			shape = new EdgeShape();
			((EdgeShape)shape).set(esb.getX1() / rate, esb.getY1() / rate, esb.getX2() / rate, esb.getY2() / rate);
		} break;
		case Circle: {
			CircleShapeBean csb = (CircleShapeBean)sb;
			shape = new CircleShape();
			((CircleShape)shape).setPosition(new Vector2(csb.getX() / rate, csb.getY() / rate));
		} break;
		case Polygon: {
			PolygonShapeBean psb = (PolygonShapeBean)sb;
			shape = new PolygonShape();
			// The vertices form a flat x,y array and each entry is scaled, so [0,0, 64,0, 64,64]
			// with rate 32 becomes [0,0, 2,0, 2,2].
			float[] vs = new float[psb.getVertices().length];
			for (int i=0; i<vs.length; i++) {
				vs[i] = psb.getVertices()[i] / rate;
			}
			((PolygonShape)shape).set(vs);
		} break;
		}
		// The radius is applied after the switch to every kind of shape. For a circle this is the
		// only place its size is set.
		shape.setRadius(sb.getRadius() / rate);
		fd.shape = shape;
		Fixture fixture = body.createFixture(fd);
		// The fixture holds its own copy of the shape.
		shape.dispose();
		// The user data is the fixture's name string, not the bean itself.
		fixture.setUserData(fb.getName());
		return fixture;
	}
	
	/**
	 * The force vector is applied unscaled, and only the world point is divided by rate. With
	 * isCenter the point is not used and the force produces no torque.
	 */
	private static void applyForce(Body body, ForceBean fb, float rate) {
		if (fb.isCenter()) {
			body.applyForceToCenter(fb.getForceX(), fb.getForceY(), fb.isWake());
		} else {
			body.applyForce(fb.getForceX(), fb.getForceY(), fb.getPointX() / rate, fb.getPointY() / rate, fb.isWake());
		}
	}
	
	private static void applyAngularImpulse(Body body, AngularImpulseBean aib) {
		body.applyAngularImpulse(aib.getImpulse(), aib.isWake());
	}
	
	/**
	 * The impulse changes linear velocity at once, and also angular velocity when the point is off
	 * the centre of mass. Only the point is divided by rate.
	 */
	private static void applyLinearImpulse(Body body, LinearImpulseBean lib, float rate) {
		body.applyLinearImpulse(lib.getImpulseX(), lib.getImpulseY(), lib.getPointX() / rate, lib.getPointY() / rate, lib.isWake());
	}
	
	/**
	 * Like a force, the torque is accumulated only until the next world step.
	 */
	private static void applyTorque(Body body, TorqueBean tqb) {
		body.applyTorque(tqb.getTorque(), tqb.isWake());
	}
	
	/**
	 * Each case casts bean to the subclass its joint type names, fills the matching libGDX
	 * definition and hands it to the world. A body name missing from bodyMap yields a null body in
	 * the definition.
	 */
	public Joint createJoint(World world, JointBean bean, Map<String, Body> bodyMap) {
		Joint joint;
		switch (bean.getJointType()) {
		case DistanceJoint:
			DistanceJointBean distBean = (DistanceJointBean)bean;
			DistanceJointDef distDef = new DistanceJointDef();
			distDef.bodyA = bodyMap.get(distBean.getBodyA());
			distDef.bodyB = bodyMap.get(distBean.getBodyB());
			distDef.collideConnected = distBean.isCollideConnected();
			distDef.dampingRatio = distBean.getDampingRatio();
			distDef.frequencyHz = distBean.getFrequencyHz();
			// initialize reads the bodies' current transforms to turn the world anchors given here
			// into local anchors. The bodies must be placed before this call. It also sets the
			// length to the anchors' distance, so the bean's length is set after it.
			distDef.initialize(distDef.bodyA, distDef.bodyB, new Vector2(distBean.getAnchorAX(), distBean.getAnchorAY()), new Vector2(distBean.getAnchorBX(), distBean.getAnchorBY()));
			distDef.length = distBean.getLength();
			joint = world.createJoint(distDef);
			break;
		case FrictionJoint:
			FrictionJointBean fricBean = (FrictionJointBean)bean;
			FrictionJointDef fricDef = new FrictionJointDef();
			fricDef.bodyA = bodyMap.get(fricBean.getBodyA());
			fricDef.bodyB = bodyMap.get(fricBean.getBodyB());
			fricDef.collideConnected = fricBean.isCollideConnected();
			fricDef.maxForce = fricBean.getMaxForce();
			fricDef.maxTorque = fricBean.getMaxTorque();
			// initialize turns the single world anchor into a local anchor on each body, so both
			// bodies must already be in place.
			fricDef.initialize(fricDef.bodyA, fricDef.bodyB, new Vector2(fricBean.getAnchorX(), fricBean.getAnchorY()));
			joint = world.createJoint(fricDef);
			break;
		case GearJoint:
			GearJointBean gearBean = (GearJointBean)bean;
			GearJointDef gearDef = new GearJointDef();
			gearDef.bodyA = bodyMap.get(gearBean.getBodyA());
			gearDef.bodyB = bodyMap.get(gearBean.getBodyB());
			gearDef.collideConnected = gearBean.isCollideConnected();
			// The geared joints are the revolute or prismatic joints whose bodyB is bodyA and bodyB.
			gearDef.joint1 = gearedJoint(gearDef.bodyA);
			gearDef.joint2 = gearedJoint(gearDef.bodyB);
			gearDef.ratio = gearBean.getRatio();
			joint = world.createJoint(gearDef);
			break;
		case MotorJoint:
			MotorJointBean motoBean = (MotorJointBean)bean;
			MotorJointDef motoDef = new MotorJointDef();
			motoDef.bodyA = bodyMap.get(motoBean.getBodyA());
			motoDef.bodyB = bodyMap.get(motoBean.getBodyB());
			motoDef.collideConnected = motoBean.isCollideConnected();
			motoDef.maxForce = motoBean.getMaxForce();
			motoDef.maxTorque = motoBean.getMaxTorque();
			// initialize takes its offsets from where the two bodies stand now; the bean's angular
			// offset replaces the one it computes.
			motoDef.initialize(motoDef.bodyA, motoDef.bodyB);
			motoDef.angularOffset = motoBean.getAngularOffset();
			joint = world.createJoint(motoDef);
			break;
		case MouseJoint:
			MouseJointBean mousBean = (MouseJointBean)bean;
			MouseJointDef mousDef = new MouseJointDef();
			mousDef.bodyA = bodyMap.get(mousBean.getBodyA());
			mousDef.bodyB = bodyMap.get(mousBean.getBodyB());
			mousDef.collideConnected = mousBean.isCollideConnected();
			mousDef.dampingRatio = mousBean.getDampingRatio();
			mousDef.frequencyHz = mousBean.getFrequencyHz();
			mousDef.maxForce = mousBean.getMaxForce();
			// The target is a world point that the mouse joint pulls bodyB toward. It is set
			// directly because this definition has no initialize call here.
			mousDef.target.set(mousBean.getTargetX(), mousBean.getTargetY());
			joint = world.createJoint(mousDef);
			break;
		case PrismaticJoint:
			PrismaticJointBean prisBean = (PrismaticJointBean)bean;
			PrismaticJointDef prisDef = new PrismaticJointDef();
			prisDef.bodyA = bodyMap.get(prisBean.getBodyA());
			prisDef.bodyB = bodyMap.get(prisBean.getBodyB());
			prisDef.collideConnected = prisBean.isCollideConnected();
			prisDef.enableLimit = prisBean.isEnableLimit();
			prisDef.enableMotor = prisBean.isEnableMotor();
			prisDef.lowerTranslation = prisBean.getLowerTranslation();
			prisDef.maxMotorForce = prisBean.getMaxMotorForce();
			prisDef.motorSpeed = prisBean.getMotorSpeed();
			prisDef.upperTranslation = prisBean.getUpperTranslation();
			// initialize stores the anchor in each body's local frame, expresses the axis in
			// bodyA's frame and derives a reference angle from the current body angles. The next
			// line replaces that angle with the bean's value.
			prisDef.initialize(prisDef.bodyA, prisDef.bodyB, new Vector2(prisBean.getAnchorX(), prisBean.getAnchorY()), new Vector2(prisBean.getAxisX(), prisBean.getAxisY()));
			prisDef.referenceAngle = prisBean.getReferenceAngle();
			joint = world.createJoint(prisDef);
			break;
		case PulleyJoint:
			PulleyJointBean pullBean = (PulleyJointBean)bean;
			PulleyJointDef pullDef = new PulleyJointDef();
			pullDef.bodyA = bodyMap.get(pullBean.getBodyA());
			pullDef.bodyB = bodyMap.get(pullBean.getBodyB());
			pullDef.collideConnected = pullBean.isCollideConnected();
			pullDef.lengthA = pullBean.getLengthA();
			pullDef.lengthB = pullBean.getLengthB();
			pullDef.ratio = pullBean.getRatio();
			pullDef.initialize(pullDef.bodyA, pullDef.bodyB, 
					new Vector2(pullBean.getGroundAnchorAX(), pullBean.getGroundAnchorAY()),
					new Vector2(pullBean.getGroundAnchorBX(), pullBean.getGroundAnchorBY()),
					new Vector2(pullBean.getAnchorAX(), pullBean.getAnchorAY()),
					new Vector2(pullBean.getAnchorBX(), pullBean.getAnchorBY()),
					pullBean.getRatio());
			joint = world.createJoint(pullDef);
			break;
		case RevoluteJoint:
			RevoluteJointBean revlBean = (RevoluteJointBean)bean;
			RevoluteJointDef revlDef = new RevoluteJointDef();
			revlDef.bodyA = bodyMap.get(revlBean.getBodyA());
			revlDef.bodyB = bodyMap.get(revlBean.getBodyB());
			revlDef.collideConnected = revlBean.isCollideConnected();
			revlDef.enableLimit = revlBean.isEnableLimit();
			revlDef.enableMotor = revlBean.isEnableMotor();
			revlDef.lowerAngle = revlBean.getLowerAngle();
			revlDef.maxMotorTorque = revlBean.getMaxMotorTorque();
			revlDef.motorSpeed = revlBean.getMotorSpeed();
			revlDef.upperAngle = revlBean.getUpperAngle();
			// As with the prismatic joint, initialize derives the local anchors and a reference
			// angle from the bodies' current poses, and the bean's reference angle then overrides
			// the derived one.
			revlDef.initialize(revlDef.bodyA, revlDef.bodyB, new Vector2(revlBean.getAnchorX(), revlBean.getAnchorY()));
			revlDef.referenceAngle = revlBean.getReferenceAngle();
			joint = world.createJoint(revlDef);
			break;
		case RopeJoint:
			RopeJointBean ropeBean = (RopeJointBean)bean;
			RopeJointDef ropeDef = new RopeJointDef();
			ropeDef.bodyA = bodyMap.get(ropeBean.getBodyA());
			ropeDef.bodyB = bodyMap.get(ropeBean.getBodyB());
			ropeDef.collideConnected = ropeBean.isCollideConnected();
			ropeDef.maxLength = ropeBean.getMaxLength();
			// Without an initialize call, both local anchors keep their default at each body's
			// origin, and only maxLength comes from the bean.
			joint = world.createJoint(ropeDef);
			break;
		case WeldJoint:
			WeldJointBean weldBean = (WeldJointBean)bean;
			WeldJointDef weldDef = new WeldJointDef();
			weldDef.bodyA = bodyMap.get(weldBean.getBodyA());
			weldDef.bodyB = bodyMap.get(weldBean.getBodyB());
			weldDef.collideConnected = weldBean.isCollideConnected();
			weldDef.dampingRatio = weldBean.getDampingRatio();
			weldDef.frequencyHz = weldBean.getFrequencyHz();
			// initialize fixes the local anchors and the current relative angle, and the bean's
			// referenceAngle then replaces that angle.
			weldDef.initialize(weldDef.bodyA, weldDef.bodyB, new Vector2(weldBean.getAnchorX(), weldBean.getAnchorY()));
			weldDef.referenceAngle = weldBean.getReferenceAngle();
			joint = world.createJoint(weldDef);
			break;
		case WheelJoint:
			WheelJointBean whelBean = (WheelJointBean)bean;
			WheelJointDef whelDef = new WheelJointDef();
			whelDef.bodyA = bodyMap.get(whelBean.getBodyA());
			whelDef.bodyB = bodyMap.get(whelBean.getBodyB());
			whelDef.collideConnected = whelBean.isCollideConnected();
			whelDef.dampingRatio = whelBean.getDampingRatio();
			whelDef.enableMotor = whelBean.isEnableMotor();
			whelDef.frequencyHz = whelBean.getFrequencyHz();
			whelDef.maxMotorTorque = whelBean.getMaxMotorTorque();
			whelDef.motorSpeed = whelBean.getMotorSpeed();
			// initialize converts the world anchor and axis into local values from the bodies'
			// current transforms, so the bodies must be placed first.
			whelDef.initialize(whelDef.bodyA, whelDef.bodyB, new Vector2(whelBean.getAnchorX(), whelBean.getAnchorY()), new Vector2(whelBean.getAxisX(), whelBean.getAxisY()));
			joint = world.createJoint(whelDef);
			break;
		default:
			// Any other joint type gets a plain JointDef that carries only the two bodies and the
			// collide flag.
			JointDef def = new JointDef();
            def.bodyA = bodyMap.get(bean.getBodyA());
            def.bodyB = bodyMap.get(bean.getBodyB());
            def.collideConnected = bean.isCollideConnected();
            joint = world.createJoint(def);
			break;
		}
		return joint;
	}

	/**
	 * Scans the body's joints in list order and returns the first revolute or prismatic joint
	 * whose bodyB is this body, or null when there is none. A gear joint therefore needs those
	 * joints created before it.
	 */
	private static Joint gearedJoint(Body body) {
		for (JointEdge edge : body.getJointList()) {
			JointType type = edge.joint.getType();
			if (edge.joint.getBodyB() == body && (type == JointType.RevoluteJoint || type == JointType.PrismaticJoint)) {
				return edge.joint;
			}
		}
		return null;
	}
}
