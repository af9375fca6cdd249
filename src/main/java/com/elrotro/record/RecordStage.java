/*
 * Runs a two-phase read-aloud exercise: each word and then each sentence is shown, its model
 * recording is played, and the learner's speech is captured through the shared BaseSpeech
 * instance. The constructor resolves every item's text image and voice clip by reflection.
 * asyncLoad builds the actors and installs the speech callbacks. Control passes from show to
 * startWord, then record, then the speech callbacks, then score, which starts the next word, calls
 * changeMode, starts the next sentence or finishes. The flag wordOrSentence and the two indices
 * are shared by all of these steps, and only score advances them.
 */
package com.elrotro.record;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseSpeech;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;
import com.elrotro.widget.SpineGroup;

import java.util.Locale;
import java.util.Objects;

public class RecordStage extends BaseStage {
    /**
     * Backdrop of the sentence phase; like the other sentence actors, it is created in asyncLoad
     * but only put on stage by changeMode.
     */
    private BaseImage bgSentense;
    /**
     * One card per sentence, in the same order as sentence and sentensePath; each card holds a
     * picture above its text image.
     */
    private BaseGroup[] sentenseGroup;
    private BaseImage bgWord;
    private BaseImage voice;
    private BaseImage imgPic;
    private BaseImage imgText;
    private SpineGroup waveShort;
    private SpineGroup waveLong;
    private SpineGroup waveScore;
    private SpineGroup head;
    private SpineGroup mic;
    private BaseImage armShort;
    private BaseSpeech speech;
    private BaseSpeech.OnResult result;
    private GameBar bar;
    private int sentenceIndex;
    private int wordIndex;
    /**
     * True during the word phase and false after changeMode; every callback and record use it to
     * pick the word or sentence arrays and the short or long wave.
     */
    private boolean wordOrSentence;

    private String[] words;
    private String[] sentence;
    private BaseSound sounds;
    /**
     * Text image paths for each word; the matching picture path is this path with "txt_" replaced
     * by "img_".
     */
    private String[] wordPath;
    private String[] sentensePath;
    private BaseMusic bmBegin;
    private BaseMusic[] bmWords;
    private BaseMusic[] bmSentences;

    /**
     * words and sentence must match constants declared in the nested img and sound classes of
     * resClz, or reflection fails for that item.
     */
    public RecordStage(String name, Class<?> resClz, String words[], String sentence[]) {
        super(name);
        this.speech = BaseSpeech.getInstance();
        this.wordOrSentence = true;
        this.words = words;
        this.sentence = sentence;
        this.sounds = new BaseSound(this);
        try {
            // The nested classes are loaded through the lesson loader, so resClz only supplies
            // their binary name prefix.
            Class<?> imgClz = BaseGame.getLessonLoader().loadClass(resClz.getName() + "$img");
            Class<?> soundClz = BaseGame.getLessonLoader().loadClass(resClz.getName() + "$sound");
            wordPath = new String[words.length];
            sentensePath = new String[sentence.length];
            bmWords = new BaseMusic[words.length];
            bmSentences = new BaseMusic[sentence.length];
            int i;
            //加载单词文本图片
            for (i = 0; i < words.length; i++) {
                // A word such as "cat" is looked up as the static field TXT_CAT_W_PNG, and its
                // voice as LVO_CAT_W_MP3.
                wordPath[i] = (String) imgClz.getDeclaredField("TXT_" + words[i].toUpperCase(Locale.ENGLISH) + "_W_PNG").get(null);
                bmWords[i] = new BaseMusic(this, (String) soundClz.getDeclaredField("LVO_" + words[i].toUpperCase(Locale.ENGLISH) + "_W_MP3").get(null), 1F);
            }
            //加载句子文本图片
            for (i = 0; i < sentence.length; i++) {
                sentensePath[i] = (String) imgClz.getDeclaredField("TXT_" + sentence[i].toUpperCase(Locale.ENGLISH).replaceAll(" ", "_") + "_S_PNG").get(null);
                bmSentences[i] = new BaseMusic(this, (String) soundClz.getDeclaredField("LVO_" + sentence[i].toUpperCase(Locale.ENGLISH).replaceAll(" ", "_") + "_S_MP3").get(null), 1F);
            }
        } catch (Exception e) {
            // Any reflection failure is only printed, and the arrays keep whatever entries were
            // filled before it.
            e.printStackTrace();
        }
    }

