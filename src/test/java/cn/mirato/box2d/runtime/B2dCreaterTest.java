/*
 * Serves a world and a joint list as JSON expansion files, builds the world with
 * B2dCreater.createWorld at 32 pixels to the metre, and checks that positions and shapes are
 * scaled, that fixture names, filters and the sensor flag carry over, and that the listed impulses
 * act at creation. Then one joint of every kind is made by createJoint from the bodies keyed by
 * fixture name, in file order, so the gear joint finds the revolute and prismatic joints made
 * before it. One step checks that the world runs with all of them.
 */
package cn.mirato.box2d.runtime;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.GearJoint;
import com.badlogic.gdx.physics.box2d.joints.MotorJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.utils.Array;
import com.elrotro.device.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class B2dCreaterTest {
	/**
	 * Fields every body shares: at rest, active and awake, gravity scale 1.
	 */
	private static final String REST = "'linearVelocityX':0,'linearVelocityY':0,'active':true,'awake':true,'allowSleep':true,'gravityScale':1,";
	/**
	 * The empty force lists for bodies that get none.
	 */
	private static final String NONE = "'forces':[],'angularImpulses':[],'linearImpulses':[],'torques':[]";
	// Lengths in pixels, 32 to the metre; a static ground, a wheel and a box.
	private static final String WORLD = ("{'gravityX':0,'gravityY':-10,'doSleep':true,'bodies':{"
			+ "'ground':{'type':'StaticBody','positionX':0,'positionY':0," + REST + "'fixtures':{'f':{'name':'ground','friction':0.5,"
			+ "'filterBean':{'categoryBits':2,'maskBits':-1},'shape':{'shapeType':'Edge','x1':-320,'y1':0,'x2':320,'y2':0}}}," + NONE + "},"
			+ "'wheel':{'type':'DynamicBody','positionX':0,'positionY':64," + REST + "'fixtures':{'f':{'name':'wheel','density':1,"
			+ "'filterBean':{'categoryBits':1,'maskBits':-1},'shape':{'shapeType':'Circle','radius':16,'x':0,'y':0}}},"
			+ "'forces':[],'angularImpulses':[{'impulse':2,'wake':true}],'linearImpulses':[],'torques':[]},"
			+ "'box':{'type':'DynamicBody','positionX':128,'positionY':64," + REST + "'fixtures':{'f':{'name':'box','density':1,'sensor':true,"
			+ "'filterBean':{'categoryBits':1,'maskBits':-1},'shape':{'shapeType':'Polygon','vertices':[-16,-16,16,-16,16,16,-16,16]}}},"
			+ "'forces':[],'angularImpulses':[],'linearImpulses':[{'impulseX':3,'impulseY':0,'pointX':128,'pointY':64,'wake':true}],'torques':[]}}}").replace('\'', '"');
	// Anchors in metres: wheel at (0,2), box at (4,2). The gear couples the revolute and the prismatic joint.
	// Lengths, reference angles and offsets differ from what the bodies' poses give.
	private static final String JOINTS = ("[{'jointType':'RevoluteJoint','bodyA':'ground','bodyB':'wheel','anchorX':0,'anchorY':2,'referenceAngle':0.5},"
			+ "{'jointType':'PrismaticJoint','bodyA':'ground','bodyB':'box','anchorX':4,'anchorY':2,'axisX':1,'axisY':0,'referenceAngle':0.25},"
			+ "{'jointType':'GearJoint','bodyA':'wheel','bodyB':'box','ratio':2},"
			+ "{'jointType':'DistanceJoint','bodyA':'wheel','bodyB':'box','anchorAX':0,'anchorAY':2,'anchorBX':4,'anchorBY':2,'length':3},"
			+ "{'jointType':'FrictionJoint','bodyA':'ground','bodyB':'box','anchorX':4,'anchorY':2,'maxForce':1},"
			+ "{'jointType':'MotorJoint','bodyA':'ground','bodyB':'wheel','maxForce':1,'maxTorque':1,'angularOffset':1},"
			+ "{'jointType':'MouseJoint','bodyA':'ground','bodyB':'box','targetX':4,'targetY':2,'maxForce':100,'frequencyHz':5,'dampingRatio':0.7},"
			+ "{'jointType':'PulleyJoint','bodyA':'wheel','bodyB':'box','groundAnchorAX':0,'groundAnchorAY':5,'groundAnchorBX':4,'groundAnchorBY':5,"
			+ "'anchorAX':0,'anchorAY':2,'anchorBX':4,'anchorBY':2,'ratio':1},"
			+ "{'jointType':'RopeJoint','bodyA':'wheel','bodyB':'box','maxLength':5},"
			+ "{'jointType':'WeldJoint','bodyA':'wheel','bodyB':'box','anchorX':2,'anchorY':2,'referenceAngle':0.75},"
			+ "{'jointType':'WheelJoint','bodyA':'ground','bodyB':'wheel','anchorX':0,'anchorY':2,'axisX':0,'axisY':1,'frequencyHz':4}]").replace('\'', '"');

	/** A world with its bodies, fixtures and forces from a JSON file, then one joint of each kind. */
	@Test
	public void worldBodiesAndEveryJointKindFromJson() throws Exception {
		// No com.elrotro.mtos (second argument false); the two JSON strings are served under p8/
		// as expansion files.
		Device.start(new Intent(), false).frames(1).expansion(Map.of("p8/world.json", WORLD.getBytes(UTF_8), "p8/joints.json", JOINTS.getBytes(UTF_8)));
		// Loads the native Box2D library, which must happen before any World is made.
		Box2D.init();
		// 32 pixels to the metre: the wheel's y of 64 becomes 2 m, its radius 16 becomes 0.5 m and
		// the box's x of 128 becomes 4 m.
		World world = B2dCreater.createWorld("p8/world.json", 32);
		assertEquals(-10, world.getGravity().y, 0);
		// The bodies by their fixtures' names.
		Map<String, Body> bodies = new HashMap<>();
		Array<Body> all = new Array<>();
		world.getBodies(all);
		// Each body has one fixture, whose user data is its name from the JSON.
		for (Body b : all) bodies.put((String) b.getFixtureList().first().getUserData(), b);
		assertEquals(3, bodies.size());
		Body wheel = bodies.get("wheel"), box = bodies.get("box");
		assertEquals(2, wheel.getPosition().y, 1e-6);
		Fixture circle = wheel.getFixtureList().first();
		assertEquals(0.5f, ((CircleShape) circle.getShape()).getRadius(), 1e-6);
		// categoryBits 2 comes through from the ground's filterBean unchanged.
		assertEquals(2, bodies.get("ground").getFixtureList().first().getFilterData().categoryBits);
		Fixture square = box.getFixtureList().first();
		// Eight numbers in vertices give four points.
		assertEquals(4, ((PolygonShape) square.getShape()).getVertexCount());
		assertEquals(true, square.isSensor());
		// A 1x1 m box of density 1: the impulse of 3 gives 3 m/s; the wheel turns from its angular impulse.
		assertEquals(4, box.getPosition().x, 1e-6);
		// The impulse of 3 arrives unscaled: it gives the 1 kg box 3 m/s, while its pixel position
		// was divided by 32.
		assertEquals(3, box.getLinearVelocity().x, 1e-4);
		assertEquals(true, wheel.getAngularVelocity() > 0);

		B2dCreater creater = new B2dCreater();
		List<Joint> joints = new ArrayList<>();
		// Parsed with fastjson into JointBean objects, one joint made per bean in the file's
		// order, so the indices below follow the file.
		for (JointBean bean : JSON.parseArray(Resource.getFile("p8/joints.json").readString(), JointBean.class)) {
			Joint j = creater.createJoint(world, bean, bodies);
			// The bean's jointType is the libGDX JointType the created joint reports.
			assertEquals(bean.getJointType(), j.getType());
			joints.add(j);
		}
		// JointType has an Unknown value besides the eleven real kinds, and the file lists one
		// joint of each of those eleven.
		assertEquals(JointType.values().length - 1, world.getJointCount());
		// The gear bean names only the wheel and the box, yet its two joints are the same objects
		// as the revolute and prismatic joints made before it.
		GearJoint gear = (GearJoint) joints.get(2);
		assertSame(joints.get(0), gear.getJoint1());
		assertSame(joints.get(1), gear.getJoint2());
		assertEquals(2, gear.getRatio(), 0);
		assertEquals(0.5f, ((RevoluteJoint) joints.get(0)).getReferenceAngle(), 1e-6);
		assertEquals(0.25f, ((PrismaticJoint) joints.get(1)).getReferenceAngle(), 1e-6);
		// The anchors are 4 m apart, yet the length is the bean's 3.
		assertEquals(3, ((DistanceJoint) joints.get(3)).getLength(), 1e-5);
		assertEquals(1, ((MotorJoint) joints.get(5)).getAngularOffset(), 1e-6);
		assertEquals(0.75f, ((WeldJoint) joints.get(9)).getReferenceAngle(), 1e-6);
		// One step at 30 frames a second shows the world runs with every joint, then dispose frees
		// its native memory.
		world.step(1 / 30f, 6, 2);
		world.dispose();
	}
}
