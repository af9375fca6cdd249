/*
 * A full-screen group that does two things: it opens a bag panel showing the rewards earned so
 * far, and it plays an animation where a single item pops up and then flies into the bag icon. The
 * constructor builds the icon and the close button at once, but loads the backdrop, the panel and
 * the item images in a runnable posted to the render thread, so show and hide only work after that
 * runnable has run. One isShow flag guards both show methods and hide. It is cleared only when a
 * closing animation ends. The single-item path hands its image to moveInto through the effect's
 * user object.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;

/**
 * The group is stage-sized, and the panel, close button and item images are laid out in its
 * coordinates, while the dimmed backdrop and the single-item actors go straight onto the stage.
 */
public class Bag extends BaseGroup {
    /**
     * Index 0 is the image shown once the lesson is complete. Indices 1 and up are the unlocked
     * items laid out in the panel grid.
     */
    private BaseImage[] imgs;
    private boolean enable;
    private BaseImage bag, bagIcon, bg, close;
    /**
     * Set by both show methods and cleared only at the end of hide's scale-out or the icon wobble
     * in moveInto, so a second open is ignored while one is on screen or closing.
     */
    private boolean isShow;
    /**
     * Created on the first single-item show and reused afterwards; its user object carries the
     * image that moveInto must fly to the icon.
     */
    private SpineGroup effect;
    /**
     * Static, so each new Bag overwrites the path for the current class id.
     */
    private static String imgPath;

