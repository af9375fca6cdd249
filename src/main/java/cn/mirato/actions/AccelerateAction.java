package cn.mirato.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Moves the target along a parabola of constant acceleration so it reaches the end position after
 * the duration. It then bounces `times` more times before stopping there.
 */
public class AccelerateAction extends TemporalAction {

    private Vector2 speed;
    private Vector2 acceleration;
    private int alignment = Align.bottomLeft;
    private float startX, startY;
    private float endX, endY;
    private int times;
    private int endTimes;
    private Array<Runnable> runs;
    private Vector2 bounceFactors = new Vector2(0.25f, -0.45f);

    public static AccelerateAction create(Vector2 speed, Vector2 position, int alignment, int times,
                                          float time) {
        AccelerateAction action = Actions.action(AccelerateAction.class);
        action.setSpeed(speed);
        action.setPosition(position.x, position.y, alignment);
        action.setDuration(time);
        action.times = times;
        // A pooled instance may still hold callbacks from earlier use, so they are cleared here.
        if (action.runs != null) action.runs.clear();
        return action;
    }

    public static AccelerateAction create(Vector2 speed, Vector2 position, Vector2 bounceFactors,
                                          int alignment, int times, float time) {
        AccelerateAction action = Actions.action(AccelerateAction.class);
        action.setSpeed(speed);
        action.setPosition(position.x, position.y, alignment);
        action.setDuration(time);
        action.times = times;
        action.bounceFactors = bounceFactors;
        if (action.runs != null) action.runs.clear();
        return action;
    }

    public static AccelerateAction create(Vector2 speed, Vector2 position, int alignment, int times,
                                          float time, Runnable... runs) {
        AccelerateAction action = Actions.action(AccelerateAction.class);
        action.setSpeed(speed);
        action.setPosition(position.x, position.y, alignment);
        action.setDuration(time);
        action.times = times;
        action.runs = new Array<>();
        for (Runnable run : runs) {
            if (run != null) action.runs.add(run);
        }
        return action;
    }

    public static AccelerateAction create(Vector2 speed, Vector2 position, Vector2 bounceFactors,
                                          int alignment, int times, float time, Runnable... runs) {
        AccelerateAction action = Actions.action(AccelerateAction.class);
        action.setSpeed(speed);
        action.setPosition(position.x, position.y, alignment);
        action.setDuration(time);
        action.times = times;
        action.bounceFactors = bounceFactors;
        action.runs = new Array<>();
        for (Runnable run : runs) {
            if (run != null) action.runs.add(run);
        }
        return action;
    }

    private void setSpeed(Vector2 speed) {
        this.speed = speed;
    }

    @Override
    protected void begin() {
        startX = target.getX(alignment);
        startY = target.getY(alignment);
        // Acceleration is solved from end = start + v*T + a*T²/2, giving a = 2(d - v*T)/T².
        // Example: d = 100, v = 0, T = 2 gives a = 50, and 0.5*50*4 = 100.
        acceleration = new Vector2(
                2 * (endX - startX - speed.x * getDuration()) / getDuration() / getDuration(),
                2 * (endY - startY - speed.y * getDuration()) / getDuration() / getDuration()
        );
    }

    @Override
    protected void update(float percent) {
        float elapsed = getDuration() * percent;
        target.setPosition(startX + speed.x * elapsed + acceleration.x * 0.5f * elapsed * elapsed,
                startY + speed.y * elapsed + acceleration.y * 0.5f * elapsed * elapsed,
                alignment);
    }


    @Override
    public void reset() {
        super.reset();
        alignment = Align.bottomLeft;
        endTimes = 0;
        // The bounce factors go back to their defaults so the next pooled use starts from them. A
        // new vector is taken, since the old one may be the caller's.
        bounceFactors = new Vector2(0.25f, -0.45f);
    }

    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setPosition(float x, float y, int alignment) {
        this.endX = x;
        this.endY = y;
        this.alignment = alignment;
    }

    public float getX() {
        return this.endX;
    }

    public void setX(float x) {
        this.endX = x;
    }

    public float getY() {
        return this.endY;
    }

    public void setY(float y) {
        this.endY = y;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    protected void end() {
        super.end();
        // Callbacks are indexed by landing count: index 0 runs on the first landing, 1 on the
        // first bounce's landing, and so on. Landings past the end of the list run nothing.
        if (runs != null && endTimes < runs.size) runs.get(endTimes).run();
        // On the last landing the target snaps to the exact end point. The counter returns to 0 so
        // a reused instance bounces the full number of times again.
        if (endTimes >= times) {
            target.setPosition(endX, endY, alignment);
            endTimes = 0;
        } else {
            // bounce: scale the landing velocity and fly another parabola back to the same height
            endTimes++;
            // This is the landing velocity, v + a*T.
            Vector2 v = new Vector2(speed.x + acceleration.x * getDuration(), speed.y + acceleration.y * getDuration());
            v.x *= bounceFactors.x;
            v.y *= bounceFactors.y;
            setSpeed(v);
            // This is the time for the vertical displacement to return to zero: v.y*t + a.y*t²/2 =
            // 0, so t = -2*v.y/a.y. Example: v.y = 9, a.y = -10 gives 1.8. The result is positive
            // only when v.y and acceleration.y have opposite signs.
            setDuration(-2 * v.y / acceleration.y);
            setPosition(endX + v.x * getDuration(), endY, alignment);
            // restart calls begin again, which takes the current position as start. With this end
            // point, acceleration.y comes out unchanged and acceleration.x comes out 0, so bounces
            // drift at a constant horizontal speed.
            restart();
        }
    }
}
