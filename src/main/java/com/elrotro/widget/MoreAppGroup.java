/*
 * Shows a full-screen pop-up listing five apps as icons in a grid on a panel; tapping an icon
 * opens the market page for the package at the same index in packageNames. Children are built in
 * setStage when the group is placed on a stage, and removal from a stage disposes the generated
 * background texture. Callers supply the entrance animation through addAction, which is redirected
 * to the panel; the close button becomes usable only after it finishes. A tap on the dim
 * background or the close button runs dismiss, which animates the panel away and then removes the
 * group.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.ad.ActivityResponse;

/**
 * 更多应用
 */
public class MoreAppGroup extends Group implements Disposable {
    /**
     * Same length and order as imageResPaths: icon i opens packageNames[i].
     */
    static String[] packageNames = new String[]{"com.elrotro.appstore.rz", "com.elrotro.appstore.ma", "com.elrotro.appstore.lo", "com.elrotro.appstore.en", "com.elrotro.mgarden",};
    static String[] imageResPaths = new String[]{"common/ad/ic_renzi.png", "common/ad/ic_shuxue.png", "common/ad/ic_siwei.png", "common/ad/ic_yingyu.png", "common/ad/ic_maitianyuan.png",};
    /**
     * 背景图
     */
    BaseImage background;
    /**
     * 背景纹理
     */
    Texture backgroundTexture;
    /**
     * 优惠券信息
     */
    ActivityResponse.CouponBean couponBean;

    /**
     * 面板容器, 面板背景和应用图标都加在上面
     */
    Group panel;
    /**
     * 关闭按钮
     */
    BaseImage close;

    /**
     * 防止 dismiss() 中的动画被重复播放
     */
    private boolean isDismiss;
    /**
     * 定时 dismiss() 的任务
     */
    Timer.Task dismissTask = new Timer.Task() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public MoreAppGroup() {
        NinePatchDrawable panelDrawable = new NinePatchDrawable(new NinePatch((Texture) Resource.getResource().get("common/ad/bg_popup.png"), 50, 50, 50, 50));
        panel = new Group();
        BaseImage image = new BaseImage(panelDrawable);
        image.setSize(1086, 650);
        panel.addActor(image);
        panel.setSize(image.getWidth(), image.getHeight());

        panel.setOrigin(Align.center);

        setOrigin(Align.center);

        close = new BaseImage("common/ad/ic_back.png");
        close.getColor().a = 0.6f;
        // Stays untappable until the action passed to addAction completes.
        close.setTouchable(Touchable.disabled);
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // A null stage means the group was removed, so the texture is released; a non-null stage
        // builds every child sized to that stage.
        if (stage != null) {
            setSize(stage.getWidth(), stage.getHeight());
            // A 3x3 translucent black pixmap becomes a nine-patch with 1 px borders, so its
            // stretched centre covers the whole stage in one colour; the pixmap is freed once the
            // texture holds its pixels.
            Pixmap pixmap = new Pixmap(3, 3, Pixmap.Format.RGBA4444);
            pixmap.setColor(new Color(0x00000088));
            pixmap.fill();
            background = new BaseImage(new NinePatchDrawable(new NinePatch(backgroundTexture = new Texture(pixmap), 1, 1, 1, 1)));
            pixmap.dispose();
            background.setSize(getWidth(), getHeight());
            addActor(background);

            // Taps on the dim area, outside the panel's own image, close the pop-up.
            background.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    dismiss();
                }
            });
            panel.setPosition((stage.getWidth() - panel.getWidth()) / 2, (stage.getHeight() - panel.getHeight()) / 2);
            addActor(panel);
            addActor(close);
            for (int i = 0; i < imageResPaths.length; i++) {
                final int position = i;
                BaseImage icon = new BaseImage(imageResPaths[i]);
                // Three icons per row: column is i % 3 and row is i / 3, rows going down from 81
                // px below the panel's top. For i = 4 with a w by h icon: column 1, row 1, so x =
                // 220 + w and y = 650 - 81 - h - (35 + h) = 534 - 2h.
                icon.setPosition(100 + (icon.getWidth() + 120) * (i % 3), panel.getHeight() - 81 - icon.getHeight() - ((i / 3) * (35 + icon.getHeight())));
                icon.addListener(new ClickListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // The red channel restores the press tint; a release off the icon
                        // cancels the press.
                        event.getListenerActor().getColor().r = 1f;
                        if (isOver(event.getListenerActor(), x, y))
                            BaseGame.EVENT.gotoHuaweiMarket(Gdx.app, packageNames[position]);
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Returning true claims the touch so this listener gets the matching
                        // touchUp; the lowered red channel tints the icon while pressed.
                        event.getListenerActor().getColor().r = 0.8f;
                        return true;
                    }
                });
                panel.addActor(icon);
            }
            panel.setScale(0.7f);
            // Close is a child of this group, not the panel, so it is placed in stage coordinates
            // from the panel's unscaled size and does not scale with it.
            close.setPosition(panel.getX() + panel.getWidth() - 150 - close.getWidth() / 2, panel.getY() + panel.getHeight() - 75 - close.getHeight() / 2);
            close.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().getColor().r = 1f;
                    if (isOver(event.getListenerActor(), x, y))
                        dismiss();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().getColor().r = 0.8f;
                    return true;
                }
            });
        } else {
            dispose();
        }
    }

    /**
     * Cancels any pending timer run first; the isDismiss flag turns later calls into no-ops. The
     * final remove() calls setStage(null), which disposes the texture.
     */
    void dismiss() {
        dismissTask.cancel();
        if (!isDismiss) {
            isDismiss = true;
            close.setVisible(false);
            background.addAction(Actions.fadeOut(0.5f));
            panel.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.5f), Actions.scaleTo(0, 0, 0.5f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            })));
        }
    }

    @Override
    public void addAction(Action action) {
        // Any action given to this group runs on the panel instead, after the panel is reset to
        // zero scale and 0.3 alpha, so the action should grow and fade it in; the close button
        // stays hidden until it ends.
        panel.setScale(0.0f);
        panel.getColor().a = 0.3f;
        panel.addAction(Actions.sequence(action, Actions.run(new Runnable() {
            @Override
            public void run() {
                close.setTouchable(Touchable.enabled);
                close.setVisible(true);
            }
        })));
        close.setVisible(false);
    }

    @Override
    public void dispose() {
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }
}
