/*
 * Builds and runs a scrollable chapter-selection stage. asyncLoad builds the scroll area,
 * background, chapter buttons, experience bar and sounds on a one-thread executor, then chains a
 * background fade-in, staggered chapter pop-ins and a final step that calls refresh, shows the ad,
 * adds the more-apps button and starts music. refresh uses setLock to recompute lock state from
 * the database (product builds), from preferences (market builds) or from a test layout, applies
 * any pending unlock or experience gain, then schedules auto-centering and a repeating hint
 * animation. unlockCursor, complete, unlockIndex and expIndex are shared between these steps, and
 * show relies on fields that only asyncLoad creates.
 */
package com.elrotro.access;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseAsyncExe;
import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;
import cn.mirato.utils.TimeListener;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.elrotro.R.R;
import com.elrotro.UI.ExpBar;
import com.elrotro.ad.AD;
import com.elrotro.widget.Bag;
import com.elrotro.widget.MoreAppGroup;

public class MainStage extends BaseStage {
    /**
     * One button group per conf.buttonPath entry; asyncLoad creates them, and each is added to
     * scrollGroup only when its turn comes in the intro sequence.
     */
    protected ChapterGroup[] chapters;
    protected BaseImage bg;

    protected BaseGroup scrollGroup;
    protected BaseMusic bgm;
    /**
     * True once the last chapter counts as completed; setLock then moves unlockCursor to
     * chapters.length.
     */
    protected boolean complete;

    // Extra background width hidden on each side of the scroll area.
    private static final int overScrollX = 60;
    /**
     * Set by the constructor to the most recently built stage; asyncLoad hands it to ExpBar
     * through getInstance.
     */
    private static MainStage instance;
    /**
     * Pending unlock request that refresh passes to unlock and then resets, so 0 means nothing
     * pending.
     */
    private int unlockIndex = 0;
    /**
     * Index of the current chapter, from 0 up to chapters.length, where chapters.length means
     * every chapter is done.
     */
    protected int unlockCursor = 0;
    private BaseAsyncExe exe;
    private TimeListener timeListener;
    /**
     * Time in ms of the previous back press that did not exit, used by onBack's double-press
     * check.
     */
    private long lastTime;
    private AD ad;
    private ScrollPane scroll;
    protected BaseSound sounds;
    protected Bag bag;
    /**
     * Set by any touch on the scroll content and cleared by show; while set, refresh does not
     * auto-center.
     */
    private boolean scrolled;
    /**
     * Chapter whose center the experience bar animates from at the next refresh; -1 means none.
     */
    private int expIndex = -1;
    /**
     * Highest experience value seen; asyncLoad seeds it with a random 200 to 500.
     */
    private int exp;
    private boolean loadFinish;
    protected ExpBar expBar;
    protected Config conf;

    public MainStage(Config cfg) {
        super("mainStage");
        this.exe = new BaseAsyncExe(1);
        instance = this;
        conf = cfg;
    }

    public boolean loadFinish() {
        return loadFinish;
    }