    public Bag(final BaseStage stage) {
        imgPath = "knapsack/" + BaseGame.EVENT.getClassId() + "_bag.png";

        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        setOrigin(Align.center);
        // Children only, so the full-screen group itself never swallows touches outside the panel.
        setTouchable(Touchable.childrenOnly);

        bagIcon = new BaseImage();
        close = new BaseImage();

        // Listeners can be attached now because bagIcon and close already exist; only their
        // drawables arrive later.
        initLiseners();

        // Until this runs, bg, bag and imgs are null, so show, show(int, stage) and hide must not
        // be called before the next frame.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                bagIcon.setDrawable("common/bag/bag.png");
                bagIcon.setPosition(stage.getOffset(Align.right) - 43, stage.getOffset(Align.bottom) + 27, Align.bottomRight);
                bagIcon.setOrigin(Align.center);

                bg = new BaseImage(1, 1);
                // A 1x1 image scaled up to the group size, starting fully transparent; each show
                // fades its alpha to 0.6.
                bg.setColor(0, 0, 0, 0f);
                bg.setScale(getWidth(), getHeight());

                bag = new BaseImage("common/bag/show.png");
                bag.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
                bag.setOrigin(Align.center);

                close.setDrawable("common/bag/close.png");
                // Puts the close button's top-left corner on the panel's top-left corner.
                close.setPosition(bag.getX(), bag.getY(Align.top), Align.topLeft);
                close.setOrigin(Align.center);

                try {
                    // The number of public fields in the lesson's nested knapsack class decides
                    // how many item images to load.
                    Class<?> dirClaz = BaseGame.getLessonLoader()
                            .loadClass("com.elrotro.R.R" + BaseGame.EVENT.getClassId() + "$knapsack");

                    imgs = new BaseImage[dirClaz.getFields().length];

                    if (imgs.length > 0) {
                        for (int i = 0; i < imgs.length; i++) {

                            if (i == 0) {
                                imgs[i] = new BaseImage(imgPath);
                            } else {
                                // For example, with i = 2 the path becomes knapsack/<id>_bag2.png.
                                imgs[i] = new BaseImage(imgPath.replace(".png", i + ".png"));
                            }

                            // 居中显示
                            imgs[i].setOrigin(Align.center);

                            // 按比例限制最大边长为200
                            if (imgs[i].getWidth() > imgs[i].getHeight() && imgs[i].getWidth() > 200) {
                                // Keeps the aspect ratio while capping the longer side at 200; for
                                // example, 400x300 becomes 200x150. A square image takes neither
                                // branch and keeps its size.
                                imgs[i].setSize(200, 200 / imgs[i].getWidth() * imgs[i].getHeight());
                            } else if (imgs[i].getHeight() > imgs[i].getWidth() && imgs[i].getHeight() > 200) {
                                imgs[i].setSize(200 / imgs[i].getHeight() * imgs[i].getWidth(), 200);
                            }
                        }
                    } else {
                        throw new Exception("课程未设置任何背包物品");
                    }
                } catch (Exception e) {
                    // Any failure here, including a class that cannot be loaded or has no fields,
                    // leaves a single 180x180 orange square as the only image.
                    imgs = new BaseImage[1];
                    imgs[0] = new BaseImage(BaseImage.getDrawable(Color.ORANGE, 180, 180));
                }

            }
        });

    }

    public BaseImage getIcon() {
        return bagIcon;
    }

    // 创建背包
    public void init() {

        // Pops the icon from nothing to 1.1 and settles it at 1; the icon must already be on a
        // stage to be seen.
        bagIcon.setScale(0f);
        bagIcon.addAction(
                Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f), Actions.scaleTo(1, 1, 0.2f)));
    }

    private void initLiseners() {

        bagIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The panel opens on whichever stage the icon currently sits on.
                show((BaseStage) bagIcon.getStage());
            }
        });

        close.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so touchUp is delivered to this listener.
                close.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1.08f, 1.08f, 0.1f)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Stops the press animation so the release shrink starts from the current scale
                // instead of competing with it.
                close.clearActions();
                close.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                hide();
                            }
                        })));
            }

        });

    }

    // 显示某个元素
    public void show(int index, BaseStage stage) {

        // An index at or beyond imgs.length is ignored without setting isShow.
        if (isShow)
            return;

        if (index >= imgs.length)
            return;
        isShow = true;

        bg.addAction(Actions.alpha(0.6f, 0.3f));
        // The backdrop is added before the effect and the image so it draws beneath both.
        stage.addActor(bg);

        BaseImage img = imgs[index];

        // 生成爆炸效果
        if (effect == null) {
            effect = new SpineGroup("common/component/base3.atlas", 1);
            effect.setSizeToSpine();
            effect.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
            effect.setOrigin(Align.center);
            effect.playAnim("idle", true);
            effect.setTouchable(Touchable.disabled);
        }
        effect.setScale(0f);
        // moveInto reads the image back from here, so this must be set before the backdrop click
        // can fire.
        effect.setUserObject(img);

        // Starts at scale 0 at the effect's centre so it grows out of the burst.
        img.setScale(0);
        img.setPosition(effect.getX(Align.center), effect.getY(Align.center), Align.center);
        img.setTouchable(Touchable.disabled);

        stage.addActor(effect);
        stage.addActor(img);

        effect.addAction(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.3f),
                Actions.scaleTo(1f, 1f, 0.1f)));

        // One bob cycle goes up 25, down 50 and up 25, a net move of zero over 1.6 seconds, so
        // repeating it forever never drifts.
        SequenceAction forever = Actions.sequence();
        forever.addAction(Actions.moveBy(0, 25, 0.4f));
        forever.addAction(Actions.moveBy(0, -50, 0.8f));
        forever.addAction(Actions.moveBy(0, 25, 0.4f));

        // The 0.3s delay matches the effect's pop-in. The backdrop listener is only added after
        // the image has settled, and it removes itself after one click, so moveInto runs at most
        // once per show.
        img.addAction(Actions.sequence(Actions.delay(0.3f), Actions.scaleTo(1.1f, 1.1f, 0.3f),
                Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        bg.addListener(new ClickListener() {

                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                moveInto();

                                bg.clearListeners();
                            }
                        });
                    }
                }), Actions.forever(forever)));
    }

    private void moveInto() {

        final BaseImage img = (BaseImage) effect.getUserObject();

        // 背景以及爆炸效果移除
        bg.addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
        effect.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
                Actions.scaleTo(0f, 0f, 0.3f), Actions.removeActor()));

        SequenceAction sequence = Actions.sequence();
        // At this point the image's first action is the show sequence holding the endless bob;
        // removing it after 0.2s stops the bobbing before the flight starts.
        sequence.addAction(
                Actions.delay(0.2f, Actions.removeAction(img.getActions().first())));
        // Flies the image's centre onto the bag icon's centre over 0.3s.
        sequence.addAction(
                Actions.moveToAligned(bagIcon.getX(Align.center), bagIcon.getY(Align.center),
                        Align.center, 0.3f));
        sequence.addAction(Actions.run(new Runnable() {

            @Override
            public void run() {
                // On arrival, a copy at the same spot fades over 0.7s while it pops and shrinks,
                // leaving a trailing flash as the original continues.
                final BaseImage img2 = new BaseImage(img.getDrawable());
                img2.setPosition(img.getX(), img.getY());
                img2.setOrigin(Align.center);
                img.getParent().addActor(img2);

                ParallelAction para = Actions.parallel();
                para.addAction(Actions.alpha(0f, 0.7f));
                para.addAction(
                        Actions.sequence(Actions.delay(0.2f),
                                Actions.scaleTo(1.1f, 1.1f, 0.2f),
                                Actions.scaleTo(0, 0, 0.3f), Actions.removeActor()));

                img2.addAction(para);
            }

        }));

        sequence.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
        sequence.addAction(Actions.run(new Runnable() {

            @Override
            public void run() {
                // The wobble rotates -5, +10 and -5, a net zero turn, and only its end clears
                // isShow, so a new show is blocked until the icon is still.
                bagIcon.addAction(Actions.sequence(Actions.rotateBy(-5, 0.1f),
                        Actions.rotateBy(10, 0.2f), Actions.rotateBy(-5, 0.1f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                isShow = false;
                            }
                        })));
            }

        }));
        sequence.addAction(Actions.scaleTo(0f, 0f, 0.3f));
        // Takes the image off the stage; the imgs entry stays in the array and can be shown again.
        sequence.addAction(Actions.removeActor());
        img.addAction(sequence);
    }

    // 显示背包
    private void show(BaseStage stage) {

        if (isShow)
            return;
        isShow = true;

        bg.addAction(Actions.alpha(0.6f, 0.3f));
        stage.addActor(bg);

        // Clearing first drops the item images placed by the previous opening before this
        // opening's set is added.
        clearChildren();
        addActor(bag);
        addActor(close);

        stage.addActor(this);
        setScale(0);

        // 此时会出现一系列动画

        // 已获得的奖励
        int index = MainStage.getInstance().getUnlockCursor();

        boolean complete = MainStage.getInstance().isComplete();
        // When the lesson is complete, only imgs[0] is shown; otherwise items 1 to the cursor are
        // shown.
        if (complete) {
            addActor(imgs[0]);

            imgs[0].setScale(1);
            imgs[0].setPosition(1.5f * bag.getWidth() / 6 + bag.getX(), 3 * bag.getHeight() / 4
                    + bag.getY(), Align.center);

            addActor(imgs[0]);
        } else {
            for (int i = 0; i < index; i++) {

                if (i + 1 < imgs.length) {
                    imgs[i + 1].setScale(1);
                    // The grid has 4 columns per row, filling from the top. For i = 5, the column
                    // is 5 % 4 + 1.5 = 2.5 sixths of the panel width and the row is 3 - 5 / 4 = 2
                    // quarters of its height. Slots with no matching image are skipped.
                    imgs[i + 1].setPosition((i % 4 + 1.5f) * bag.getWidth() / 6 + bag.getX(),
                            (3 - i / 4) * bag.getHeight() / 4
                                    + bag.getY(), Align.center);

                    addActor(imgs[i + 1]);
                }
            }
        }

        addAction(Actions.sequence(Actions.scaleTo(1.02f, 1.02f, 0.3f),
                Actions.scaleTo(1, 1, 0.1f)));
    }

    public void hide() {

        // Returns while the backdrop is still fading in or out, so a second hide during an
        // animation does nothing.
        if (!isShow || bg.getActions().size > 0)
            return;

        // An effect still on a stage means a single item is showing, so closing flies it into the
        // bag instead of shrinking the panel.
        if (effect != null && effect.getParent() != null) {
            moveInto();
        } else {
            bg.addAction(Actions.sequence(Actions.alpha(0.0f, 0.3f), Actions.removeActor()));
            addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.3f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    // Only here, after the 0.3s shrink, does the panel leave the stage and allow
                    // another show.
                    isShow = false;
                    remove();
                }
            })));
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;

    }

}
