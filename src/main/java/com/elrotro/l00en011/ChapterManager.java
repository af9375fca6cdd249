/*
 * Builds the stage list for each of the six chapters of this lesson and hands it to the shared
 * screen. gotoChapter creates a BaseChapter under one of the CH_ ids. It then adds a splash stage
 * built from the shared background and music plus a chapter-specific atlas, and appends that
 * chapter's video, game or record stages. Finally it calls setChapter on the screen returned by
 * BaseScreen.getScreen.
 */
package com.elrotro.l00en011;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

import com.elrotro.R.Rl00en011;
import com.elrotro.g198.Stage198;
import com.elrotro.g199.Stage199;
import com.elrotro.g200.Stage200;
import com.elrotro.g201.Stage201;
import com.elrotro.g202.Stage202;
import com.elrotro.record.RecordStage;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.BaseSplash;

/**
 * MainGame.create installs an instance through ChapterManager.init; callers of the base class then
 * reach this lesson's chapters through gotoChapter.
 */
public class ChapterManager extends com.elrotro.widget.ChapterManager {

    public static final String CLASS_ID = "";
    /**
     * Chapter ids. Each one is given to BaseChapter and read back through getChapterId, so every
     * stage of a chapter receives the same id.
     */
    public final static String CH_1 = "ch1";
    public final static String CH_2 = "ch2";
    public final static String CH_3 = "ch3";
    public final static String CH_4 = "ch4";
    public final static String CH_5 = "ch5";
    public final static String CH_6 = "ch6";

    /**
     * Splash background and music shared by every chapter. Only the title atlas passed between
     * them differs per chapter.
     */
    private String bgPath = "claz/splash/splash.jpg";
    private String bgmPath = "claz/splash/bgm_lesson_title.mp3";


    /**
     * chapter is 1-based and runs from 1 to 6. Any other value matches no case, so nothing is
     * built and the screen's chapter is left unchanged.
     */
    @Override
    public void gotoChapter(int chapter) {
        BaseChapter chap;
        BaseScreen screen = BaseScreen.getScreen();

        switch (chapter) {
            case 1:{
                chap = new BaseChapter(CH_1);
                chap.addStage(BaseSplash.class,bgPath,"ch1/splash/learn_words.atlas",bgmPath);
                // addStage takes the stage class followed by that stage's arguments. Chapter 1
                // uses the lauChangeBar video type, while chapters 2, 4 and 6 use videoBar.
                chap.addStage(VideoStage.class,chap.getChapterId(),0, VideoStage.VideoType.lauChangeBar);
                // setChapter is called only after every stage has been added, so the screen
                // receives the finished list.
                screen.setChapter(chap);
                break;
            }case 2:{
                chap = new BaseChapter(CH_2);
                chap.addStage(BaseSplash.class,bgPath,"ch2/splash/match.atlas",bgmPath);
                chap.addStage(VideoStage.class,chap.getChapterId(),0, VideoStage.VideoType.videoBar);
                chap.addStage(Stage198.class,chap.getChapterId());
                screen.setChapter(chap);
                break;
            }case 3:{
                chap = new BaseChapter(CH_3);
                chap.addStage(BaseSplash.class,bgPath,"ch3/splash/say_and_do.atlas",bgmPath);
                chap.addStage(Stage199.class,chap.getChapterId());
                chap.addStage(Stage200.class,chap.getChapterId());
                screen.setChapter(chap);
                break;
            }case 4:{
                chap = new BaseChapter(CH_4);
                chap.addStage(BaseSplash.class,bgPath,"ch4/splash/talk_and_do.atlas",bgmPath);
                chap.addStage(VideoStage.class,chap.getChapterId(),0, VideoStage.VideoType.videoBar);
                chap.addStage(Stage201.class, chap.getChapterId());
                screen.setChapter(chap);
                break;
            }case 5:{
                chap = new BaseChapter(CH_5);
                chap.addStage(BaseSplash.class,bgPath,"ch5/splash/review.atlas",bgmPath);
                chap.addStage(Stage202.class, chap.getChapterId());
                // The record stage gets the chapter id, the Rl00en011.ch5.record_ class and these
                // word and sentence lists as its arguments.
                String[] words = {"desk", "chair", "window", "door", "dirty", "clean"};
                String[] sentences = {"the desk is dirty", "the desk is clean"};
                chap.addStage(RecordStage.class,chap.getChapterId(), Rl00en011.ch5.record_.class, words, sentences);
                screen.setChapter(chap);
                break;
            }case 6:{
                chap = new BaseChapter(CH_6);
                chap.addStage(BaseSplash.class,bgPath,"ch6/splash/lets_sing.atlas",bgmPath);
                chap.addStage(VideoStage.class,chap.getChapterId(),0, VideoStage.VideoType.videoBar);
                screen.setChapter(chap);
                break;
            }
        }
    }

}