    @Override
    public void asyncLoad() {
        exe.submit(new AsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                scrollGroup = new BaseGroup();
                scroll = new ScrollPane(scrollGroup);
                // The scroll area keeps the left offset as a margin on both sides, so its width is
                // the stage width minus twice that offset.
                scroll.setWidth(getWidth() - getOffset(Align.left) * 2);
                scroll.setHeight(getHeight());
                Base.setPosInt(scroll, getOffset(Align.left), 0, Align.bottomLeft);
                bg = new BaseImage(conf.bgPath);
                // Starts fully transparent; the sequence added below fades it in over 0.5 s.
                bg.setColor(1, 1, 1, 0);
                bg.setPosition(-overScrollX, 0);
                // The background sits 60 px to the left, and the content is 120 px narrower than
                // it, e.g. a 1400 px image gives 1280 px of content with 60 px hanging past each
                // edge.
                scrollGroup.setWidth(bg.getWidth() - 2 * overScrollX);
                scrollGroup.setHeight(bg.getHeight());
                scrollGroup.addActor(bg);
                scrollGroup.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        scrolled = true;
                        // Returning false only flags the touch without taking later events for
                        // that pointer.
                        return false;
                    }
                });
                chapters = new ChapterGroup[conf.buttonPath.length];
                // With no scales configured, each chapter gets scale 1, written back into conf.
                if (conf.scale == null) {
                    conf.scale = new float[conf.buttonPath.length];
                    for (int i = 0; i < conf.scale.length; i++)
                        conf.scale[i] = 1;
                }
                for (int i = 0; i < chapters.length; i++) {
                    // skinName is optional, but when present it, like chapterPos and scale, is
                    // indexed once per buttonPath entry.
                    String skin = conf.skinName == null ? null : conf.skinName[i];
                    chapters[i] = new ChapterGroup(i, conf.buttonPath[i], skin, conf.scale[i]);
                    // chapterPos y is counted from the top, e.g. y 200 on a 720 px stage puts the
                    // group at 520.
                    chapters[i].setPosition(conf.chapterPos[i].x, getHeight() - conf.chapterPos[i].y);
                    chapters[i].setOrigin(Align.center);
                    // Starting at scale 0, the pop overshoots to 1.2 in 0.3 s and settles at 1 in
                    // 0.18 s, once the group is on stage.
                    chapters[i].setScale(0);
                    chapters[i].addAction(Actions.sequence(Actions.scaleTo(1.20F, 1.20F, 0.30F),
                                    Actions.scaleTo(1.00F, 1.00F, 0.18F))
                    );
                }
                // Experience starts at a random 200 to 500, out of 2500.
                expBar = new ExpBar(
                        getInstance(),
                        exp = MathUtils.random(200, 500),
                        2500
                );

                Base.setPosInt(expBar, getWidth() / 2, getOffset(Align.top), Align.top);
                // The bar nudges 80 px right and back; only after that are bag and icon created,
                // and only outside market builds.
                expBar.addAction(
                        Actions.sequence(
                                Actions.moveBy(80, 0, 0.3F),
                                Actions.moveBy(-80, 0, 0.1F),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!BaseGame.EVENT.isMarket()) {
                                            bag = new Bag(MainStage.this);
                                            bag.init();
                                            addActor(bag.getIcon());
                                            bag.setEnable(BaseDb.getInstance().allChapterComplete(BaseGame.EVENT.getClassId(), BaseGame.EVENT.getUid()));
                                        }
                                    }
                                })
                        ));
                // Chapter m is added after (m + 1) × 0.25 s, so with 3 chapters they appear at
                // 0.25, 0.5 and 0.75 s and the bar at 1.0 s. The final step of the sequence waits
                // until all of them have run.
                ParallelAction para = Actions.parallel();
                for (int m = 0; m < chapters.length; m++) {
                    final int index = m;
                    para.addAction(
                            Actions.delay((m + 1) * 0.25F,
                                    Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sounds.play("init", false);
                                                        scrollGroup.addActor(chapters[index]);
                                                    }
                                                }
                                    )
                            )
                    );
                }
                para.addAction(
                        Actions.delay((chapters.length + 1) * 0.25F, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                addActor(expBar);
                                sounds.play("flyin", false);
                            }
                        }))
                );
                // Steps run in order: 0.5 s fade, clear the previous screen, staggered pop-ins,
                // then refresh, ad, more-apps button and music. sounds and bgm are assigned below
                // in this body and are read only when these actions run.
                bg.addAction(
                        Actions.sequence(
                                Actions.alpha(1, 0.5F), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                BaseScreen.getScreen().clearLast();
                            }
                        }),
                                para, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                                ad = new AD();
                                addMoreMenu();
                                ad.show(MainStage.this);
                                bgm.play(true);
                            }
                        })
                        )
                );
                addActor(scroll);
                // The common sound directory is registered before the music and sounds below are
                // created.
                Resource.getResource().addDir(R.common.sound.class);
                bgm = new BaseMusic(MainStage.this, conf.bgmPath, 0.4F);
                sounds = new BaseSound(MainStage.this, 1);
                sounds.add("svo_locked", "common/sound/mainstage/svo_locked.mp3", 0.8F, 5F);
                sounds.add("click", "common/sound/mainstage/sfx_menu_select.mp3", 1);
                sounds.add("star", "common/sound/mainstage/sfx_level_full_star.mp3", 0.6F);
                sounds.add("drop", "common/sound/mainstage/sfx_window_up.mp3", 1);
                sounds.add("fall", "common/sound/mainstage/sfx_window_down.mp3", 1);
                sounds.add("init", "common/sound/mainstage/sfx_button_in.mp3", 1);
                sounds.add("flyin", "common/sound/mainstage/sfx_bar_flyin.mp3", 1);
                // loadFinish becomes true only after every field above is assigned.
                loadFinish = true;
                exe.dispose();
                return true;
            }
        });
    }


    public static MainStage getInstance() {
        return instance;
    }

    /**
     * Values at or past chapters.length leave every chapter as it is.
     */
    protected void unlock(int value) {
        if (value < chapters.length)
            chapters[value].locked = false;
    }

    /**
     * ad exists only once the load sequence has finished; before that, the sequence's end shows it.
     */
    @Override
    public void show() {
        // bgm and chapters come from asyncLoad, so this depends on loading having run. On each
        // show the auto-center flag is cleared before refresh so it can center again.
        super.show();
        bgm.play(true);
        scrolled = false;
        refresh();
        checkBag();
        if (ad != null)
            ad.show(this);
    }

    private void refresh() {
        // setLock runs first so that complete and unlockCursor are current before the unlock and
        // the centering below use them.
        setLock();
        if (complete || unlockIndex != 0) {
            // When complete, this passes chapters.length, which unlock ignores as out of range.
            unlock(complete ? chapters.length : unlockIndex);
            unlockIndex = 0;
        }
        if (expIndex >= 0) {
            // The chapter center is in scrollGroup coordinates; converting it to stage coordinates
            // includes the scroll offset, since the bar sits on the stage root.
            Vector2 stageVector2 = new Vector2(chapters[expIndex].getX(Align.center),
                    chapters[expIndex].getY(Align.center));
            expBar.setExp(new Vector2(chapters[expIndex].getParent().localToStageCoordinates(stageVector2)), exp);
            expIndex = -1;
        }
        scroll.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Center the current chapter unless the user already scrolled.
                if (!scrolled && !complete && BaseScreen.getScreen().currentChapter() == null) {
                    // Scrolls so the current chapter is mid-view, e.g. a center at x 900 on a 1280
                    // px stage gives x 260.
                    scroll.scrollTo(chapters[unlockCursor].getX(Align.center) - getWidth() * .5F, 0, getWidth(), getHeight());
                }
                chapterButtonAnim();
            }
        })));
    }

    /**
     * The first time complete is seen while the bag is still disabled, the bag is enabled and
     * shown.
     */
    private void checkBag() {
        if (complete) {
            if (bag != null && !bag.isEnable()) {
                bag.setEnable(true);
                bag.show(0, this);
            }
        }
    }

    private void chapterButtonAnim() {
        // The first hint plays after 0 or 1 s, then every 2 to 3 s. It stops once unlockCursor
        // reaches chapters.length. A new timer replaces the one an earlier refresh added.
        if (timeListener != null)
            timeListener.remove();
        timeListener = new TimeListener(MathUtils.random(0, 1)) {
            @Override
            public void timeUp() {
                if (unlockCursor < chapters.length) {
                    chapters[unlockCursor].playAnim();
                    timeListener.setSeconds(MathUtils.random(2, 3));
                    timeListener.reStart();
                }
            }
        };
        timeListener.start();
        addActor(timeListener);
    }

    @Override
    public void hide() {
        super.hide();
        // Removes the hint timer so it does not keep firing while hidden. The next refresh adds a
        // new one.
        getRoot().removeActor(timeListener);
    }

    /**
     * Sets up a sample layout: a negative argument picks a random cursor from 1 to chapters.length
     * − 1, an in-range value is used as is, and a larger one means all done. Chapters past the
     * cursor get locked, and from the cursor on each shows 20 coins, with 3 to 16 before it. With
     * 8 chapters, test(10) gives cursor 8, unlockIndex 9 and complete true.
     */
    private void test(int currentChapter) {
        if (currentChapter < 0) {
            unlockCursor = MathUtils.random(1, chapters.length - 1);
        } else if (currentChapter < chapters.length) {
            unlockCursor = currentChapter;
        } else {
            unlockCursor = chapters.length;
        }
        for (int i = 0; i < chapters.length; i++) {
            final int j = i;
            chapters[i].addAction(Actions.delay(0.2F * (i + 1),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            chapters[j].setLock(j > unlockCursor);
                            int coin = MathUtils.random(3, 16);
                            chapters[j].setCoin(j >= unlockCursor ? 20 : coin);
                        }
                    })));
        }
        unlockIndex = unlockCursor + 1;
        complete = unlockCursor < chapters.length ? false : true;
    }

    /**
     * Each branch leaves unlockCursor on the highest chapter whose predecessor counts as done,
     * since later iterations overwrite earlier ones. Lock visuals are applied with a 0.2 s stagger
     * per chapter.
     */
    protected void setLock() {
        if (BaseGame.EVENT.isProduct()) {
            for (int i = 0; i < chapters.length; i++) {
                final ChapterGroup chapter = chapters[i];
                // Chapter i is stored under "ch" + (i + 1), so the keys run from ch1.
                final int coin = BaseDb.getInstance().getChCanGetCoin(BaseGame.EVENT.getUid(), "ch" + (i + 1));
                final boolean comp;
                if (i > 0) {
                    // A chapter opens once the previous one ("ch" + i) is complete.
                    comp = BaseDb.getInstance().queryChapterComp(BaseGame.EVENT.getUid(), "ch" + i) != 0;
                    if (comp) unlockCursor = i;
                } else {
                    comp = true;
                    chapter.setLock(false);
                    unlockCursor = i;
                }
                // Completion is that of the last chapter key, reread each iteration with the same
                // result.
                complete = BaseDb.getInstance().queryChapterComp(BaseGame.EVENT.getUid(), "ch" + chapters.length) != 0;
                chapter.addAction(Actions.delay((i + 1) * 0.2F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseGame.EVENT.isMTOS())
                            chapter.setCoin(coin);
                        // Superusers see every chapter open, but unlockCursor still follows
                        // recorded progress.
                        if (BaseGame.EVENT.isSuperUser()) {
                            chapter.setLock(false);
                        } else {
                            chapter.setLock(!comp);
                        }
                    }
                })));
            }
        } else if (BaseGame.EVENT.isMarket()) {
            // Scores are kept in a preferences file per class id.
            Preferences prefs = Gdx.app.getPreferences("elrotro_market_" + BaseGame.EVENT.getClassId());
            for (int i = 0; i < chapters.length; i++) {
                final ChapterGroup chapter = chapters[i];
                final boolean comp;
                if (i > 0) {
                    // A score of at least 80 in the previous chapter opens this one.
                    comp = prefs.getInteger(chapters[i - 1].getName(), 0) >= 80;
                    if (comp) unlockCursor = i;
                } else {
                    comp = true;
                    chapter.setLock(false);
                    unlockCursor = i;
                }
                chapter.addAction(Actions.delay((i + 1) * 0.2F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        chapter.setLock(!comp);
                    }
                })));
            }
            // A score of at least 80 under "ch" + chapter count marks all done.
            complete = prefs.getInteger("ch" + chapters.length, 0) < 80 ? false : true;
        } else
            test(10);
        // Once all are done, unlockCursor goes past the last index, which stops the hint timer.
        if (complete)
            unlockCursor = chapters.length;
    }

    /**
     * Applied and reset by the next refresh.
     */
    public void setUnlockIndex(int value) {
        unlockIndex = value;
    }

    public int getUnlockIndex() {
        return unlockIndex;
    }

    public int getUnlockCursor() {
        return unlockCursor;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Experience only rises: with 300 stored, setExp(2, 250) keeps 300 and setExp(2, 400) stores
     * 400.
     */
    public void setExp(int chId, int exp) {
        expIndex = chId;
        if (this.exp < exp)
            this.exp = exp;
    }


    public ChapterGroup[] getChapters() {
        return chapters;
    }

    /**
     * An open ad closes first, then an open bag. Otherwise a second press within 2500 ms exits,
     * while a first press shows a 1.5 s text and records its time. Always returns false.
     */
    @Override
    public boolean onBack() {
        if (ad != null && ad.isShow()) {
            ad.hide();
        } else if (bag != null && bag.isShow()) {
            bag.hide();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastTime) <= 2500) {
                Gdx.app.exit();
            } else {
                BaseGame.EVENT.showText("再按一次退出此课程", 1500);
                lastTime = currentTime;
            }
        }
        return false;
    }

    public boolean isLocked(int index) {
        // Indices outside the array report !complete, so asking for chapters.length tells whether
        // any chapter is left.
        return index >= 0 && index < chapters.length ? chapters[index].isLocked() : !complete;
    }

    void addMoreMenu() {
        // The button is added only on Android and desktop, 70 px from the right edge and 24 px
        // from the top.
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            BaseImage moreApp = new BaseImage("common/ad/ic_more.png");
            moreApp.setPosition(getWidth() - 70 - moreApp.getWidth(), getHeight() - 24 - moreApp.getHeight());
            moreApp.getColor().a = 0;
            addActor(moreApp);
            moreApp.addAction(Actions.fadeIn(0.5F));
            moreApp.addListener(new ClickListener() {

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Undoes the 0.8 red tint from touchDown, and opens the panel only if the
                    // release is still over the button.
                    event.getListenerActor().getColor().r = 1;
                    if (!isOver(event.getListenerActor(), x, y))
                        return;
                    MoreAppGroup more = new MoreAppGroup();
                    addActor(more);
                    more.addAction(Actions.parallel(Actions.scaleTo(0.7F, 0.7F, 0.3F), Actions.fadeIn(0.3F)));
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().getColor().r = 0.8F;
                    // Returning true makes touchUp fire for this press.
                    return true;
                }
            });
        }
    }
}
