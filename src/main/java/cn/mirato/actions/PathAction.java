/*
 * Moves an actor along a Path<Vector2> at a roughly constant speed, optionally turning it to face
 * the path's direction. Each act call advances a curve parameter from 0 toward 1, and the
 * parameter and completion flag persist until restart clears them.
 */
package cn.mirato.actions;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

/**
 * Path Action, Through a Path2D, move a Actor
 */
public class PathAction extends Action {
    private Path<Vector2> path;
    private Vector2 alignment;
    private float rotateOffset;
    private boolean rotate;
    private int samples;
    private float speed;
    private float current;
    private boolean complete;

    public final static PathAction create(Path<Vector2> path, int samples, Vector2 alignment, boolean rotate, float time) {
        PathAction action = Actions.action(PathAction.class);
        action.path = path;
        action.alignment = alignment;
        action.rotate = rotate;
        action.rotateOffset = 0;
        action.samples = samples;
        // Speed is in path units per second: a path of approximate length 200 over time 2 gives
        // 100.
        action.speed = path.approxLength(samples) / time;
        return action;
    }

    public final static PathAction create(Path<Vector2> path, int samples, Vector2 alignment, float rotateOffset, float time) {
        PathAction action = Actions.action(PathAction.class);
        action.path = path;
        action.alignment = alignment;
        action.rotate = true;
        action.rotateOffset = rotateOffset;
        action.samples = samples;
        action.speed = path.approxLength(samples) / time;
        return action;
    }

    public void setDuration(float d) {
        speed = path.approxLength(samples) / d;
    }

    @Override
    public void setTarget(Actor actor) {
        super.setTarget(actor);
        // A zero delta leaves the parameter unchanged, so this only snaps the target onto the
        // current point of the path.
        this.update(0);
    }

    @Override
    public boolean act(float delta) {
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

    private void update(float delta) {
        if (!complete) {
            Vector2 out = new Vector2();
            path.derivativeAt(out, current);
            // Dividing distance by the tangent length turns it into a parameter step; a straight
            // path of length 200 has tangent length 200, so 100 units per second over 0.016 s
            // advances the parameter by 0.008.
            current += speed * delta / out.len();
            // Clamping puts the actor exactly on the path's last point; act reports completion
            // only on the following call.
            if (current > 1) {
                current = 1;
                complete = true;
            }
            path.valueAt(out, current);
            target.setPosition(out.x - alignment.x, out.y - alignment.y);

            if (rotate) {
                // The rotation origin is the same anchor that is placed on the path, so the actor
                // turns around it by the tangent's angle in degrees.
                target.setOrigin(alignment.x, alignment.y);
                path.derivativeAt(out, current);
                float rotation = out.angle();
                target.setRotation(rotation-rotateOffset);
            }
        }
    }

    @Override
    public void restart () {
        super.restart();
        current = 0;
        complete = false;
    }
}
