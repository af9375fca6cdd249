/*
 * Plays a timed lesson scene on a stage. A background panel pops in, and a title spine shows over
 * a half-dark overlay. Then a voice clip plays while a spine monkey animates and a row of
 * blackboard actors appear one after another at given delays. All timing lives in one nested
 * scene2d action chain built in the constructor; the public show overloads only fill in defaults
 * or build the boards from image paths. While the voice plays, a small random state machine picks
 * the monkey's next clip, keeping the current state name in the actor's user object. When the
 * voice ends, the monkey loops idle and the stage's finish callback runs three seconds later.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.elrotro.UI.GameBar;

/**
 * Instances come only from the static show methods; the constructor adds the group to the stage
 * itself, so callers keep no reference.
 */
public class MonkeyClass extends BaseGroup {
    private Monkey monkey;
    /**
     * Full-stage overlay that dims to half alpha behind the title and is removed once it fades
     * back out.
     */
    private BaseImage black;
    private BaseSpine title;

    /**
     * Precondition: delayTimes and blackboardVs need at least as many entries as blackboard, or
     * the loops below index past their end. Starting at half scale and zero alpha lets the first
     * action grow and fade the panel in about its centre.
     */
    private MonkeyClass(final BaseStage stage, final String classVoice, final Actor[] blackboard, final float[] delayTimes, final Vector2[] blackboardVs, final Runnable runnable) {
        super("common/monkeyClass/bg.png");
        setOrigin(Align.center);
        setScale(0.5f);
        setColor(1, 1, 1, 0);
        setPosition(0, 0);
        stage.addActor(this);
        // This group was just added last, so remove() does not shift index i. The GameBar then
        // goes to the front (the last child) and this group just below it, so the bar stays drawn
        // above it. The loop breaks at once because the child list has changed.
        SnapshotArray<Actor> actors = stage.getRoot().getChildren();
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i) instanceof GameBar) {
                remove();
                actors.get(i).toFront();
                stage.getRoot().addActorBefore(actors.peek(), this);
                break;
            }
        }
        // Each board starts hidden at half scale about its centre, the state its pop-in action
        // later grows it out of.
        for (int i = 0; i < blackboard.length; i++) {
            blackboard[i].setPosition(blackboardVs[i].x, blackboardVs[i].y);
            blackboard[i].setOrigin(Align.center);
            blackboard[i].setColor(1, 1, 1, 0);
            blackboard[i].setScale(0.5f);
            addActor(blackboard[i]);
        }
        monkey = new Monkey("common/monkeyClass/houzi.atlas");
        monkey.setPosition(1099, 20);
        monkey.playAnim("idle", true);
        // The user object holds the state name read by teachAnim; starting at "teach" matches the
        // teach clip started when the voice begins, so the next step moves on to teach_idle.
        monkey.setUserObject("teach");
        monkey.setComplete(teachAnim(), false);
        addActor(monkey);
        // A 1x1 image scaled by the stage's width and height covers the whole stage; it starts
        // fully transparent.
        black = new BaseImage(1, 1);
        black.setColor(Color.CLEAR);
        black.setScale(stage.getWidth(), stage.getHeight());
        addActor(black);
        title = new BaseSpine("common/monkeyClass/xuetang.json");
        title.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(title);
        // Chain order: after 0.5 s the entry sound plays, then the panel grows to full size while
        // fading in over 0.3 s, then the run below starts the title stage.
        addAction(Actions.sequence(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                ((Sound) Resource.getResource().get("common/monkeyClass/sfx_MonkeyClass_in.mp3")).play(0.5f);
            }
        })), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Any music the stage is already playing is stopped before the lesson track
                // starts.
                if (stage.getBgm() != null) {
                    stage.getBgm().stop();
                }
                stage.playBgm("common/monkeyClass/bgm_MonkeyClass.mp3");
                black.addAction(Actions.alpha(0.5f, 0.3f, Interpolation.sineOut));
                ((Sound) Resource.getResource().get("common/monkeyClass/svo_xuetang.mp3")).play(0.5f);
                title.playAnim("idle", true);
                // The title holds for 2 s; then overlay and title fade out, and the end of the
                // title's fade is what starts the voice and the boards.
                title.addAction(Actions.delay(2f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        black.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sineIn), Actions.removeActor()));
                        title.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                BaseMusic voice = new BaseMusic(stage, classVoice);
                                // The voice's completion runnable ends the lesson: track 1 (the
                                // mouth loop) is cleared, the state machine is detached, idle
                                // loops, and three seconds later the stage's finish callback runs.
                                voice.play(new Runnable() {
                                    @Override
                                    public void run() {
                                        monkey.getState().clearTrack(1);
                                        monkey.setComplete(null, true);
                                        monkey.playAnim("idle", true);
                                        addAction(Actions.delay(3, Actions.run(stage.getOnFinish())));
                                    }
                                });
                                // Track 0 plays teach once, matching the "teach" user object,
                                // while track 1 loops the mouth clip on top until the voice's
                                // completion clears it.
                                monkey.playAnim("teach", false);
                                monkey.getState().addAnimation(1, "mouth", true, 0);
                                // The optional callback runs as the voice starts, so a caller's
                                // own effects begin in step with it.
                                if (runnable != null) {
                                    runnable.run();
                                }
                                // Every board's delay counts from this same moment, not from the
                                // previous board.
                                for (int i = 0; i < blackboard.length; i++) {
                                    blackboard[i].addAction(Actions.sequence(Actions.delay(delayTimes[i], Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((Sound) Resource.getResource().get("common/monkeyClass/sfx_blackboard_in.mp3")).play(0.5f);
                                        }
                                    })), Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.fadeIn(0.2f))));
                                    // When a later delay exists, the board gets a second action
                                    // running alongside the first that shrinks and fades it out
                                    // over 0.2 s, ending exactly as the next board starts. Example
                                    // with delayTimes {0.5, 4}: board 0 pops in from 0.5 s to 0.7
                                    // s, starts leaving at 3.8 s and is gone at 4.0 s, when board
                                    // 1 begins its pop-in.
                                    if (delayTimes.length - 1 > i) {
                                        blackboard[i].addAction(Actions.sequence(Actions.delay(delayTimes[i + 1] - 0.2f), Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.2f), Actions.fadeOut(0.2f))));
                                    }
                                }
                            }
                        }), Actions.removeActor()));
                    }
                })));
            }
        })));
    }

    /**
     * Builds the state-machine step registered on the monkey through setComplete. The step is
     * posted with Gdx.app.postRunnable, so the switch runs on the render thread before a following
     * frame. Transitions: idle goes to teach 90% or face 10%. Teach always goes to teach_idle.
     * Teach_idle repeats 80% or goes to idle 20%. Face goes to idle 90% or teach_idle 10%. Any
     * other name resets to idle. Each branch stores the new name before playing the clip, so the
     * next step reads the clip just started.
     */
    private Runnable teachAnim() {
        return new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        switch (monkey.getUserObject().toString()) {
                            case "idle":
                                if (MathUtils.randomBoolean(0.9f)) {
                                    monkey.setUserObject("teach");
                                    monkey.playAnim("teach", false);
                                } else {
                                    monkey.setUserObject("face");
                                    monkey.playAnim("face", false);
                                }
                                break;
                            case "teach":
                                monkey.setUserObject("teach_idle");
                                monkey.playAnim("teach_idle", false);
                                break;
                            case "teach_idle":
                                if (MathUtils.randomBoolean(0.8f)) {
                                    monkey.setUserObject("teach_idle");
                                    monkey.playAnim("teach_idle", false);
                                } else {
                                    monkey.setUserObject("idle");
                                    monkey.playAnim("idle", false);
                                }
                                break;
                            case "face":
                                if (MathUtils.randomBoolean(0.9f)) {
                                    monkey.setUserObject("idle");
                                    monkey.playAnim("idle", false);
                                } else {
                                    monkey.setUserObject("teach_idle");
                                    monkey.playAnim("teach_idle", false);
                                }
                                break;
                            default:
                                monkey.setUserObject("idle");
                                monkey.playAnim("idle", false);
                                break;
                        }
                    }
                });
            }
        };
    }

    public static void show(BaseStage stage, String classVoice, Actor[] blackboard, float[] delayTimes, Vector2[] blackboardVs, Runnable runnable) {
        new MonkeyClass(stage, classVoice, blackboard, delayTimes, blackboardVs, runnable);
    }

    /**
     * Single actor board at (254, 292), shown 0.5 s after the voice starts.
     */
    public static void show(BaseStage stage, String classVoice, Actor blackboard, Runnable runnable) {
        new MonkeyClass(stage, classVoice, new Actor[]{blackboard}, new float[]{0.5f}, new Vector2[]{new Vector2(254, 292)}, runnable);
    }

    /**
     * Loads each path into a BaseImage, keeping the order shared with delayTimes and blackboardVs.
     */
    public static void show(BaseStage stage, String classVoice, String[] blackboardPaths, float[] delayTimes, Vector2[] blackboardVs, Runnable runnable) {
        BaseImage[] blackboard = new BaseImage[blackboardPaths.length];
        for (int i = 0; i < blackboard.length; i++) {
            blackboard[i] = new BaseImage(blackboardPaths[i]);
        }
        new MonkeyClass(stage, classVoice, blackboard, delayTimes, blackboardVs, runnable);
    }

    public static void show(BaseStage stage, String classVoice, String[] blackboardPaths, float[] delayTimes, Vector2[] blackboardVs) {
        show(stage, classVoice, blackboardPaths, delayTimes, blackboardVs, null);
    }

    /**
     * Every board gets the same position (254, 292), so each later board appears where the earlier
     * one has just faded out.
     */
    public static void show(BaseStage stage, String classVoice, String[] blackboardPaths, float[] delayTimes) {
        Vector2[] blackboardVs = new Vector2[blackboardPaths.length];
        for (int i = 0; i < blackboardVs.length; i++) {
            blackboardVs[i] = new Vector2(254, 292);
        }
        show(stage, classVoice, blackboardPaths, delayTimes, blackboardVs);
    }

    public static void show(BaseStage stage, String classVoice, String blackboardPath, float delayTime) {
        String[] blackboardPaths = new String[]{blackboardPath};
        float[] delayTimes = new float[]{delayTime};
        show(stage, classVoice, blackboardPaths, delayTimes);
    }

    /**
     * Default delay of 0.5 s after the voice starts.
     */
    public static void show(BaseStage stage, String classVoice, String blackboardPath) {
        show(stage, classVoice, blackboardPath, 0.5f);
    }

    /**
     * Spine actor whose playAnim always drives track 0 and blends from whatever clip is current
     * there.
     */
    private class Monkey extends BaseSpine {

        Monkey(String atlas) {
            super(atlas);
        }

        @Override
        public void playAnim(String animName, boolean loop, float mixTime, Runnable complete) {
            // A blend time is set only when track 0 already has a clip, since a first call has
            // nothing to mix from; the complete argument is not attached here, and completion
            // handling comes from setComplete.
            if (getState().getCurrent(0) != null) {
                setMix(getState().getCurrent(0).getAnimation().getName(), animName, mixTime);
            }
            getState().setAnimation(0, animName, loop);
        }
    }
}
