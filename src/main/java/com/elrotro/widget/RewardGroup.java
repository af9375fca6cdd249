/*
 * Shows a full-screen reward popup: a looping spine effect with a reward image on top, dimmed by a
 * translucent black overlay. The constructor builds the effect and image, and show adds the group
 * to the main stage, adds a fresh overlay and pops the group in. Once the pop ends, the reward
 * fades in and then bobs. When the group is not the first reward, a click pulses it and removes
 * it, and setStage then frees the overlay texture.
 */
package com.elrotro.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;

public class RewardGroup extends BaseGroup {

    private BaseImage reward;
    private BaseImage bg;
    private Texture bgTexture;
    private SpineGroup effect;
    private boolean isFirst;

    public RewardGroup(String path) {
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        setOrigin(Align.center);

        reward = new BaseImage(path);
        effect = new SpineGroup("common/component/base3.atlas");
        effect.setSizeToSpine();
        effect.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
        effect.playAnim("idle", true);
        addActor(effect);
        addActor(reward);
        initListener();
    }

    private void initListener() {
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // When show was called with true, clicks are ignored and the group stays.
                // Otherwise it pulses for 0.5 s and removes itself, which runs setStage(null).
                if (!isFirst) addAction(sequence(scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.3f), Actions.removeActor()));
            }
        };
        addListener(listener);
    }

    private void createBg() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0.4f);
        pixmap.fill();
        // The texture is kept in bgTexture so setStage can dispose it. The pixmap can be disposed
        // at once because the texture holds its own copy of the pixel data.
        bg = new BaseImage(bgTexture = new Texture(pixmap));
        pixmap.dispose();
        // Scaling the one-pixel image by the screen size makes it cover the whole screen.
        bg.setScale(BaseGame.WIDTH, BaseGame.HEIGHT);
        // Index 0 puts the overlay behind the effect and the reward.
        addActorAt(0, bg);
    }

    /**
     * Taken off the stage, the panel drops the overlay and releases its texture; show makes a new
     * one.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // The null check skips a removal made before any show, when bg does not yet exist. It also
        // skips a second removal after the texture is already freed.
        if (stage == null && bgTexture != null) {
            bg.remove();
            bgTexture.dispose();
            bgTexture = null;
        }
    }

    public void show(boolean isFirst) {
        this.isFirst = isFirst;
        MainStage.getInstance().addActor(this);

        // The reward is made fully transparent here so it can fade in again each time the panel is
        // shown.
        reward.setColor(1, 1, 1, 0);
        reward.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
        createBg();
        // Because the origin is centered, the group grows from the screen center: 0 to 1.1 over
        // 0.3 s, then down to 1 over 0.2 s. Only after that does the reward animation start.
        setScale(0f);
        addAction(sequence(scaleTo(1.1f, 1.1f, 0.3f), scaleTo(1f, 1f, 0.2f), run(new Runnable() {
            @Override
            public void run() {
                // After a 0.5 s fade-in the reward rises 30 px. It then moves down 60 and up 60
                // forever, so it swings between 30 px above and 30 px below center.
                reward.addAction(sequence(
                        alpha(1f, 0.5f),
                        Actions.moveBy(0, 30f, 0.3f),
                        forever(sequence(Actions.moveBy(0, -60f, 0.6f), Actions.moveBy(0, 60f, 0.6f)))
                ));
            }
        })));
    }
}
