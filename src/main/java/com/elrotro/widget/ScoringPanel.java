/*
 * Shows an integer score as a row of digit images over a coin picture. The constructor fills a
 * HorizontalGroup with a fixed number of blank image slots, and creates the coin on a later frame
 * through postRunnable, which also sets the panel's size. setScore stores the value and puts one
 * digit texture into each leading slot. It then clears the remaining slots and recenters the row.
 * setBankNotShow hides the coin, re-posting itself until the coin exists.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class ScoringPanel extends BaseGroup {

    private int score;
    private BaseImage bank;
    private int space = 5;
    private HorizontalGroup group;
    /**
     * The list index equals the digit, so nums.get(d) is the image path for digit d.
     */
    private Array<String> nums = new Array<String>() {{
        add("common/ui/score/num0.png");
        add("common/ui/score/num1.png");
        add("common/ui/score/num2.png");
        add("common/ui/score/num3.png");
        add("common/ui/score/num4.png");
        add("common/ui/score/num5.png");
        add("common/ui/score/num6.png");
        add("common/ui/score/num7.png");
        add("common/ui/score/num8.png");
        add("common/ui/score/num9.png");
    }};


    /**
     * @param bit 位数
     */
    public ScoringPanel(int bit) {
        // The coin image and the panel size only appear when this runnable runs on the render
        // thread. The centering on the next lines therefore cannot use that size yet.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                bank = new BaseImage("common/ui/score/UI_coin.png");
                setSize(bank.getWidth(), bank.getHeight());
                addActor(bank);
                bank.toBack();
            }
        });
        group = new HorizontalGroup();
        // This position is provisional; updateNum recenters the row using the panel size once a
        // score is set.
        group.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        increaseNum(group, true, bit);
        addActors(group);
    }

    /**
     * 向组中加入 total 个空白数字图片
     */
    private void increaseNum(HorizontalGroup group, boolean isSpace, int total) {
        if (isSpace) {
            group.space(space);
        }
        for (int i = 0; i < total; i++) {
            BaseImage image = new BaseImage();
            group.addActor(image);
        }
    }

    /**
     * 按数字更新各位的图片
     */
    private void updateNum(HorizontalGroup group, Array<String> nums, int number) {
        String string = Integer.toString(number);

        for (int i = 0; i < string.length(); i++) {
            // Digits fill the slots from the left. For example, 305 puts num3 in slot 0, num0 in
            // slot 1 and num5 in slot 2. The number must be non-negative and have no more digits
            // than there are slots.
            int digit = Integer.parseInt(string.substring(i, i + 1));
            BaseImage image = (BaseImage) group.getChildren().get(i);
            image.setDrawable(nums.get(digit));
        }
        // With five slots and a score of 42, slots 2 to 4 are cleared.
        for (int j = string.length(); j < group.getChildren().size; j++) {//用来隐藏图片
            BaseImage image = (BaseImage) group.getChildren().get(j);
            image.setDrawable((Drawable) null);
        }
        // The spacing of the cleared slots is taken off: with space 5, five slots and a 3-digit
        // score, the width is pref width minus 25 plus 15.
        group.setSize(group.getPrefWidth() - this.space * group.getChildren().size
                + this.space * string.length(), group.getPrefHeight());
        group.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
    }

    /**
     * 给外面用的分数接口
     */

    public void setScore(int point) {
        this.score = point;
        updateNum(group, nums, point);
    }

    /**
     * 给外面走的隐藏分币接口
     */

    public void setBankNotShow() {
        // Before the constructor's runnable has made the coin, this waits behind it.
        if (bank == null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    setBankNotShow();
                }
            });
            return;
        }
        // Setting alpha to 0 hides the coin but keeps it as a child, so the panel size does not
        // change.
        bank.setColor(1, 1, 1, 0);
    }

    /**
     * 目前分数
     */
    public int getScore() {
        // Returns the last value passed to setScore, or 0 if it has not been called.
        return score;
    }
}
