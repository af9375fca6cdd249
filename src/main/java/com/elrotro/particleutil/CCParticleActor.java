/*
 * The constructor flattens the plist's top dict into string pairs, and every setting is read from
 * that map when needed. act fills a pool of maxParticles slots, the first count of them living,
 * and ages and moves those. draw fetches the texture from Resource the first time there is
 * something to draw. It draws each living particle with the plist's blend factors, then restores
 * the batch's blend and colour.
 */
package com.elrotro.particleutil;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A cocos2d particle system read from its plist (gravity and radius emitters), emitting from the
 * actor's position. The texture is the plist's textureFileName next to the plist. It restarts when
 * added to a stage; when its duration is over and the last particle has died it removes itself,
 * unless setAutoRemoveOnFinish(false). With setLoop(true) the duration starts over instead.
 * Position types as in cocos: 0 free and 1 relative leave living particles where they were
 * emitted when the actor moves, 2 grouped moves them with it.
 */
public class CCParticleActor extends Actor {
	private final ObjectMap<String, String> cfg = new ObjectMap<String, String>();
	private final String texPath;
	private TextureRegion region;
	private final Particle[] particles;
	private int count, positionType;
	private final boolean radiusMode;
	private final float gravityX, gravityY, emissionRate;
	private float duration, elapsed, emitCounter;
	private boolean active = true, loop, autoRemove = true;

	private static class Particle {
		float x, y, sx, sy, dirX, dirY, radial, tangential, angle, degreesPerSecond, radius, deltaRadius;
		float r, g, b, a, dr, dg, db, da, size, deltaSize, rotation, deltaRotation, timeToLive;
	}

