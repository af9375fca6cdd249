/*
 * A full-screen popup that shows a coupon image loaded from a local file over a dimmed backdrop,
 * with a close button on the image's top-right corner. Everything is laid out when the group is
 * added to a stage; removal disposes the textures. A caller's entry animation, passed through
 * addAction, runs on the coupon image and enables the close button when it finishes. Closing fades
 * and shrinks the image once and then removes the group.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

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
 * 券的优惠券，点击弹框
 *
 */
public class CouponGroup extends Group implements Disposable {

    Texture backgroundTexture;
    BaseImage close;
    private Texture texture;
    BaseImage background;
    private BaseImage adImage;
    ActivityResponse.CouponBean couponBean;

    public CouponGroup(ActivityResponse.CouponBean couponBean) {
        // Loaded from an absolute file path with mipmaps generated; this texture is owned by the
        // group and freed in dispose.
        texture = new Texture(Gdx.files.absolute(couponBean.getLocalImgPath()), Pixmap.Format.RGBA8888, true);
        this.adImage = new BaseImage(texture);
        this.adImage.setOrigin(Align.center);
        setOrigin(Align.center);

        close = new BaseImage("common/ad/ad_close.png");
        // Dimmed and untouchable until the entry animation from addAction finishes.
        close.getColor().a = 0.6f;
        close.setTouchable(Touchable.disabled);
        this.couponBean = couponBean;
    }

    /**
     * Calls dismiss when run; dismiss cancels it so it cannot fire after the popup is already
     * closing.
     */
    Timer.Task dismissTask = new Timer.Task() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {

            setSize(stage.getWidth(), stage.getHeight());
            if (stage instanceof BaseStage) {
                float windowW = stage.getWidth();
                // Only an image at least as wide as the stage is shrunk. For a 1000x500 image on
                // an 800-wide stage, it becomes 700x350. If its height still reaches the group
                // height, it is fitted to the height minus 100, keeping the ratio.
                if (adImage.getWidth() >= windowW) {
                    adImage.setSize(windowW - 100, adImage.getHeight() * (windowW - 100) / adImage.getWidth());
                    if (adImage.getHeight() >= getHeight()) {
                        adImage.setSize(adImage.getWidth() * (getHeight() - 100) / adImage.getHeight(), getHeight() - 100);
                    }
                }
            }

            // A 3x3 pixmap used as a nine-patch with 1-pixel borders, so it stretches to fill the
            // whole group.
            Pixmap pixmap = new Pixmap(3, 3, Pixmap.Format.RGBA4444);
            pixmap.setColor(new Color(0x00000088));
            pixmap.fill();
            // The nine-patch texture is kept in backgroundTexture so dispose can free it.
            background = new BaseImage(new NinePatchDrawable(new NinePatch(backgroundTexture = new Texture(pixmap), 1, 1, 1, 1)));
            pixmap.dispose();
            background.setSize(getWidth(), getHeight());
            addActor(background);
            background.addListener(new ClickListener() {

                // 拦截背景点击，防止穿透到下层
                @Override
                public void clicked(InputEvent event, float x, float y) {
                }

            });
            adImage.setPosition((stage.getWidth() - adImage.getWidth()) / 2, (stage.getHeight() - adImage.getHeight()) / 2);
            addActor(adImage);
            // Centres the close button on the coupon image's top-right corner.
            close.setPosition(adImage.getX() + adImage.getWidth() - close.getWidth() / 2, adImage.getY() + adImage.getHeight() - close.getHeight() / 2);
            addActor(close);

            close.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The press darkens the button's red channel and the release restores it
                    // before closing.
                    event.getListenerActor().getColor().r = 1;
                    dismiss();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().getColor().r = 0.8f;
                    return true;
                }
            });
        } else {
            // Removal from the stage frees both textures, so the same instance is not meant to be
            // shown again.
            dispose();
        }
    }

    /**
     * Guards dismiss so the closing animation and removal happen only once, even if the timer and
     * the close button both fire.
     */
    private boolean isDismiss;

    void dismiss() {
        // 停止计时任务
        dismissTask.cancel();
        if (!isDismiss) {
            isDismiss = true;
            close.setVisible(false);
            background.addAction(Actions.fadeOut(0.5f));
            adImage.addAction(Actions.sequence(
                    Actions.parallel(Actions.fadeOut(0.5f), Actions.scaleTo(0, 0, 0.5f)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            remove();
                        }
                    })));
        }
    }

    @Override
    public void addAction(Action action) {
        adImage.setScale(0);
        adImage.getColor().a = 0.3f;
        adImage.addAction(Actions.sequence(action, Actions.run(new Runnable() {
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
        // Both textures may be null if the group never reached a stage or was built without a
        // backdrop, so each is checked.
        if (texture != null) {
            texture.dispose();
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }
}
