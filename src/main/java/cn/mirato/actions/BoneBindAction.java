package cn.mirato.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Bone;

/**
 * Keeps the target pinned to a Spine bone every frame, and optionally turned with it.
 */
public class BoneBindAction extends Action {
    private Bone bone;
    private Actor spineParent;
    private Vector2 offset;
    private int alignment = Align.center;
    private boolean rotate;
    private float rotateOffset;
    private boolean complete;

    public final static BoneBindAction create(Bone bone, Actor spineParent, int alignment, boolean rotate) {
        BoneBindAction action = Actions.action(BoneBindAction.class);
        action.bone = bone;
        action.spineParent = spineParent;
        action.alignment = alignment;
        action.offset = null;
        action.rotate = rotate;
        action.rotateOffset = 0;
        return action;
    }

    public final static BoneBindAction create(Bone bone, Actor spineParent, Vector2 offset, int alignment, boolean rotate) {
        BoneBindAction action = Actions.action(BoneBindAction.class);
        action.bone = bone;
        action.spineParent = spineParent;
        action.alignment = alignment;
        action.offset = offset;
        action.rotate = rotate;
        action.rotateOffset = 0;
        return action;
    }

    /**
     * create a rotate with an offset
     *
     * @param bone         the bone you want to bind the actor
     * @param spineParent  the spine actor
     * @param offset       the offset of the vector
     * @param alignment    the aligment of the vector
     * @param rotateOffset the fixed offset of the rotation
     * @return the Action
     */
    public final static BoneBindAction create(Bone bone, Actor spineParent, Vector2 offset, int alignment, float rotateOffset) {
        BoneBindAction action = Actions.action(BoneBindAction.class);
        action.bone = bone;
        action.spineParent = spineParent;
        action.alignment = alignment;
        action.offset = offset;
        action.rotate = true;
        action.rotateOffset = rotateOffset;
        return action;
    }

    @Override
    public boolean act(float delta) {
        // No code in this class sets complete. act therefore keeps returning false and the action
        // runs until it is removed from the actor.
        if (complete) return true;
        Pool pool = getPool();
        setPool(null); // Ensure this action can't be returned to the pool inside the update method.
        try {
            update(delta);
        } finally {
            setPool(pool);
        }
        return false;
    }

    /**
     * The argument is the frame delta and is not used.
     */
    private void update(float delta) {
        // Bone world coordinates already include the skeleton position. The point is then mapped
        // through the stage into the target's parent space, so the target must have a parent.
        Vector2 v = new Vector2(bone.getWorldX(),
                bone.getWorldY());
        v = spineParent.localToStageCoordinates(v);
        v = target.getParent().stageToLocalCoordinates(v);
        if(offset==null) {
            target.setPosition(v.x, v.y, alignment);
        } else {
            // The offset is subtracted from the bone point and placed at the target's aligned
            // corner.
            target.setPosition(v.x-offset.x, v.y-offset.y, alignment);
        }

        if (rotate) {
            // The target takes the bone's world rotation plus the Spine actor's own rotation,
            // minus the fixed offset.
            float rotation = bone.getWorldRotationX() + spineParent.getRotation();
            target.setRotation(rotation-rotateOffset);
        }
    }

    @Override
    public void restart() {
        super.restart();
        complete = false;
        // After a restart the offset is gone and the target sits on the bone point itself.
        offset = null;
    }
}