	public CCParticleActor(String plist) {
		FileHandle file = Resource.getFile(plist);
		XmlReader.Element dict = new XmlReader().parse(file).getChildByName("dict");
		// Keys sit at even positions with their value right after; i + 1 < count skips a trailing
		// key with no value.
		for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
			XmlReader.Element value = dict.getChild(i + 1);
			String text = value.getText();
			// Elements such as <true/> have no text, so their tag name is stored; getFloat reads
			// it as 1 or 0.
			cfg.put(dict.getChild(i).getText(), text != null ? text : value.getName());
		}
		// textureFileName is taken as relative to the plist's folder.
		texPath = file.parent().path() + "/" + cfg.get("textureFileName");
		particles = new Particle[(int) getFloat("maxParticles")];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle();
		}
		duration = getFloat("duration");
		// The pool fills once per average lifespan: 100 particles living 2 s give 50 emissions per
		// second.
		emissionRate = particles.length / getFloat("particleLifespan");
		radiusMode = getFloat("emitterType") == 1;
		gravityX = getFloat("gravityx");
		gravityY = getFloat("gravityy");
	}

	private float getFloat(String key) {
		String v = cfg.get(key);
		// A missing key reads as 0.
		return v == null ? 0 : v.equals("true") ? 1 : v.equals("false") ? 0 : Float.parseFloat(v);
	}

	/** The value of key plus its variance times a random number from -1 to 1. */
	private float var(String key, String variance) {
		return getFloat(key) + getFloat(variance) * MathUtils.random(-1f, 1f);
	}

	private float color(String key) {
		// startColorRed reads its variance from startColorVarianceRed; the result is kept within 0
		// to 1.
		return clamp(var(key, key.replace("Color", "ColorVariance")));
	}

	/** The emission time in seconds; -1 emits without end. */
	public void set_duration(float duration) {
		this.duration = duration;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setPositionType(int positionType) {
		this.positionType = positionType;
	}

	public void setAutoRemoveOnFinish(boolean autoRemove) {
		this.autoRemove = autoRemove;
	}

	/** Drops the living particles and starts emitting again. */
	public void reset() {
		active = true;
		elapsed = 0;
		emitCounter = 0;
		count = 0;
	}

	@Override
	protected void setStage(Stage stage) {
		// Only going from no stage onto a stage restarts; moving straight between stages keeps the
		// state.
		if (stage != null && getStage() == null) {
			reset();
		}
		super.setStage(stage);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (active && emissionRate > 0) {
			// rate is the seconds between emissions: at 50 per second, 0.02.
			float rate = 1 / emissionRate;
			// With the pool full the counter stops growing, so freed slots do not set off a burst
			// of catch-up emissions.
			if (count < particles.length) {
				emitCounter += delta;
			}
			// A frame of 0.05 s at rate 0.02 emits two particles and carries 0.01 over to the next
			// frame.
			while (count < particles.length && emitCounter > rate) {
				emit(particles[count++]);
				emitCounter -= rate;
			}
			elapsed += delta;
			if (duration != -1 && duration < elapsed) {
				if (loop) {
					elapsed = 0;
				} else {
					active = false;
				}
			}
		}
		for (int i = 0; i < count; i++) {
			Particle p = particles[i];
			p.timeToLive -= delta;
			if (p.timeToLive <= 0) {
				// The last living particle moves into slot i and the dead object goes to the freed
				// end slot for reuse; i steps back so the moved particle is updated this frame
				// too.
				particles[i--] = particles[--count];
				particles[count] = p;
				continue;
			}
			if (!radiusMode) {
				float len = (float) Math.sqrt(p.x * p.x + p.y * p.y);
				// (rx, ry) is the unit offset from the emitter; radial pushes along it, tangential
				// along it turned 90 degrees anticlockwise; at the emitter itself both are zero.
				float rx = len > 0 ? p.x / len : 0, ry = len > 0 ? p.y / len : 0;
				p.dirX += (rx * p.radial - ry * p.tangential + gravityX) * delta;
				p.dirY += (ry * p.radial + rx * p.tangential + gravityY) * delta;
				p.x += p.dirX * delta;
				p.y += p.dirY * delta;
			} else {
				p.angle += p.degreesPerSecond * delta;
				p.radius += p.deltaRadius * delta;
				// The offset lies opposite the angle: angle 0 with radius 10 gives (-10, 0).
				p.x = -MathUtils.cos(p.angle) * p.radius;
				p.y = -MathUtils.sin(p.angle) * p.radius;
			}
			p.r += p.dr * delta;
			p.g += p.dg * delta;
			p.b += p.db * delta;
			p.a += p.da * delta;
			p.size = Math.max(0, p.size + p.deltaSize * delta);
			p.rotation += p.deltaRotation * delta;
		}
		// With loop on, active stays true, so a looping system never removes itself.
		if (!active && count == 0 && autoRemove) {
			remove();
		}
	}

	private void emit(Particle p) {
		// The deltas below are per second over this life, so each value reaches its finish value
		// as life runs out: red from 1 to 0 over 2 s gives dr of -0.5.
		float life = p.timeToLive = Math.max(0, var("particleLifespan", "particleLifespanVariance"));
		p.x = getFloat("sourcePositionVariancex") * MathUtils.random(-1f, 1f);
		p.y = getFloat("sourcePositionVariancey") * MathUtils.random(-1f, 1f);
		// The emitter's position at birth; position types 0 and 1 draw from it.
		p.sx = getX();
		p.sy = getY();
		p.r = color("startColorRed");
		p.g = color("startColorGreen");
		p.b = color("startColorBlue");
		p.a = color("startColorAlpha");
		p.dr = (color("finishColorRed") - p.r) / life;
		p.dg = (color("finishColorGreen") - p.g) / life;
		p.db = (color("finishColorBlue") - p.b) / life;
		p.da = (color("finishColorAlpha") - p.a) / life;
		p.size = Math.max(0, var("startParticleSize", "startParticleSizeVariance"));
		// A finish size of -1 keeps the start size.
		p.deltaSize = getFloat("finishParticleSize") == -1 ? 0
				: (Math.max(0, var("finishParticleSize", "finishParticleSizeVariance")) - p.size) / life;
		p.rotation = var("rotationStart", "rotationStartVariance");
		p.deltaRotation = (var("rotationEnd", "rotationEndVariance") - p.rotation) / life;
		// Angles come in degrees in the plist and are used in radians, like rotatePerSecond below.
		float angle = var("angle", "angleVariance") * MathUtils.degreesToRadians;
		if (!radiusMode) {
			float speed = var("speed", "speedVariance");
			p.dirX = MathUtils.cos(angle) * speed;
			p.dirY = MathUtils.sin(angle) * speed;
			p.radial = var("radialAcceleration", "radialAccelVariance");
			p.tangential = var("tangentialAcceleration", "tangentialAccelVariance");
		} else {
			p.radius = var("maxRadius", "maxRadiusVariance");
			p.deltaRadius = (var("minRadius", "minRadiusVariance") - p.radius) / life;
			p.angle = angle;
			p.degreesPerSecond = var("rotatePerSecond", "rotatePerSecondVariance") * MathUtils.degreesToRadians;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (count == 0) {
			return;
		}
		if (region == null) {
			region = new TextureRegion((Texture) Resource.getResource().get(texPath));
		}
		int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
		float color = batch.getPackedColor();
		// The plist holds GL blend factor values, passed on as they are.
		batch.setBlendFunction((int) getFloat("blendFuncSource"), (int) getFloat("blendFuncDestination"));
		float alpha = getColor().a * parentAlpha;
		for (int i = 0; i < count; i++) {
			Particle p = particles[i];
			float h = p.size / 2;
			// Type 2 adds the actor's current position, so the particles move with it.
			float x = p.x + (positionType == 2 ? getX() : p.sx), y = p.y + (positionType == 2 ? getY() : p.sy);
			batch.setColor(clamp(p.r), clamp(p.g), clamp(p.b), clamp(p.a) * alpha);
			// cocos turns clockwise.
			batch.draw(region, x - h, y - h, h, h, p.size, p.size, 1, 1, -p.rotation);
		}
		batch.setPackedColor(color);
		batch.setBlendFunction(src, dst);
	}

	private static float clamp(float v) {
		return MathUtils.clamp(v, 0, 1);
	}
}
