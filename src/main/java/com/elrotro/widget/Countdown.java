/*
 * A 64x64 grey disc with a white label that counts down from 3 to 0 once a second and then calls a
 * callback. Counting starts whenever the group is added to a stage and is cancelled when it is
 * removed. The disc texture and the font it creates are released in dispose.
 */
package com.elrotro.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;

import net.mwplay.nativefont.NativeFont;
import net.mwplay.nativefont.NativeLabel;

public class Countdown extends Group implements Disposable {
    Texture backgroundTexture;
    NativeFont nativeFont;
    NativeLabel countdownLabel;
    int countdownTime = 3;
    Timer.Task countdownTask;
    private Runnable countdownOkRunnable;

    public Countdown() {
        // The circle is drawn into a pixmap, turned into a texture, and the pixmap is freed at
        // once; the texture lives until dispose.
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(0xBFBFBFFF));
        pixmap.fillCircle(32, 32, 32);

        setSize(64, 64);

        backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
        Image background = new Image(backgroundTexture);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        nativeFont = new NativeFont();
        nativeFont.setTextColor(Color.WHITE);
        nativeFont.setSize(32);
        nativeFont.setBold(true);
        // Pre-generates glyphs for exactly the digits the label can show.
        nativeFont.appendText("0123");

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = new Color(0xFFFFFFFE);
        labelStyle.font = nativeFont;

        countdownLabel = new NativeLabel("3", labelStyle);
        // Centres the label in the disc, nudged 5 pixels down.
        countdownLabel.setPosition(
                (getWidth() - countdownLabel.getWidth()) / 2,
                (getHeight() - countdownLabel.getHeight()) / 2 - 5
        );
        addActor(countdownLabel);
    }

    /**
     * A null stage means the group was removed, so any pending tick is cancelled.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {
            beginCountdown();
        } else {
            cancelTask();
        }
    }

    void beginCountdown() {
        // Resetting to 3 lets the countdown restart from the top every time the group is re-added.
        countdownTime = 3;
        cancelTask();
        // The task first runs after 1 second, then every second, for 5 runs in all (repeat count
        // 4). Trace: it shows 3, then 2, then 1, and the count reaches 0. Every later run shows 0
        // and calls the callback if one is set.
        countdownTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                countdownLabel.setText((countdownTime <= 0 ? 0 : countdownTime) + "");
                if (countdownTime <= 0) {
                    if (countdownOkRunnable != null) {
                        countdownOkRunnable.run();
                    }
                } else {
                    --countdownTime;
                }
            }
        }, 1, 1, 4);
    }

    /**
     * Does nothing if no countdown was ever scheduled.
     */
    public void cancelTask() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    @Override
    public void dispose() {
        // Exceptions from disposing are swallowed so one failure does not stop the other resource
        // from being released.
        if (backgroundTexture != null) {
            try {
                backgroundTexture.dispose();
            } catch (Exception e) {
            }
        }
        if (nativeFont != null) {
            try {
                nativeFont.dispose();
            } catch (Exception e) {
            }
        }
    }


    public void setCountdownOkRunnable(Runnable countdownOkRunnable) {
        this.countdownOkRunnable = countdownOkRunnable;
    }
}
