/*
 * Builds an on-screen control overlay for a VideoPlayer: back, next, play/pause/replay, language
 * switch, seek-back and seek-forward buttons, a cropping progress bar and an "n/total" point
 * label. The constructor lays out every control but adds only the subset chosen by the video type.
 * On desktop the full video bar is forced and shown; elsewhere the bar starts hidden and tapping
 * the player toggles it, with a timed auto-hide while playing. Each frame act polls the player to
 * update progress and the label. When the player finishes, the bar reappears and, two seconds
 * later, the stage's onFinish runs. setPoints must be called before the seek buttons are used, and
 * setVideoPaths with two paths before the language button is used.
 */
package com.elrotro.videoPlayer;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainStage;
import com.elrotro.videoStage.VideoStage;

import net.mwplay.nativefont.NativeFont;
import net.mwplay.nativefont.NativeLabel;

public class VideoBar extends BaseGroup {

    /**
     * Highest progress fraction seen, from 0 to 1. setProgress only raises it, and the next button
     * forces it to 1; getMaxProgress exposes it.
     */
    private float maxProgress;
    /**
     * Seek targets in the player's own position units. act counts how many of them the current
     * position has passed, so it expects them in ascending order.
     */
    private Integer[] points;
    private VideoPlayer player;

    private BaseImage back;
    private BaseImage btnNext;
    private BaseImage btnPlay;
    private BaseImage btnLanguage;
    private BaseImage btnLeft;
    private BaseImage btnRight;

    private BaseImage barBg;
    /**
     * The region the ProgressBar actor draws. setProgress narrows its width to show progress,
     * while the actor keeps the full width captured at construction.
     */
    private TextureRegion barFg;
    private ProgressBar progressBar;
    private NativeLabel label;
    private NativeFont labelFont;

    private String[] videoPaths;

    /**
     * Click gate. Back and next leave it false, so once either is pressed, every later click on
     * this bar is ignored.
     */
    private boolean clickEnable = true;

    public VideoBar(BaseStage stage, final VideoPlayer player, VideoStage.VideoType videoType) {
        this.player = player;
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        // On desktop the requested type is overridden so the full video bar is always used and
        // visible. On other platforms the bar stays hidden until the player is tapped.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            videoType = VideoStage.VideoType.videoBar;
            setVisible(true);
        } else {
            setVisible(false);
        }
        // The screen-sized group takes no touches itself; only its child buttons receive them.
        setTouchable(Touchable.childrenOnly);
        initFont();

        back = new BaseImage("common/ui/game/back.png");
        btnNext = new BaseImage("common/ui/game/next.png");
        btnPlay = new BaseImage("common/ui/game/stop.png");
        btnPlay.setName("pause");
        // The button's name, not its image, is what the language click handler reads to decide
        // which file to load next.
        boolean balancingScreen = BaseGame.EVENT.isProduct() && !BaseGame.EVENT.isMTOS();
        btnLanguage = new BaseImage(balancingScreen ? "common/ui/game/btn_en.png"
                : "common/ui/game/btn_ch.png");
        btnLanguage.setName(balancingScreen ? "en" : "ch");
        btnLeft = new BaseImage("common/ui/game/rewind.png");
        btnRight = new BaseImage("common/ui/game/play.png");

        // Class ids containing "lo" get their own progress bar skin.
        if (BaseGame.EVENT.getClassId().contains("lo")) {
            barBg = new BaseImage("common/ui/game/lo_bar_bg.png");
            barFg = new TextureRegion((Texture) Resource.getResource().get("common/ui/game/lo_bar_fg.png"));
        } else {
            barBg = new BaseImage("common/ui/game/bar_bg.png");
            barFg = new TextureRegion((Texture) Resource.getResource().get("common/ui/game/bar_fg.png"));
        }

        progressBar = new ProgressBar();
        label = new NativeLabel("0/1", new Label.LabelStyle(labelFont, Color.WHITE));

        Base.setPosInt(back, 30 + stage.getOffset(Align.left), getHeight() - 120, Align.left | Align.bottom);
        Base.setPosInt(barBg, getWidth() * 0.5f, getHeight() - 30, Align.top);
        // The progress bar is sized from the uncropped foreground region, and setProgress scales
        // against this width.
        progressBar.setSize(barFg.getRegionWidth(), barFg.getRegionHeight());
        Base.setPosInt(progressBar, barBg.getX(Align.center), barBg.getY(Align.center), Align.center);
        Base.setPosInt(btnNext, stage.getOffset(Align.right) - 30, getHeight() - 30, Align.topRight);
        Base.setPosInt(btnLanguage, stage.getOffset(Align.left), 0, Align.left | Align.bottom);
        Base.setPosInt(label, getWidth() * 0.5f, 30, Align.bottom);
        Base.setPosInt(btnPlay, label.getX(Align.center), label.getY(Align.center), Align.center);
        Base.setPosInt(btnLeft, btnPlay.getX() - 80, btnPlay.getY(Align.center), Align.right);
        Base.setPosInt(btnRight, btnPlay.getRight() + 80, btnPlay.getY(Align.center), Align.left);

