/*
 * Base for stages that play one chapter video with a control bar. The constructor creates the
 * player, chooses the mp4 from the chapter id, index and play mode, and starts preparing it.
 * Playback follows visibility: show() plays, hide() pauses, and the prepare callback pauses again
 * if show() has not yet run. The shorter constructors default to no bar type, no points and volume
 * 0.8.
 */
package com.elrotro.videoStage;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.elrotro.videoPlayer.VideoBar;
import com.elrotro.videoPlayer.VideoPlayer;
import com.elrotro.widget.Cloud;

public class VideoStage extends BaseStage {
    private boolean isShow;
    protected VideoPlayer video;
    protected VideoBar bar;

    public VideoStage(String name, Integer index) {
        this(name, index, VideoType.none, null);
    }

    public VideoStage(String name, Integer index, VideoType type) {
        this(name, index, type, null);
    }

    public VideoStage(String name, Integer index, VideoType type, Integer[] points) {
        this(name, index, type, points, 0.8f);
    }

    public VideoStage(final String chId, final Integer index, VideoType type, Integer[] points, final float volume) {
        super(chId);

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            addActor(new Cloud(this, 3, true, 0, 1));
        }

        video = BaseGame.EVENT.createVideoPlayer();
        video.setSize(getWidth(), getHeight());

        bar = new VideoBar(this, video, type);
        bar.setPoints(points);
        if (type == VideoType.lauChangeBar) {
            // This bar type receives both language files, mode 0 (plain) and mode 1 ("_en"), so it
            // can switch between them.
            bar.setVideoPaths(getVideoPath(chId, index, 0), getVideoPath(chId, index, 1));
        }

        addActors(video, bar);

        // Other types always load mode 0; this bar type starts on mode 0 only when isProduct() is
        // true and isMTOS() is false, and on mode 1 otherwise.
        video.prepare(Resource.getFile(getVideoPath(chId, index, type == VideoType.lauChangeBar ? ((BaseGame.EVENT.isProduct() && !BaseGame.EVENT.isMTOS()) ? 0 : 1) : 0)));

        video.setVolume(volume);
        video.setOnPrepare(new Runnable() {
            @Override
            public void run() {
                video.play();
                // Preparation can finish before or after show(); if before, playback is started
                // and paused at once, and show() later resumes it.
                if (!isShow) {
                    video.pause();
                }
            }
        });
    }

    private String getVideoPath(String chapterId, int index, int playMode) {
        // For class id "c1", chapter "ch2", index 3 and mode 1, this yields
        // "videos/c1_ch2_3_en.mp4".
        return "videos/" + BaseGame.EVENT.getClassId() + "_" + chapterId + "_" + index
                + (playMode == 0 ? "" : "_en") + ".mp4";
    }

    @Override
    public void asyncLoad() {

    }

    @Override
    public void show() {
        super.show();
        isShow = true;

        video.play();
    }

    @Override
    public void hide() {
        video.pause();
        super.hide();
    }

    public enum VideoType {
        none,
        videoBar,
        controlBar,
        wordsBar,
        lauChangeBar
    }

    @Override
    public int getScore() {
        // The cast truncates, so a max progress of 0.756 scores 75.
        return (int) (bar.getMaxProgress() * 100);
    }

    public VideoPlayer getVideo() {
        return video;
    }
}
