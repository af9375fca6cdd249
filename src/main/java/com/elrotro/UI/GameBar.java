/*
 * Shows a round-progress bar with a back button and a star icon, and counts right and wrong
 * answers. The layout is built in init, which runs a frame later through Gdx.app.postRunnable, so
 * bar and star are null until then. addTimes bumps the counters and queues one step on the inner
 * Bar. Bar.act then fills at a fixed rate with a glow at the edge. When each step ends, a sound
 * plays, and once times reaches maxTimes the finish callback runs, either directly or after the
 * star animation.
 */
package com.elrotro.UI;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseEvent;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.widget.SpineGroup;

//带有星星的进度条
public class GameBar extends BaseGroup {

    private BaseImage backward;
    private Bar bar;//进度条
    private BaseImage progressBg;//进度条背景
    /**
     * Owns its own sound set, holding only the star sound added in the constructor.
     */
    private BaseSound sounds = new BaseSound(1.0f);
    private final float width = BaseGame.WIDTH;
    private final float height = BaseGame.HEIGHT;
    private SpineGroup effect;
    private SpineGroup spineStar;
    private int times;//当前次数
    private int maxTimes;//最高次数
    private int rightTimes;//答对次数
    private int wrongTimes;//答错次数
    /**
     * Run once a step ends with times at or above maxTimes; set through setFinish.
     */
    private Runnable onFinish;//完成后
    private BaseEvent.ClassType type = BaseGame.EVENT.getClassType();//游戏类型
    private BaseStage stage;

    public GameBar(BaseStage stage, int times, int maxTimes, boolean ismute) {
        // Only prints a stack trace; construction goes on with the given value.
        if (maxTimes <= 0)
            new Exception("进度条的最大值必须为正").printStackTrace();
        this.stage = stage;
        this.times = times;
        this.maxTimes = maxTimes;
        // setTimes, setMaxTimes and addTimes use bar, so they need this runnable to have run
        // first.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
        // A muted bar still plays the sound, at volume 0.
        sounds.add("star", "common/sound/mainstage/sfx_level_full_star.mp3", ismute ? 0 : 0.6f);
    }

    public GameBar(BaseStage stage, int times, int maxTimes) {
        this(stage, times, maxTimes, false);
    }