        // Drops the first two characters of the chapter id and parses the rest as an int. A
        // non-numeric remainder throws NumberFormatException. For a locked chapter, next and the
        // seek buttons stay hidden until playback finishes.
        int index = Integer.parseInt(MainScreen.getScreen().currentChapter().getChapterId().substring(2));
        if (MainStage.getInstance().isLocked(index)) {
            btnNext.setVisible(false);
            btnLeft.setVisible(false);
            btnRight.setVisible(false);
        }

        initListener();

        // Controls that are not added still exist and still have listeners, but they are neither
        // drawn nor touchable. controlBar and none show only the back button.
        switch (videoType) {
            case videoBar:
                addActors(back, barBg, progressBar, btnNext, btnPlay);
                break;
            case wordsBar:
                addActors(back, barBg, progressBar, btnNext, label, btnLeft, btnRight);
                break;
            case lauChangeBar:
                addActors(back, barBg, progressBar, btnNext, btnPlay, btnLanguage);
                break;
            case controlBar:
            case none:
                addActor(back);
                break;
        }

        //播放完后
        player.setOnFinish(new Runnable() {
            @Override
            public void run() {
                clearActions();
                setVisible(true);
                btnNext.setVisible(true);
                btnLeft.setVisible(true);
                btnRight.setVisible(true);
                btnLanguage.setVisible(true);
                setProgress(1f);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        btnPlay.setDrawable("common/ui/game/replay.png");
                        btnPlay.setName("replay");
                    }
                });
                addAction(Actions.delay(2f, Actions.run(((BaseStage) getStage()).getOnFinish())));
            }
        });
    }

    private void initListener() {
        // One listener is shared by all six buttons, which tells them apart with getListenerActor.
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!clickEnable) {
                    return;
                }
                Actor actor = event.getListenerActor();
                // Cancels any pending auto-hide or finish-delay action before the click is
                // handled.
                clearActions();
                clickEnable = false;
                if (actor == back) {
                    BaseScreen.getScreen().onBack(true);
                } else if (actor == btnNext) {
                    player.pause();
                    // Skipping forces maxProgress to 1, so getMaxProgress reports the video as
                    // complete even though it was not watched to the end.
                    maxProgress = 1;
                    BaseScreen.getScreen().currentStage().getOnFinish().run();
                } else if (actor == btnPlay) {
                    // btnPlay's name tracks its state. "replay", set after finish, restarts from
                    // 0. Otherwise the button toggles on isPlaying, and only the play branch
                    // schedules auto-hide, so a paused bar stays visible.
                    if (btnPlay.getName().equals("replay")) {
                        player.seekTo(0);
                        player.play();
                        btnPlay.setDrawable("common/ui/game/stop.png");
                        btnPlay.setName("stop");
                        addAction(delayHide());
                    } else if (player.isPlaying()) {
                        player.pause();
                        btnPlay.setDrawable("common/ui/game/play.png");
                        btnPlay.setName("play");
                    } else {
                        player.play();
                        btnPlay.setDrawable("common/ui/game/stop.png");
                        btnPlay.setName("stop");
                        addAction(delayHide());
                    }
                    clickEnable = true;
                } else if (actor == btnRight) {
                    String[] nums = label.getText().toString().split("/");
                    int num = Integer.parseInt(nums[0]);
                    // Wraps past the last point: with 3 points and label "3/3", num becomes 4 and
                    // then 1, so it seeks to points[0]. setPoints must have been given at least
                    // one point first.
                    if (++num > points.length) {
                        num = 1;
                    }
                    player.seekTo(points[num - 1]);
                    player.play();
                    label.setText(num + "/" + points.length);
                    addAction(delayHide());
                    clickEnable = true;
                } else if (actor == btnLeft) {
                    String[] nums = label.getText().toString().split("/");
                    int num = Integer.parseInt(nums[0]);
                    // Wraps before the first point: from "1/3", num 0 becomes 3 and it seeks to
                    // points[2]; from "0/1" it stays on the only point.
                    if (--num < 1) {
                        num = Math.max(num + points.length, 1);
                    }
                    player.seekTo(points[num - 1]);
                    player.play();
                    label.setText(num + "/" + points.length);
                    addAction(delayHide());
                    clickEnable = true;
                } else if (actor == btnLanguage) {
                    final int position;
                    // Near the end the switch restarts from the beginning. With a duration of 100,
                    // position 95 gives a ratio of 0.95 and restarts at 0, while position 50
                    // resumes at 50.
                    if (player.currentPosition() * 1f / player.duration() > 0.9f) {
                        position = 0;
                    } else {
                        position = player.currentPosition();
                    }
                    // Runs once the new file is prepared: it starts playback, then seeks back to
                    // the saved position.
                    player.setOnPrepare(new Runnable() {
                        @Override
                        public void run() {
                            player.play();
                            player.seekTo(position);
                        }
                    });
                    // A name of "ch" loads videoPaths[0] and flips the name to "en". Any other
                    // name loads videoPaths[1] and flips it back, so the two paths alternate on
                    // each press.
                    if (btnLanguage.getName().equals("ch")) {
                        player.prepare(Resource.getFile(videoPaths[0]));
                        btnLanguage.setName("en");
                        btnLanguage.setDrawable("common/ui/game/btn_en.png");
                    } else {
                        player.prepare(Resource.getFile(videoPaths[1]));
                        btnLanguage.setName("ch");
                        btnLanguage.setDrawable("common/ui/game/btn_ch.png");
                    }
                    btnPlay.setDrawable("common/ui/game/stop.png");
                    btnPlay.setName("stop");
                    addAction(delayHide());
                    clickEnable = true;
                }
            }
        };
        back.addListener(listener);
        btnNext.addListener(listener);
        btnPlay.addListener(listener);
        btnRight.addListener(listener);
        btnLeft.addListener(listener);
        btnLanguage.addListener(listener);

        // Tapping the video toggles the bar. Showing it also schedules the auto-hide.
        player.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isVisible()) {
                    setVisible(false);
                } else {
                    setVisible(true);
                    addAction(delayHide());
                }
            }
        });
    }

    /**
     * Clearing first keeps only one hide timer pending. After 2.5 s the bar hides only if the
     * player is still playing.
     */
    private Action delayHide() {
        clearActions();
        return Actions.delay(2.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (player.isPlaying()) {
                    setVisible(false);
                }
            }
        }));
    }

    /**
     * Null is ignored and keeps the previous points. Otherwise the label is reset to "1/n" for n
     * points.
     */
    public void setPoints(Integer... points) {
        if (points != null) {
            label.setText("1/" + points.length);
            this.points = points;
        }
    }

    private void initFont() {
        labelFont = new NativeFont();
        labelFont.setColor(Color.GOLDENROD);
        labelFont.setBold(true);
        labelFont.setSize(60);
        labelFont.appendText("0123456789/ ");
    }

    /**
     * The drawn width follows the given progress, not maxProgress, so the bar shrinks after a seek
     * back while maxProgress keeps the peak. For example, a 200-pixel bar at 0.25 draws 50 pixels.
     */
    public void setProgress(float progress) {
        if (progress > maxProgress) {
            maxProgress = progress;
        }
        barFg.setRegionWidth((int) (progressBar.getWidth() * progress));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Progress and the label update only while playing, so a paused player leaves them
        // unchanged.
        if (player.isPlaying()) {
            int current = player.currentPosition();
            setProgress(current * 1f / player.duration());// 已耗时 / 总耗时
            if (points != null) {
                // The index counts points strictly below the position. With points 0, 5000 and
                // 9000 and a position of 6000, it becomes 2 and the label reads "2/3". At position
                // 0 it reads "0/3", which the seek buttons then treat as before the first point.
                int index = 0;
                for (int i = 0; i < points.length; i++) {
                    if (current > points[i]) {
                        index = i + 1;
                    }
                }
                label.setText(index + "/" + points.length);
            }
        }
    }

    public void setVideoPaths(String... videoPaths) {
        this.videoPaths = videoPaths;
    }

    /**
     * Also releases the NativeFont created in initFont, which the group does not own.
     */
    @Override
    public void dispose() {
        super.dispose();
        labelFont.dispose();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Draws barFg at the actor's position and at the region's current size, so the cropped width
     * is what appears on screen.
     */
    private class ProgressBar extends Actor {
        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(barFg, getX(), getY());
        }
    }

}
