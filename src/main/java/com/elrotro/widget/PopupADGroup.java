/*
 * Shows a full-screen pop-up with one ad image loaded from a local file, over a dim background,
 * with a close button on the image's top-right corner. Tapping the image opens the ad's URL when
 * it has one and closes the pop-up 0.3 s later; tapping the background or the close button closes
 * it at once. Children are laid out in setStage, the entrance animation given to addAction runs on
 * the image, and removal from the stage disposes both textures. isADClicked tells callers
 * afterwards whether the URL was opened.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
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
import com.elrotro.ad.PopupADResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹屏广告
 */
public class PopupADGroup extends Group implements Disposable {
    /**
     * 背景图
     */
    BaseImage background;
    /**
     * 背景纹理
     */
    Texture backgroundTexture;
    /**点击了广告*/
    boolean isADClicked;
    /**
     * 是否点击了广告
     */
    public boolean isADClicked() {
        return isADClicked;
    }

    /**
     * 关闭按钮
     */
    BaseImage close;

    /**
     * 防止 dismiss() 中的动画被重复播放
     */
    private boolean isDismiss;
    /**
     * 点击广告后延迟 dismiss() 的任务
     */
    Timer.Task dismissTask = new Timer.Task() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * 广告信息
     */
    PopupADResponse.PopupADInfo popupADInfo;

    public PopupADGroup(PopupADResponse.PopupADInfo popupADInfo) {
        // The third argument asks for mipmaps to be generated for the ad texture.
        texture = new Texture(Gdx.files.absolute(popupADInfo.getLocalPath()), Pixmap.Format.RGBA8888, true);
        adImage = new BaseImage(texture);
        adImage.setOrigin(Align.center);
        setOrigin(Align.center);

        close = new BaseImage("common/ad/ad_close.png");
        close.getColor().a = 0.6f;
        // Stays untappable until the action passed to addAction completes.
        close.setTouchable(Touchable.disabled);
        this.popupADInfo = popupADInfo;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {
            setSize(stage.getWidth(), stage.getHeight());
            // Only on a BaseStage, and only when the image is at least as wide as the stage, is it
            // resized: first to stage width minus 100, keeping its aspect, then, if it is still as
            // tall as the group, to group height minus 100. Example on 1280 x 720 with a 1600 x
            // 1000 image: width 1180 gives height 737.5, at least 720, so it becomes 992 x 620.
            if(stage instanceof BaseStage) {
                float windowW = stage.getWidth();
                if (adImage.getWidth() >= windowW) {
                    adImage.setSize(windowW - 100, adImage.getHeight() * (windowW - 100) / adImage.getWidth());
                    if (adImage.getHeight() >= getHeight()) {
                        adImage.setSize(adImage.getWidth() * (getHeight() - 100) / adImage.getHeight(), getHeight() - 100);
                    }
                }
            }

            // A stretched 1 px-border nine-patch of a translucent black pixmap covers the stage in
            // one colour; the pixmap is freed once the texture exists.
            Pixmap pixmap = new Pixmap(3, 3, Pixmap.Format.RGBA4444);
            pixmap.setColor(new Color(0x00000088));
            pixmap.fill();
            background = new BaseImage(new NinePatchDrawable(new NinePatch(backgroundTexture = new Texture(pixmap), 1, 1, 1, 1)));
            pixmap.dispose();
            background.setSize(getWidth(), getHeight());
            addActor(background);

            background.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    dismiss();
                }
            });
            adImage.setPosition((stage.getWidth() - adImage.getWidth()) / 2, (stage.getHeight() - adImage.getHeight()) / 2);
            addActor(adImage);

            // Centres the close button on the image's top-right corner, in stage coordinates.
            close.setPosition(adImage.getX() + adImage.getWidth() - close.getWidth() / 2, adImage.getY() + adImage.getHeight() - close.getHeight() / 2);
            addActor(close);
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
            adImage.addListener(gotoADWebClickListener);
        } else {
            dispose();
        }
    }

    /**
     * Also run by dismissTask; cancelling it first stops a scheduled run after a manual close, and
     * isDismiss turns repeat calls into no-ops.
     */
    void dismiss() {
        dismissTask.cancel();
        if (!isDismiss) {
            isDismiss = true;
            close.setVisible(false);
            background.addAction(Actions.fadeOut(0.5f));
            adImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.5f), Actions.scaleTo(0, 0, 0.5f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            })));
        }
    }

    @Override
    public void addAction(Action action) {
        // Any action given to this group runs on the ad image instead, starting from zero scale
        // and 0.3 alpha; the close button is shown and made tappable only when it ends.
        adImage.setScale(0.0f);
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

    //点击广告后关闭弹窗
    public ClickListener gotoADWebClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Disabling the image stops a second tap from reopening the URL or rescheduling the
            // close.
            adImage.setTouchable(Touchable.disabled);
            Timer.schedule(dismissTask, 0.3f);
            // With a null or empty URL the pop-up closes at once, and dismiss cancels the task
            // just scheduled.
            if (popupADInfo != null && popupADInfo.getAd_url() != null && popupADInfo.getAd_url().length()!=0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ad_id",popupADInfo.getId() + "");
                params.put("time", System.currentTimeMillis() + "");
                // isADClicked becomes true only when a non-empty URL is opened.
                isADClicked = true;
                BaseGame.EVENT.gotoWeb(popupADInfo.getAd_url());
            }else{
                dismiss();
            }
        }
    };

    private Texture texture;
    private BaseImage adImage;
    @Override
    public void dispose() {
        // Runs from setStage(null) on removal; frees the ad texture from the constructor and the
        // background texture from setStage.
        if(texture!=null){
            texture.dispose();
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }
}
