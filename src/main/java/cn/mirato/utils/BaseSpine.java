/*
 * Shows a Spine skeleton as a scene2d Actor, keeping the skeleton's position, rotation, scale and
 * colour in step with the actor's. Animations play on track 0 of an AnimationState that act
 * advances and applies each frame. Completion either runs a callback or falls back to a looping
 * default animation. Drawing interrupts the stage's batch to render through one PolygonSpriteBatch
 * shared by all instances.
 */
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Skin;

public class BaseSpine extends Actor {
	private Skeleton skeleton;
	private AnimationState state;
	private SkeletonRenderer render;
	private AnimationStateData animData;
	private SkeletonData sData;
	private Runnable complete;
	private boolean cancelable;
	private float mixTime = 0.2f;
	private SkeletonRendererDebug debugRender;
	private String defaultAnim;
	private boolean paused = false;
	private static PolygonSpriteBatch polygonBatch;

	public BaseSpine(String atlas, final float scale) {
		render = new SkeletonRenderer();
		
		// Any scale other than 1 reads the skeleton JSON again, scaled, through the atlas; scale 1
		// takes cached skeleton data. The JSON path comes from the atlas path, so "hero.atlas"
		// gives "hero.json".
		if (scale != 1) {
			TextureAtlas tAtlas = Resource.getResource().get(atlas);
			SkeletonJson sJson = new SkeletonJson(tAtlas);
			sJson.setScale(scale);
			sData = sJson.readSkeletonData(Resource.getResource().file(atlas.replace(".atlas", ".json")));
		} else {
			sData = Resource.getResource().getSkeletonData(atlas.replace(".atlas", ".json"));
		}

		animData = new AnimationStateData(sData);
		state = new AnimationState(animData);
		skeleton = new Skeleton(sData);
		if (polygonBatch == null) {
			// the shared batch is created on the render thread
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// Checked again here because several instances built before the first frame
					// each post this runnable.
					if (polygonBatch == null) polygonBatch = new PolygonSpriteBatch();
				}
			});
		}
		
		state.addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {

				// A complete callback takes precedence. If cancelable, it runs once and is
				// cleared; otherwise it runs on every completion, including each loop. Without
				// one, a non-looping animation falls back to defaultAnim, looped, after its first
				// pass. An entry being mixed out is not its track's current one and is ignored.
				if (entry != state.getCurrent(entry.getTrackIndex())) return;
				if (complete != null) {
					complete.run();
					if (cancelable) {
						complete = null;
					}
				} else if (!entry.getLoop()) {
					if (defaultAnim != null) {
						playAnim(defaultAnim, true);
					}
				}
			}
		});
		// Mix time for animation pairs without their own mix; it matches the initial mixTime field
		// until setMixTime changes both.
		animData.setDefaultMix(0.2f);
	}

	public void setSkin(String skinName) {
		skeleton.setSkin(skinName);
	}

	public Array<Skin> getSkins() {
		return sData.getSkins();
	}

	public BaseSpine(String atlas) {
		this(atlas, 1);
	}

	public Array<Animation> getAnims() {
		return sData.getAnimations();
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		skeleton.setColor(new Color(r, g, b, a));
	}

	public void setMix(String fromName, String toName, float duration) {
		animData.setMix(fromName, toName, duration);
	}

	public void setMixTime(float mixTime) {
		this.mixTime = mixTime;
		animData.setDefaultMix(mixTime);
	}

	public float getMixTime() {
		return mixTime;
	}

	public void setTimeScale(float scale) {
		state.setTimeScale(scale);
	}

	@Override
	public void setPosition(float x, float y) {
		// Align.bottom makes the given point the actor's bottom centre, which is also where the
		// skeleton is placed; the three-argument overload ignores its alignment and does the same.
		super.setPosition(x, y, Align.bottom);
		skeleton.setPosition(x, y);
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		setPosition(x, y);
	}

	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
		skeleton.getRootBone().setRotation(degrees);
	}

	@Override
	public void rotateBy(float amountInDegrees) {
		super.rotateBy(amountInDegrees);
		// The root bone is given the actor's total rotation after the change, not the increment.
		skeleton.getRootBone().setRotation(getRotation());
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		skeleton.setPosition(skeleton.getX() + x, skeleton.getY() + y);
	}

	public Vector2 getSize() {
		// Measuring resets the skeleton to its setup pose and reapplies the current animation with
		// zero time, so it changes the shown pose. While paused, act skips the update and the
		// bounds come from the last world transform.
		skeleton.setToSetupPose();
		act(0);
		Vector2 offset = new Vector2();
		Vector2 size = new Vector2();
		skeleton.getBounds(offset, size);
		return size;
	}

	public Vector2 getOffset() {
		skeleton.setToSetupPose();
		act(0);
		Vector2 offset = new Vector2();
		Vector2 size = new Vector2();
		skeleton.getBounds(offset, size);
		return offset;
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		skeleton.getRootBone().setScale(scaleX, scaleY);
	}

	@Override
	public void setScale(float scaleXY) {
		setScale(scaleXY, scaleXY);
	}

	public AnimationState getState() {
		return state;
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	public void playAnim(String animName, boolean loop, Runnable complete) {
		playAnim(animName, loop, mixTime, complete);
	}

	public void playAnim(String animName, boolean loop) {
		playAnim(animName, loop, null);
	}

	public void playAnim(String animName, boolean loop, float mixTime, Runnable complete) {
		// The mix from the animation now on track 0 to the new one is stored in animData and stays
		// for that pair in later switches too.
		if (state.getCurrent(0) != null) {
			setMix(state.getCurrent(0).getAnimation().getName(), animName, mixTime);
		}
		state.setAnimation(0, animName, loop);
		// Always registered as cancelable, so the callback runs on the first completion only. A
		// null callback clears any earlier one and lets the default animation take over.
		setComplete(complete, true);
	}

	public void setComplete(Runnable complete, boolean cancelable) {
		this.complete = complete;
		this.cancelable = cancelable;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// While paused the skeleton keeps its pose, but actor actions still run through super.act.
		if (!paused) {
			state.update(delta);
			state.apply(skeleton);
			skeleton.updateWorldTransform();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Until the shared batch exists, the skeleton is not drawn. Otherwise the stage batch is
		// ended and restarted around the polygon batch, which copies its matrices, so each spine
		// costs a batch flush.
		if (polygonBatch != null) {
			batch.end();
			polygonBatch.setProjectionMatrix(batch.getProjectionMatrix());
			polygonBatch.setTransformMatrix(batch.getTransformMatrix());
			polygonBatch.begin();
			// The actor alpha is multiplied by parentAlpha so that fading parent groups also fade
			// the skeleton.
			skeleton.setColor(new Color(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha));
			render.draw(polygonBatch, skeleton);
			polygonBatch.end();
			batch.begin();
		}
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		// SkeletonRendererDebug begins and ends the shape renderer itself, so the stage's pass is
		// closed first and reopened afterwards.
		shapes.end();
		if (debugRender == null) {
			debugRender = new SkeletonRendererDebug(shapes);
		}
		debugRender.draw(skeleton);
		shapes.begin();
		super.drawDebug(shapes);
	}

	public String currentAnim() {
		return state.getCurrent(0) != null ? state.getCurrent(0).getAnimation().getName() : "";
	}

	public void setDefaultAnim(String defaultAnim) {
		this.defaultAnim = defaultAnim;
	}

	public boolean isPlay(String animName) {
		AnimationState.TrackEntry entry = state.getCurrent(0);
		// True only before track time reaches the animation end. Track time keeps counting on a
		// loop, so a looping animation reads false after its first pass.
		return entry != null && entry.getAnimation().getName().equals(animName) && entry.getTrackTime() < entry.getAnimationEnd();
	}

	public Runnable animRun(final String animName, final boolean loop) {
		// The returned runnable posts the play to the render thread, so it can be run from timers
		// or other threads; nothing plays until it is run.
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						playAnim(animName, loop);
					}
				});
			}
		};
	}

	public Runnable animRun(final String animName, final boolean loop, final Runnable run) {
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						playAnim(animName, loop, run);
					}
				});
			}
		};
	}

	public Runnable animRun(final String animName, final boolean loop, final float mixTime, final Runnable run) {
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						playAnim(animName, loop, mixTime, run);
					}
				});
			}
		};
	}

	public SkeletonData getsData() {
		return sData;
	}

	public Vector2 getBoneVector2ToStage(String boneName) {
		// The bone must exist. Only parent positions are summed; parent rotation and scale are not
		// applied. A bone's world position includes the skeleton's, which is taken off here.
		float x = getX() + getSkeleton().findBone(boneName).getWorldX() - skeleton.getX();
		float y = getY() + getSkeleton().findBone(boneName).getWorldY() - skeleton.getY();
		Actor parent = getParent();
		// Example: an actor at (100, 50), a bone at world (30, 40) and the skeleton at (10, 0)
		// give (120, 90) before the parents' offsets are added.
		while (parent != null) {
			x += parent.getX();
			y += parent.getY();
			parent = parent.getParent();
		}
		return new Vector2(x, y);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public static void disposeBatch() {
		// Existing instances draw nothing until a newly built BaseSpine posts a new batch.
		if (polygonBatch != null) {
			polygonBatch.dispose();
		}
		polygonBatch = null;
	}
}
