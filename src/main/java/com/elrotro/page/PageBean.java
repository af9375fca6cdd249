package com.elrotro.page;

import com.badlogic.gdx.math.Vector2;

/**
 * One page of the picture book's JSON file (an array of these), read by PageStage and PageLoader.
 * dir is the binary name of the R namespace class holding the page's assets (e.g.
 * "com.elrotro.R.Rl00xx000$ch3$page1"), loaded and unloaded as the reader turns pages; layers are
 * the page's pictures (png/jpg, or a spine .atlas) drawn over the stage in order. The rest is for
 * the page's music and its TextBar.
 */
public class PageBean {
    private int index;
    private String dir, bgmPath, textMusicPath, bgPath, wordPath;
    private String[] layers;
    private Vector2[] wordVecs;
    private float[] timePoints;
    private float changeTimePoint;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String[] getLayers() {
        return layers;
    }

    public void setLayers(String[] layers) {
        this.layers = layers;
    }

    public String getBgmPath() {
        return bgmPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public String getTextMusicPath() {
        return textMusicPath;
    }

    public void setTextMusicPath(String textMusicPath) {
        this.textMusicPath = textMusicPath;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getWordPath() {
        return wordPath;
    }

    public void setWordPath(String wordPath) {
        this.wordPath = wordPath;
    }

    public Vector2[] getWordVecs() {
        return wordVecs;
    }

    public void setWordVecs(Vector2[] wordVecs) {
        this.wordVecs = wordVecs;
    }

    public float[] getTimePoints() {
        return timePoints;
    }

    public void setTimePoints(float[] timePoints) {
        this.timePoints = timePoints;
    }

    public float getChangeTimePoint() {
        return changeTimePoint;
    }

    public void setChangeTimePoint(float changeTimePoint) {
        this.changeTimePoint = changeTimePoint;
    }
}
