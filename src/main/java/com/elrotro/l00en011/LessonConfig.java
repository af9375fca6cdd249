/*
 * Supplies the main menu settings for this lesson: background image, menu music, one button atlas
 * per chapter and each button's position. The constructor fills fields inherited from Config, and
 * MainGame passes an instance to MainScreen.
 */
package com.elrotro.l00en011;

import com.badlogic.gdx.math.Vector2;
import com.elrotro.access.Config;

public class LessonConfig extends Config {

    public static final String TLK_1 = "en_tlk037";
    public static final String TLK_2 = "en_tlk048";
    public static final String SEN_1 = "en_sen012";
    public static final String SEN_2 = "en_sen013";
    public static final String WRD_WINDOW = "en_wrd043";
    public static final String WRD_DESK = "en_wrd044";
    public static final String WRD_CHAIR = "en_wrd041";
    public static final String WRD_DOOR = "en_wrd042";


    public LessonConfig() {
        bgPath = "claz/mainStage/image/bg.png";
        bgmPath = "claz/mainStage/sound/bgm_menu.mp3";
        // buttonPath and chapterPos are parallel six-entry arrays. Index 0 belongs to chapter 1
        // and index 5 to chapter 6.
        buttonPath = new String[] {
                "claz/mainStage/anim/ch1/fangdajing.atlas",
                "claz/mainStage/anim/ch2/tuban.atlas",
                "claz/mainStage/anim/ch3/shetou.atlas",
                "claz/mainStage/anim/ch4/maitian.atlas",
                "claz/mainStage/anim/ch5/taideng.atlas",
                "claz/mainStage/anim/ch6/dianshi.atlas"
        };
        // x rises from left to right while y alternates between a lower row near 460 and an upper
        // row near 730.
        chapterPos = new Vector2[]{
                new Vector2(53, 464),
                new Vector2(371, 732),
                new Vector2(686, 458),
                new Vector2(1011, 728),
                new Vector2(1324, 459),
                new Vector2(1639, 732)
        };
    }
}
