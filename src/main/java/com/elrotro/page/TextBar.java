package com.elrotro.page;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * The reading bar of a page: its background (bgPath) and the page's words, the regions of the
 * wordPath atlas named after the page's index, in atlas index order, word i placed at
 * wordVecs[i]. Once started, word i lights up at timePoints[i] seconds. With a changeTimePoint
 * above 0 the text takes two bars: the words read before it show first, then the rest.
 */
public class TextBar extends BaseGroup {
    private BaseImage[] words;
    private float[] timePoints;
    private float changeTimePoint;
    private float time;
    private int lit;
    private boolean start;

    public TextBar(PageStage stage, String bgPath, String wordPath, Vector2[] wordVecs, float[] timePoints, float changeTimePoint, int index) {
        super(bgPath);
        this.timePoints = timePoints;
        this.changeTimePoint = changeTimePoint;
        TextureAtlas atlas = Resource.getResource().get(wordPath);
        Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(String.valueOf(index));
        words = new BaseImage[regions.size];
        for (int i = 0; i < words.length; i++) {
            words[i] = new BaseImage(new TextureRegionDrawable(regions.get(i)));
            words[i].setPosition(wordVecs[i].x, wordVecs[i].y);
            addActor(words[i]);
        }
        reset();
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    /** Back to the start: stopped, no word lit, the first bar shown. */
    public void reset() {
        start = false;
        time = 0;
        lit = 0;
        for (BaseImage word : words) {
            word.setColor(Color.GRAY);
        }
        showBar();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {
            time += delta;
            showBar();
            for (; lit < words.length && time >= timePoints[lit]; lit++) {
                words[lit].setColor(Color.WHITE);
            }
        }
    }

    private void showBar() {
        boolean second = changeTimePoint > 0 && time >= changeTimePoint;
        for (int i = 0; i < words.length; i++) {
            words[i].setVisible((changeTimePoint > 0 && timePoints[i] >= changeTimePoint) == second);
        }
    }
}
