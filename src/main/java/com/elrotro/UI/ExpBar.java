/*
 * Shows an experience bar across the top of a full-screen group and animates experience gains as
 * star images flying from a given point into the bar's star icon. setExp spawns the stars on the
 * stage, and each star queues a share of the gain on the inner Bar when it arrives. Bar.act then
 * fills the texture region at a fixed rate while a glow effect follows the filled edge. When the
 * fill ends, the glow fades and the star icon plays its animation with a sound. The class type
 * read at construction picks the textures, small layout offsets and the fill direction.
 */
package com.elrotro.UI;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseEvent;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;
import com.elrotro.widget.SpineGroup;

//主界面进度条
public class ExpBar extends BaseGroup {

    /**
     * Read once in the constructor; the inner Bar also reads it to choose which side the fill
     * grows from.
     */
    private BaseEvent.ClassType type;
    private Bar bar;
    private BaseImage bg;
    private BaseImage back;
    /**
     * Only setExp changes this, and only upward; the bar's starting fill is exp / maxExp.
     */
    private int exp;
    private int maxExp;
    /**
     * Replaced on each setExp call with a positive gain; the images are added to the stage, not to
     * this group.
     */
    private BaseImage imgStars[];
    /**
     * Created with alpha 0 and attached to this group only while the bar is filling; Bar.act
     * removes it after the fade.
     */
    private SpineGroup effect;
    private SpineGroup spineStar;