    @Override
    public void asyncLoad() {
        bgWord = new BaseImage("common/record/recordStage/img/bg_words.png");
        waveShort = new SpineGroup("common/record/recordStage/spine/quxian.atlas");
        waveShort.setSizeToSpine();
        waveShort.setPosition(114, 235);
        waveScore = new SpineGroup("common/record/recordStage/spine/quxian.atlas");
        waveScore.setSizeToSpine();
        // waveScore is anchored at its bottom-right corner, 108 pixels from the right edge, and
        // sits at the same height as waveShort on the left.
        waveScore.setPosition(getWidth() - 108, 235, Align.bottomRight);

        head = new SpineGroup("common/record/recordStage/spine/dog.atlas");
        head.setSizeToSpine();
        head.setPosition(116, 578, Align.left);
        head.playAnim("idle", true);

        mic = new SpineGroup("common/record/recordStage/spine/maikefeng1.atlas");
        mic.setSizeToSpine();
        mic.setPosition(getWidth() - 110, 490, Align.bottomRight);
        Base.intPos(mic);
        mic.playAnim("bz_idle", true);

        imgPic = new BaseImage();
        imgText = new BaseImage();

        voice = new BaseImage("common/record/recordStage/img/voice.png");
        voice.setOrigin(Align.center);

        // The bar is sized for one step per word plus one per sentence; score advances it once for
        // each item.
        bar = new GameBar(this, 0, wordPath.length + sentensePath.length);
        // Only the word-phase actors go on stage here; the sentence-phase actors built below wait
        // for changeMode.
        addActors(bgWord, head, waveShort, mic, waveScore, imgPic, imgText, voice, bar);
        bgSentense = new BaseImage("common/record/recordStage/img/bg_sentense.png");
        armShort = new BaseImage("common/record/recordStage/img/marchine_arm.png");
        waveLong = new SpineGroup("common/record/recordStage/spine/quxian2.atlas");
        waveLong.setSizeToSpine();
        waveLong.playAnim("bz_idle", true);
        sentenseGroup = new BaseGroup[sentensePath.length];
        int i;
        for (i = 0; i < sentenseGroup.length; i++) {
            sentenseGroup[i] = new BaseGroup("common/record/recordStage/img/bank.png");
            BaseImage ico = new BaseImage(sentensePath[i].replace("txt_", "img_"));
            BaseImage txt = new BaseImage(sentensePath[i]);
            ico.setPosition(sentenseGroup[i].getWidth() * .5f, 100, Align.bottom);
            txt.setPosition(ico.getX(Align.center), ico.getY(Align.bottom) - 5, Align.top);
            sentenseGroup[i].addActors(ico, txt);
            sentenseGroup[i].setOrigin(Align.center);
            sentenseGroup[i].setScale(.7f);
            // Cards start at 70% scale, and each card's x depends on the scaled width of the card
            // before it.
            sentenseGroup[i].setPosition(100 + (i > 0 ? sentenseGroup[i - 1].getWidth() * .7f : 0), 490, Align.left);
            Base.intPos(sentenseGroup[i]);
        }

        bmBegin = new BaseMusic(this, "common/record/recordStage/sound/lvo_begin.mp3", .5f);
        sounds.add("start", "common/record/recordStage/sound/svo_start.mp3", .5f);
        sounds.add("follow", "common/record/recordStage/sound/svo_follow.mp3", .5f);
        sounds.add("again", "common/record/recordStage/sound/svo_again.mp3", .5f);
        sounds.add("mic", "common/sound/sfx_mic.mp3");
        sounds.add("score", "common/record/recordStage/sound/sfx_score.mp3", .5f);
        sounds.add("passed", "common/record/recordStage/sound/sfx_passed.mp3");
        sounds.add("unpassed", "common/record/recordStage/sound/sfx_unpassed.mp3");

        for (i = 1; i <= 6; i++) {
            // Only the single "1" in the path is replaced, so i = 3 loads svo_record3.mp3 under
            // the key "result3".
            sounds.add("result" + i, "common/record/recordStage/sound/svo_record1.mp3".replace("1", "" + i), .5f);
        }
        // The callbacks below run for the current item, which is selected by wordOrSentence and
        // the indices.
        result = Objects.requireNonNull(speech).new OnResult(true, false) {
            @Override
            public void result(boolean isPass, int score) {
                // The mic and wave animations are reset before scoring, so the next item starts
                // from idle.
                mic.playAnim("bz_idle", true);
                if (wordOrSentence) {
                    waveScore.playAnim("qixian_idle", true);
                } else {
                    waveLong.playAnim("bz_idle", true);
                }
                RecordStage.this.score(isPass, score);
            }

            @Override
            public void onPlayBackStart() {
                mic.playAnim("bz_atk2", true);
                if (wordOrSentence) {
                    waveShort.playAnim("qixian_idle", true);
                    waveScore.playAnim("qixian_atk", true);
                }
            }

            @Override
            public boolean onError() {
                // On a recognition error the "again" prompt plays and the whole record sequence
                // restarts after 3 seconds; the index is not advanced.
                sounds.play("again", false);
                mic.addAction(Actions.delay(3, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        record();
                    }
                })));
                return true;
            }

            @Override
            public void onVolumeChanged(int volume) {
                SpineGroup spine;
                if (wordOrSentence) {
                    spine = waveShort;
                } else {
                    spine = waveLong;
                }
                // A volume of exactly 10 changes nothing. clearActions drops a pending switch, so
                // only the last change within 0.5 seconds takes effect.
                if (volume > 10) {
                    spine.clearActions();
                    spine.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            spine.playAnim(wordOrSentence ? "qixian_atk" : "bz_atk", true);
                        }
                    })));
                } else if (volume < 10) {
                    spine.clearActions();
                    spine.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            spine.playAnim(wordOrSentence ? "qixian_idle" : "bz_idle", true);
                        }
                    })));
                }
            }
        };
        speech.setOnResult(result);
    }

    /**
     * Switches to the sentence phase behind a full-screen cover. Color.CLEAR has zero alpha, so
     * the cover fades in over 0.5 seconds, the stage is rebuilt while the cover is opaque, and
     * then the cover fades out and removes itself.
     */
    private void changeMode() {
        wordOrSentence = false;
        final BaseImage cover = new BaseImage(1, 1);
        cover.setColor(Color.CLEAR);
        cover.setSize(getWidth(), getHeight());
        addActor(cover);
        cover.addAction(Actions.sequence(Actions.alpha(1, .5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Every word-phase actor is dropped here, and the sentence actors, the bar and the
                // cover are added back in drawing order, with the cover on top.
                getRoot().clearChildren();
                mic.setPosition(465, 230, Align.center);
                waveLong.setPosition(mic.getX(Align.center), mic.getY(Align.center), Align.left);
                addActors(bgSentense, armShort, waveLong, mic);
                for (int i = 0; i < sentenseGroup.length; i++) {
                    addActor(sentenseGroup[i]);
                }
                addActors(bar, cover);
                // sentenceIndex is still 0 here, so the first card is centred and recorded.
                startSentence();
            }
        }), Actions.alpha(0, .5f), Actions.removeActor()));
    }

    @Override
    public void show() {
        super.show();
        // The wake flag is set on show and cleared again in hide.
        BaseGame.EVENT.wake(true);
        head.playAnim("talk", true);
        // The head talks while the opening clip plays, and the first word begins only after that
        // clip completes.
        bmBegin.play(new Runnable() {
            @Override
            public void run() {
                head.playAnim("idle", true);
                startWord();
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        BaseGame.EVENT.wake(false);
    }

    /**
     * Runs once for each recognised attempt, whatever isPass and score are. The bar is advanced,
     * one of the six result voices is picked at random (1 to 6 inclusive), and after 3 seconds the
     * next item is started.
     */
    private void score(boolean isPass, int score) {
        bar.addTimes(true);
        sounds.play("result" + MathUtils.random(1, 6), false);
        mic.addAction(Actions.delay(3, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (wordOrSentence) {
                    // The index is advanced inside the delayed action, so the callbacks still see
                    // the finished item during the 3-second pause.
                    if (++wordIndex >= wordPath.length) {
                        changeMode();
                    } else {
                        startWord();
                    }
                } else {
                    if (++sentenceIndex >= sentensePath.length) {
                        // After the last sentence the finish handler is run, and getScore is then
                        // based on the bar.
                        getOnFinish().run();
                    } else {
                        startSentence();
                    }
                }
            }
        })));
    }

    /**
     * Squeezes the voice icon and picture horizontally to zero width. At that midpoint the picture
     * is swapped to the current word and record starts, then the picture widens again and the word
     * text grows in vertically.
     */
    private void startWord() {
        voice.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(0f, 1f, 0.3f)));
        imgPic.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1f, 0.2f), Actions.scaleTo(0f, 1f, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                imgPic.setScale(1f);
                // The picture path comes from the text path, so text image paths must contain
                // "txt_".
                imgPic.setDrawable(wordPath[wordIndex].replace("txt_", "img_"));
                imgPic.setPosition(getWidth() * .5f, getHeight() * .65f, Align.center);
                Base.intPos(imgPic);
                imgPic.setOrigin(Align.center);
                // The new picture starts with zero width so that the scale actions that follow
                // widen it back from the centre.
                imgPic.setScale(0f, 1);
                record();
            }
        }), Actions.scaleTo(1.1f, 1f, 0.3f),
                Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                imgText.setScale(1);
                imgText.setDrawable(wordPath[wordIndex]);
                imgText.setPosition(getWidth() * .5f, getHeight() * .42f, Align.center);
                Base.intPos(imgText);
                imgText.setOrigin(Align.center);
                imgText.setScale(1, 0f);
                imgText.addAction(Actions.sequence(Actions.scaleTo(1, 1.1f, 0.3f), Actions.scaleTo(1, 1f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The speaker icon is placed 100 pixels left of the word text, centred on
                        // it vertically, and then pulses three times between 1.0 and 1.2.
                        voice.setPosition(imgText.getX() - 100f, imgText.getY(Align.center), Align.right);
                        Base.intPos(voice);
                        voice.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.3f),
                                Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f),
                                Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f), Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));
                    }
                })));
            }
        })));
    }

    /**
     * Slides every card so the current one is centred. With width w, card i ends at the centre
     * plus (i − sentenceIndex)·w, so for sentenceIndex 1 card 0 sits at the centre − w and card 2
     * at the centre + w. The spacing uses card 0's unscaled width.
     */
    private void startSentence() {
        float width = sentenseGroup[0].getWidth();
        for (int i = 0; i < sentenseGroup.length; i++) {
            sentenseGroup[i].addAction(Actions.moveToAligned(getWidth() * .5f + (i - sentenceIndex) * width, 490, Align.center, 0.5f));
        }
        // toFront keeps the enlarged current card drawn over its neighbours.
        sentenseGroup[sentenceIndex].toFront();
        sentenseGroup[sentenceIndex].addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.3f),
                Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                Base.intPos(sentenseGroup[sentenceIndex]);
                // The arm is first placed with its bottom at the top edge, out of view, and is
                // then slid down until its top touches that edge before recording starts.
                armShort.setPosition(sentenseGroup[sentenceIndex].getX(Align.top), getHeight(), Align.bottom);
                armShort.addAction(Actions.sequence(Actions.moveToAligned(armShort.getX(), getHeight(), Align.topLeft, .1f), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        record();
                    }
                })));
            }
        })));
        // From the second sentence on, the previous card shrinks back to 70% and the arm is pulled
        // back up at once; this runs before the delayed drop above.
        if (sentenceIndex > 0) {
            sentenseGroup[sentenceIndex - 1].addAction(Actions.scaleTo(0.7f, 0.7f, 0.3f));
            armShort.addAction(Actions.moveToAligned(armShort.getX(), getHeight(), Align.bottomLeft, .1f));
        }
    }

    /**
     * Timeline: the "start" prompt plays, and 2.2 seconds later the model clip of the current item
     * plays. When the clip ends, "follow" plays after 0.5 seconds, the mic sound plays at 3.3
     * seconds and recognition starts at 3.8 seconds. The outcome arrives through the OnResult
     * callbacks.
     */
    private void record() {
        head.playAnim("talk", true);
        sounds.play("start", false);
        mic.addAction(Actions.sequence(Actions.delay(2.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                (wordOrSentence ? bmWords[wordIndex] : bmSentences[sentenceIndex]).play(new Runnable() {
                    @Override
                    public void run() {
                        mic.addAction(Actions.sequence(Actions.delay(.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sounds.play("follow", false);
                            }
                        })), Actions.delay(2.8f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                head.playAnim("idle", true);
                                sounds.play("mic", false);
                            }
                        }), Actions.delay(.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mic.playAnim("bz_atk", true);
                                // The recogniser gets the plain word or sentence text, not the
                                // resource name built from it.
                                speech.setWords(wordOrSentence ? words[wordIndex] : sentence[sentenceIndex]);
                                speech.start();
                            }
                        })));
                    }
                });
            }
        })));
    }

    @Override
    public int getScore() {
        // Integer arithmetic truncates the percentage: a bar at 2 of 3 gives 66.
        return bar.getTimes() * 100 / bar.getMaxTimes();
    }
}