    private void init() {
        backward = new BaseImage("common/ui/game/back.png");
        Base.setPosInt(backward, stage.getOffset(Align.left) + 30, stage.getOffset(Align.top) - 10, Align.topLeft);
        backward.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseScreen.getScreen().onBack(false);
            }
        });

        if (type == BaseEvent.ClassType.LO) {
            progressBg = new BaseImage("common/ui/game/lo_bar_bg.png");
            // Centres the background horizontally, 30 units below the stage's top offset.
            Base.setPosInt(progressBg, (width * 0.5f) - (progressBg.getWidth() * 0.5f), stage.getOffset(Align.top) - 30, Align.topLeft);
            bar = new Bar(Resource.getResource().get("common/ui/game/lo_bar_fg.png"));
            Base.setPosInt(bar, progressBg.getX(Align.center), progressBg.getY(Align.center), Align.center);
        } else {
            progressBg = new BaseImage("common/ui/game/bar_bg.png");
            Base.setPosInt(progressBg, (width * 0.5f) - (progressBg.getWidth() * 0.5f), stage.getOffset(Align.top) - 30, Align.topLeft);
            bar = new Bar(Resource.getResource().get("common/ui/game/bar_fg.png"));
            Base.setPosInt(bar, progressBg.getX(Align.center), progressBg.getY(Align.center), Align.center);
        }
        spineStar = new SpineGroup("common/ui/progress/star.atlas");
        spineStar.setSizeToSpine();
        // The star icon is centred on the background's left edge.
        Base.setPosInt(spineStar, progressBg.getX(), progressBg.getY(Align.left), Align.center);
        spineStar.setOrigin(Align.center);
        spineStar.setScale(0.6818182f);
        // Shows the starting count with no animation.
        bar.setPercent(times * 1.0f / maxTimes);

        effect = new SpineGroup("common/ui/progress/effect.atlas");
        effect.setSizeToSpine();
        effect.playAnim("idle2", true);
        effect.setColor(1, 1, 1, 0);

        addActor(backward);
        addActor(progressBg);
        addActor(bar);
        // LO bars never show the star icon.
        if (type != BaseEvent.ClassType.LO)
            addActor(spineStar);
    }

    public int getTimes() {
        return times;
    }

    /**
     * Jumps the fill to the new value without the effect; the right and wrong counts stay as they
     * are.
     */
    public void setTimes(int times) {
        this.times = times;
        this.bar.setPercent(times * 1.0f / maxTimes);
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
        this.bar.setPercent(times * 1.0f / maxTimes);
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public int getRightTimes() {
        return rightTimes;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    /**
     * Counts the step as a right answer.
     */
    @Deprecated
    public void addTimes() {
        addTimes(true);
    }

    public void addTimes(boolean right) {
        times++;
        if (right) {
            rightTimes++;
        } else {
            wrongTimes++;
        }
        // One step is 1 / maxTimes, e.g. maxTimes 5 queues 0.2, about 0.67 s of filling.
        bar.addPercent(1.0f / maxTimes);
    }

    public void setFinish(Runnable finish) {
        onFinish = finish;
    }

    /**
     * Same fill logic as the experience bar, but it also decides when the finish callback runs.
     */
    private class Bar extends Actor {

        TextureRegion progress;
        float speed = 0.3f;
        boolean add;
        float addTime;
        float currentTime;
        float percent;

        Bar(Texture texture) {
            progress = new TextureRegion(texture);
            setSize(texture.getWidth(), texture.getHeight());
        }

        //设置一段数字来体现出进度
        private void setPercent(float percent) {
            // Only the top is clamped, so the region never exceeds the texture width.
            if (percent > 1)
                percent = 1;
            this.percent = percent;
            if (type == BaseEvent.ClassType.LO) {
                progress.setRegion(0, 0, Math.round(getWidth() * percent), (int) getHeight());
            } else {
                // Uses rounding, e.g. width 300 and percent 0.5 show the right half, from x 150
                // and 150 wide.
                progress.setRegion((int) getWidth() - Math.round(getWidth() * percent), 0, Math.round(getWidth() * percent), (int) getHeight());
            }
        }

        //增加百分比
        private void addPercent(float percent) {
            add = true;
            addTime += percent / speed;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (add) {
                // Bar is a plain Actor, so this adds the glow to the enclosing GameBar.
                if (effect.getParent() == null)
                    addActor(effect);
                if (effect.getActions().size > 0)
                    effect.clearActions();
                effect.setColor(1, 1, 1, currentTime / 0.2f);
                // Last frame: delta is cut to the time remaining so the fill stops at exactly the
                // queued amount.
                if (currentTime + delta > addTime) {
                    add = false;
                    delta = addTime - currentTime;
                    effect.clearActions();
                    effect.addAction(Actions.sequence(
                            Actions.delay(0.05f),
                            Actions.alpha(0, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    currentTime = 0;
                                    addTime = 0;
                                    // Plays once for each finished fill, not for each queued step.
                                    sounds.play("star", false);
                                    if (getTimes() >= maxTimes) {
                                        // For LO with a callback, it runs at once; in any other
                                        // case the star animation plays and receives onFinish,
                                        // which may be null.
                                        if (type == BaseEvent.ClassType.LO && onFinish != null) {
                                            onFinish.run();
                                        } else {
                                            spineStar.playAnim("idle", false, onFinish);
                                        }
                                    } else {
                                        spineStar.playAnim("idle", false);
                                    }
                                }
                            }),
                            Actions.removeActor()));
                }
                currentTime += delta;
                setPercent(percent + speed * delta);
                // Pins the glow's right edge just past the filled width, relative to the bar
                // itself.
                effect.setPosition(getX() + progress.getRegionWidth() + 92, getY() + 18, Align.right);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(progress, getX(), getY());
        }
    }

}
