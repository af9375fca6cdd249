package com.elrotro.page;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * One page of the picture book: its layers over the whole stage, its background music while it is
 * shown and the music its text is read with. Spine layers stand still until the text is read.
 */
public class PageGroup extends BaseGroup {
    private String[] layers;
    private PageStage pageStage;
    private BaseMusic bgm, textMusic;
    private Runnable finish;

    public PageGroup(String[] layers) {
        this.layers = layers;
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
    }

    /** The stage its musics belong to; set before the musics. */
    public void setStage(PageStage pageStage) {
        this.pageStage = pageStage;
    }

    public void setBgmPath(String bgmPath) {
        if (bgmPath != null) bgm = new BaseMusic(pageStage, bgmPath);
    }

    public void setTextMusic(String textMusicPath) {
        textMusic = new BaseMusic(pageStage, textMusicPath);
    }

    public BaseMusic getTextMusic() {
        return textMusic;
    }

    /** Builds the layers from assets already loaded; runs on a worker thread. */
    public void asyncLoad() {
        for (String path : layers) {
            addActor(path.endsWith(".atlas") ? new BaseSpine(path) : new BaseImage(path));
        }
    }

    public void PageIn() {
        getColor().a = 0;
        addAction(Actions.fadeIn(0.3f));
        if (bgm != null) bgm.play(true);
    }

    /** The page is left: its musics stop for good. */
    public void PageOut() {
        if (bgm != null) bgm.dispose();
        textMusic.dispose();
    }

    /** The text is being read: each spine layer plays its first animation. */
    public void show() {
        for (Actor a : getChildren()) {
            if (a instanceof BaseSpine) {
                ((BaseSpine) a).playAnim(((BaseSpine) a).getAnims().first().getName(), true);
            }
        }
    }

    /** Run by PageStage once the text has been read and its bar is down. */
    public Runnable getFinish() {
        return finish;
    }

    public void setFinish(Runnable finish) {
        this.finish = finish;
    }
}