    public ExpBar(BaseStage stage, int exp, int maxExp) {
        this.exp = exp;
        this.maxExp = maxExp;
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        // Only the children take touches, so the full-screen bounds of this group don't block
        // input elsewhere.
        setTouchable(Touchable.childrenOnly);
        type = BaseGame.EVENT.getClassType();
        if (type == BaseEvent.ClassType.LO) {
            bg = new BaseImage("common/ui/progress/lo_bg.png");
            bar = new Bar("common/ui/progress/lo_bar.png");
        } else {
            bg = new BaseImage("common/ui/progress/bg.png");
            bar = new Bar("common/ui/progress/bar.png");
        }
        bg.setPosition(getWidth() * 0.5f, getHeight() - 50, Align.top);
        back = new BaseImage("common/ui/progress/back.png");
        // Stays hidden until hide() is called; clicking it exits the application.
        back.setVisible(false);
        Base.setPosInt(back, stage.getOffset(Align.left) + 20, getHeight() - 20, Align.topLeft);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });

        bar.setPosition(bg.getX(Align.center) + (type == BaseEvent.ClassType.LO ? -13 : 0), bg.getY(Align.center) + 2, Align.center);
        // Sets the starting fill directly, with no animation or effect.
        bar.setPercent(1.0f * exp / maxExp);

        spineStar = new SpineGroup("common/ui/progress/star.atlas");
        spineStar.setSizeToSpine();
        spineStar.setPosition(bg.getX() + (type == BaseEvent.ClassType.LO ? 10 : 0), bg.getY(Align.center), Align.center);
        spineStar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                spineStar.playAnim("idle", false);
            }
        });

        effect = new SpineGroup("common/ui/progress/effect.atlas", 1.3f);
        effect.setSizeToSpine();
        effect.playAnim("idle2", true);
        // Starts fully transparent; Bar.act raises the alpha as a fill runs.
        effect.setColor(1, 1, 1, 0);

        addActor(bg);
        addActor(bar);
        addActor(spineStar);
        addActor(back);
    }

    /**
     * Does nothing unless newExp is above the stored exp; pos is used as given, in the coordinates
     * of the stage root that the stars are added to.
     */
    public void setExp(Vector2 pos, int newExp) {
        final int gain = newExp - this.exp;
        if (gain > 0) {
            this.exp = newExp;
            // One star per full 25 points plus one, e.g. a gain of 60 gives 60 / 25 + 1 = 3 stars.
            final int stars = gain / 25 + 1;
            imgStars = new BaseImage[stars];
            float range = 200;
            // Spreads the stars evenly around a circle, e.g. 3 stars sit at angles 0, 2π/3 and
            // 4π/3.
            final float unitAngel = (float) (Math.PI * 2 / stars);
            for (int i = 0; i < imgStars.length; i++) {
                imgStars[i] = new BaseImage("common/ui/progress/starb.png");
                getStage().addActor(imgStars[i]);
                imgStars[i].setPosition(pos.x, pos.y, Align.center);
                imgStars[i].setOrigin(Align.center);
                imgStars[i].setScale(0);
                imgStars[i].setColor(1, 1, 1, 0);
                final BaseImage star = imgStars[i];
                SequenceAction sequence = new SequenceAction();
                sequence.addAction(Actions.delay(0.8f));
                ParallelAction para1 = new ParallelAction();
                para1.addAction(Actions.alpha(1, 0.3f));
                para1.addAction(Actions.scaleTo(1, 1, 0.3f));
                // Each star bursts 200 units outward along its own angle while fading in and
                // growing from scale 0.
                para1.addAction(Actions.moveBy((float) (range * Math.cos(i * unitAngel)), (float) (range * Math.sin(i * unitAngel)), 0.3f));
                sequence.addAction(para1);
                // Stars leave 0.05 s apart so they arrive one after another.
                sequence.addAction(Actions.delay(0.2f + 0.05f * i));
                // target() runs now, so the flight ends where the star icon is when setExp is
                // called, even if the icon moves later.
                sequence.addAction(Actions.moveToAligned(target().x, target().y, Align.center, 0.5f));
                sequence.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each arrival queues an equal share, e.g. gain 60, 3 stars, maxExp 100
                        // queue 0.2 each, 0.6 in total.
                        bar.addPercent(1.0f * gain / stars / maxExp);
                    }
                }));
                ParallelAction para2 = new ParallelAction();
                para2.addAction(Actions.alpha(0, 0.2f));
                para2.addAction(Actions.scaleTo(1.2f, 1.2f, 0.2f));
                sequence.addAction(para2);
                sequence.addAction(Actions.removeActor());
                // The spin runs beside the sequence for ever; removeActor at the end of the
                // sequence takes the star off the stage.
                star.addAction(Actions.parallel(sequence, Actions.forever(Actions.rotateBy(360, 1))));
            }
        }
    }

    /**
     * Returns the centre of the star icon converted from this group's coordinates to its parent's.
     */
    private Vector2 target() {
        Vector2 pos = new Vector2(spineStar.getX(Align.center), spineStar.getY(Align.center));
        return localToParentCoordinates(pos);
    }

    /**
     * Hides every child, including the glow if it is attached, then shows only the exit button.
     */
    public void hide() {
        for (Actor a : getChildren()) {
            a.setVisible(false);
        }
        back.setVisible(true);
    }

    /**
     * Draws the fill as a cut of its texture and moves the fill toward its target at a fixed rate
     * of speed percent per second.
     */
    private class Bar extends Actor {

        TextureRegion progress;
        float speed = 0.3f;
        boolean add;
        float addTime;
        float currentTime;
        float percent;

        public Bar(String path) {
            Texture texture = Resource.getResource().get(path);
            setSize(texture.getWidth(), texture.getHeight());
            progress = new TextureRegion(texture);
        }

        public void setPercent(float percent) {
            // Only the top is clamped, so the region is never wider than the texture.
            this.percent = percent > 1 ? 1 : percent;
            if (type == BaseEvent.ClassType.LO) {
                progress.setRegion(0, 0, (int) (this.percent * getWidth()), (int) getHeight());
            } else {
                // The right part of the texture is shown, e.g. width 400 and percent 0.25 give a
                // region from x 300, 100 wide.
                progress.setRegion((int) (getWidth() - this.percent * getWidth()), 0, (int) (this.percent * getWidth()), (int) getHeight());
            }
        }

        /**
         * Converts the amount to seconds of filling, e.g. 0.2 / 0.3 gives about 0.67 s; calls
         * during a fill add to the time left.
         */
        public void addPercent(float percent) {
            add = true;
            addTime += percent / speed;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (add) {
                if (effect.getParent() == null)
                    ExpBar.this.addActor(effect);
                // Cancels a fade still pending from an earlier fill, so a new gain keeps the glow
                // and its reset does not run.
                if (effect.getActions().size > 0)
                    effect.clearActions();
                // The glow fades in over the first 0.2 s of a fill.
                effect.setColor(1, 1, 1, currentTime / 0.2f);
                // Last frame of the fill: delta is cut to the time remaining, so the total fill
                // equals exactly what was queued.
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
                                    // Counters are cleared only after the fade; until then
                                    // currentTime equals addTime, so a new addPercent still fills
                                    // only its own amount.
                                    currentTime = 0;
                                    addTime = 0;
                                    spineStar.playAnim("idle", false);
                                    MainStage.getInstance().getSounds().play("star", false);
                                }
                            }),
                            Actions.removeActor()));
                }
                currentTime += delta;
                setPercent(percent + speed * delta);
                // Keeps the glow at the moving edge of the filled region.
                effect.setPosition(bg.getX() + progress.getRegionWidth() + 118, bg.getY() + 30, Align.right);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Draws at the bar's position; this method applies no actor colour or parentAlpha.
            batch.draw(progress, getX(), getY());
        }
    }
}
