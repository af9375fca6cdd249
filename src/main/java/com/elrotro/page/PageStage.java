/*
 * Shows read-along pages described by a JSON file, one at a time, with a sliding text bar,
 * back/next/up buttons, a game bar and a loading overlay used between pages. The constructor
 * parses the JSON into PageBean entries, asyncLoad builds only the starting page and its text bar,
 * and show enables input and starts reading. Reading raises the bar through textUp, plays the
 * page's text music in read, and lowers the bar through textDown when the music ends. A page
 * change goes through nextPage, which shows the overlay, swaps the text bar, has the PageLoader
 * unload the old page and load the new one, and adds the new page in the loader's callbacks.
 * pageIndex, up and uiGroup's touchability are the state these steps share.
 */
package com.elrotro.page;

import cn.mirato.actions.BoneBindAction;
import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.UI.GameBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PageStage extends BaseStage {

    private GameBar gameBar;
    private BaseImage btn_last,btn_next,btn_up;
    /**
     * One slot per PageBean. A slot stays null until that page is created, and a page that has
     * been left keeps its slot after it is removed from the stage.
     */
    private PageGroup[] pages;
    private PageLoader pageLoader;
    private TextBar textBar;
    private BaseGroup loadingGroup,uiGroup;
    private Random rd = new Random();
    private BaseSpine loading;

    private BaseImage bg;
    private List<PageBean> beans;
    /**
     * Index of the current page in both beans and pages. It starts at the loader's start index.
     */
    private int pageIndex;
    /**
     * True while the text bar is raised; textUp sets it and textDown clears it.
     */
    private boolean up;
    private BaseSound sound;

    /**
     * The JSON at jsonPath must be an array of PageBean objects, and its length fixes the page
     * count.
     */
    public PageStage(String classId,String jsonPath,PageLoader loader) {
        super(classId);
        initLoading();
        pageIndex = loader.getStartIndex();
        pageLoader = loader;
        beans = new ArrayList<>();
        // 初始化数据
        final FileHandle handle = Resource.getFile(jsonPath);
        String jsonString = handle.readString();
        beans = JSONArray.parseArray(jsonString,PageBean.class);
        pages = new PageGroup[beans.size()];
        // These keys are the names later passed to sound.play by the buttons and the text bar.
        sound = new BaseSound(this,0.5f);
        sound.add("btn_up","common/page/sound/sfx_btn_up.mp3");
        sound.add("btn_left","common/page/sound/sfx_btn_left.mp3");
        sound.add("btn_right","common/page/sound/sfx_btn_right.mp3");
        sound.add("txt_up","common/page/sound/sfx_text_up.mp3");
        sound.add("txt_down","common/page/sound/sfx_text_down.mp3");

        addActor(pageLoader);
    }

    /**
     * Builds the loading overlay without adding it to the stage. It starts fully transparent, and
     * nextPage makes it opaque and adds it.
     */
    private void initLoading(){
        // loading
        loadingGroup = new BaseGroup();
        bg = new BaseImage((int) getWidth(),(int)getHeight());
        bg.setColor(Color.WHITE);
        loadingGroup.addActor(bg);
        // 船
        BaseSpine ship = new BaseSpine("common/page/ship.atlas");
        ship.setPosition(getWidth()/2,250);
        ship.playAnim("idle2",true);
        // 船F
        BaseSpine shipF = new BaseSpine("common/page/shipF.atlas");
        shipF.setPosition(getWidth()/2,250);
        shipF.playAnim("idle2",true);
        // 狗
        BaseSpine dog = new BaseSpine("common/page/gou.atlas",0.2704f);
        dog.playAnim("idle",true);
        // The dog and the rabbit are bound to bones of the ship skeleton, so they follow the
        // ship's animation.
        dog.addAction(BoneBindAction.create(ship.getSkeleton().findBone("maimai"),loadingGroup,Align.bottomLeft, true));
        // 兔子
        BaseSpine rabbit = new BaseSpine("common/page/tiantian.atlas",0.2704f);
        rabbit.playAnim("idle",true);
        rabbit.addAction(BoneBindAction.create(ship.getSkeleton().findBone("tiantian"),loadingGroup,Align.bottomLeft, true));
        // 文字
        loading = new BaseSpine("common/page/loading.atlas",1.5f);
        loading.setPosition(getWidth()/2,220);
        // nextInt(3) gives 0 to 2, so one of idle1, idle2 or idle3 is chosen.
        loading.playAnim("idle"+(rd.nextInt(3)+1),true);
        loadingGroup.addActors(shipF,dog,rabbit,ship,loading);
        loadingGroup.setColor(1,1,1,0);
    }

    /**
     * The loader makes the page, which is then given this stage and its PageBean's music paths. No
     * assets are loaded here.
     */
    private PageGroup createPage(int pageIndex){
        PageGroup page = pageLoader.createPage(pageIndex);
        page.setStage(this);
        page.setBgmPath(beans.get(pageIndex).getBgmPath());
        page.setTextMusic(beans.get(pageIndex).getTextMusicPath());
        return page;
    }

    /**
     * Only the starting page is created here; other pages are created when nextPage reaches them.
     * Every actor stays untouchable until show enables them.
     */
    @Override
    public void asyncLoad() {
        // 初始化当前页
        final PageBean bean = beans.get(pageIndex);
        pages[pageIndex] = createPage(pageIndex);
        pages[pageIndex].asyncLoad();
        // 创建文字条
        textBar = new TextBar(this,bean.getBgPath(),bean.getWordPath(),bean.getWordVecs(),bean.getTimePoints(),bean.getChangeTimePoint(),bean.getIndex());
        // The bar starts 166.66667 below its rest position, which is exactly the distance textUp
        // raises it, so once raised it sits at y 0.
        textBar.setPosition(0,-166.66667f);
        // 创建按钮
        uiGroup = new BaseGroup();
        gameBar = new GameBar(this,pageIndex,pages.length);
        addActors(pages[pageIndex],textBar,uiGroup,gameBar);
        // Must run after uiGroup is created, because the buttons are added to it.
        initButtons();
        // disable所有东西
        for (Actor a : getActors()) {
            a.setTouchable(Touchable.disabled);
        }
    }
    // 初始化按钮
    private void initButtons(){
        btn_last = new BaseImage("common/page/button_last.png");
        btn_next = new BaseImage("common/page/button_next.png");
        btn_up = new BaseImage("common/page/button_up.png");
        // 按钮位置
        Base.setPosInt(btn_last,getOffset(Align.left)+10,138.54167f,Align.bottomLeft);
        Base.setPosInt(btn_next,getOffset(Align.right)-btn_next.getWidth()-10,138.54167f,Align.bottomLeft);
        Base.setPosInt(btn_up,getWidth()/2-btn_up.getWidth()/2,138.54167f,Align.bottomLeft);
        // 上一页按钮隐藏，上推按钮透明
        btn_last.setVisible(false);
        btn_up.setColor(1,1,1,0);
        // 按钮放入组中
        uiGroup.addActors(btn_last,btn_next,btn_up);
        uiGroup.setPosition(0,-138.54167f);
        // 添加点击监听
        initListener();
    }
    /**
     * A single listener serves all three buttons and tells them apart by the listener actor. It
     * locks uiGroup first so that no second tap lands mid-transition; the later animations unlock
     * it.
     */
    private void initListener(){
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setTouchable(false);
                BaseImage btn = (BaseImage)event.getListenerActor();
                if(btn == btn_last){
                    if(pageIndex != 0){
                        nextPage(false);
                    }
                }else if(btn == btn_next){
                    // 设置满星
                    if(gameBar.getTimes() <= pageIndex){
                        gameBar.addTimes(true);
                    }
                    // On the last page, next ends the stage instead: the text music stops and the
                    // onFinish callback runs.
                    if(pageIndex >= pages.length-1){
                        // 最后一页
                        pages[pageIndex].getTextMusic().stop();
                        getOnFinish().run();
                    }else{
                        nextPage(true);
                    }
                }else{
                    // up keeps the bar from being raised twice.
                    if(!up){
                        up = true;
                        sound.play("btn_up",false);
                        textUp();
                    }
                }
            }
        };
        btn_last.addListener(listener);
        btn_next.addListener(listener);
        btn_up.addListener(listener);
    }
    // 换页(next = true 代表下一页 = false 代表上一页)
    private void nextPage(boolean next){

        // Must run before pageIndex changes, because it targets the text music of the page being
        // left.
        pages[pageIndex].getTextMusic().setFinish(null);

        // 显示loading
        loadingGroup.setColor(1,1,1,1);
        loading.playAnim("idle"+(rd.nextInt(3)+1),true);
        // The overlay is made opaque and re-added on every change. onAsyncFinish fades it out and
        // removes it.
        addActor(loadingGroup);
        final int direction;
        if(next){
            direction = 1;
        }else{
            direction = -1;
        }

        // The old page is captured before pageIndex moves so that it can still be exited and
        // removed.
        final PageGroup lastPage = pages[pageIndex];
        pageIndex += direction;

        // 退出当前页
        lastPage.PageOut();
        // 播放音效
        sound.play(next ? "btn_right" : "btn_left",false);

        // 移除当前页
        lastPage.remove();

        // 文字条消失
        if(up){
            textDown(new Runnable() {
                @Override
                public void run() {
                    btn_up.setColor(1,1,1,0);
                    changeBar();
                }
            },true);
        }else{
            // 直接换文字条
            setTouchable(false);
            btn_up.setColor(1,1,1,0);
            changeBar();
        }

        // 上一页按钮判断
        btn_last.setVisible(pageIndex != 0);

        // 卸载多余资源并加载新页面
        if(pageIndex < pages.length && pageIndex >= 0){
            // Unloads the page just left. Going forward that is pageIndex-1. Going back it is
            // pageIndex+1 when that page exists. For example, with 6 pages, moving back to 4
            // unloads 5.
            if((direction > 0 && pageIndex >= 1)
                    ||(direction < 0 && pages.length - pageIndex > 1)) {
                pageLoader.unload(pageIndex - direction);
            }
            pageLoader.load(pageIndex);
            // The listener is replaced on every page change. onFinish creates the page once its
            // assets have loaded and starts its async load; onAsyncFinish then shows it.
            pageLoader.setListener(new PageLoader.PageLoaderListener() {
                @Override
                public void onFinish(int pageIndex) {
                    pages[pageIndex] = createPage(pageIndex);
                    pageLoader.asyncLoad(pages[pageIndex]);
                }

                @Override
                public void onAsyncFinish(PageGroup page) {
                    // addActor puts the new page on top, so the text bar, buttons, game bar and
                    // overlay are brought forward again in that order. This keeps the overlay
                    // topmost until it has faded.
                    addActor(page);
                    textBar.toFront();
                    uiGroup.toFront();
                    gameBar.toFront();
                    loadingGroup.toFront();
                    // 隐藏loading
                    loadingGroup.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
                    textUp();
                    page.PageIn();
                }
            });
        }
    }
    /**
     * Locks or unlocks the three buttons together by changing only uiGroup.
     */
    private void setTouchable(boolean enabled){
        uiGroup.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }
    private void manageAsset(final int index,int direction){
        final int originIndex = index;
        final int deltaIndex = direction;
        // 卸载多余资源
        if((direction > 0 && index - pageLoader.getStartIndex()>= 1)
                ||(direction < 0 && pages.length - index > 1)) {
            pageLoader.unload(index - deltaIndex);
        }
        // 异步加载新页面
        pageLoader.setListener(new PageLoader.PageLoaderListener() {
            @Override
            public void onFinish(int pageIndex) {
                if(pageIndex == originIndex + deltaIndex){
                    pages[pageIndex] = createPage(pageIndex);
                    pageLoader.asyncLoad(pages[pageIndex]);
                }
            }

            @Override
            public void onAsyncFinish(PageGroup page) {
                if(originIndex == pageIndex){
                    if(originIndex > 0 && page == pages[originIndex-1]){
                        // 上一页显示
                        btn_last.addAction(Actions.sequence(Actions.visible(true),Actions.alpha(1)));
                    }
                    if(originIndex < pages.length-1 && page == pages[originIndex+1]){
                        // 下一页显示
                        btn_next.addAction(Actions.sequence(Actions.visible(true),Actions.alpha(1)));
                    }
                }
            }
        });
        // 如果是最后一页显示完成按钮
        if(originIndex >= pages.length-1){
            btn_next.addAction(Actions.sequence(Actions.visible(true),Actions.alpha(1)));
        }
        // 异步重新加载
        if ((direction > 0 && index < pages.length - 1) || (direction < 0 && index > pageLoader.getStartIndex()))
            pageLoader.load(index + deltaIndex);
        pages[index - deltaIndex] = createPage(index - deltaIndex);
        pageLoader.asyncLoad(pages[index - deltaIndex]);
    }
    /**
     * Raises the buttons by 133.33334 after 0.1s and the bar by 166.66667 over 0.5s. The buttons
     * unlock when their move ends, and reading starts once the bar arrives. Each call moves by a
     * fixed amount, so it is only used on a lowered bar.
     */
    private void textUp(){
        sound.play("txt_up",false);
        // 按钮组上移
        uiGroup.addAction(Actions.sequence(Actions.delay(0.1f),Actions.moveBy(0,133.33334f,0.4f),Actions.run(new Runnable() {
            @Override
            public void run() {
                setTouchable(true);
            }
        })));
        // 按钮消失
        btn_up.addAction(Actions.alpha(0,0.3f));
        up = true;
        // 阅读条出现
        textBar.addAction(Actions.sequence(Actions.moveBy(0,166.66667f,0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // btn_up becomes untouchable only once the bar is up, by which time it has already
                // faded out.
                btn_up.setTouchable(Touchable.disabled);
                read();
            }
        })));
    }
    /**
     * Reverses textUp by the same distances. With change true, as during a page switch, the moves
     * take 0 seconds, the buttons stay locked and the page's finish runnable is skipped. With
     * change false the moves animate and the buttons unlock.
     */
    private void textDown(final Runnable run, final boolean change){
        sound.play("txt_down",false);
        up = false;
        uiGroup.addAction(Actions.sequence(Actions.moveBy(0,-133.33334f,change ? 0 : 0.4f),Actions.delay(change ? 0 : 0.1f),Actions.run(new Runnable() {
            @Override
            public void run() {
                if(change){
                    setTouchable(false);
                }else{
                    setTouchable(true);
                }
            }
        })));
        textBar.addAction(Actions.sequence(Actions.moveBy(0,-166.66667f,change ? 0 : 0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // Once lowered, the bar is reset and btn_up fades back in so that the reader can
                // raise it again.
                textBar.reset();
                // 显示按钮
                btn_up.addAction(Actions.alpha(1,0.3f));
                btn_up.setTouchable(Touchable.enabled);
                // 换文字条
                if(run != null) run.run();
                // Only after reading ends normally does the current page's finish runnable run,
                // and only if one is set.
                if(!change && pages[pageIndex].getFinish() != null){
                    pages[pageIndex].getFinish().run();
                }
            }
        })));

    }
    /**
     * Called from textUp once the bar is up. When the text music ends, the buttons are locked and
     * the bar is lowered with change false.
     */
    public void read(){
        textBar.setStart(true);
        pages[pageIndex].getTextMusic().play(new Runnable() {
            @Override
            public void run() {
                uiGroup.setTouchable(Touchable.disabled);
                textDown(null,false);
            }
        });
        pages[pageIndex].show();
    }

    /**
     * Builds the new page's bar from its PageBean, parked 166.66667 below so textUp can raise it,
     * and keeps the overlay above it.
     */
    private void changeBar(){
        final PageBean bean = beans.get(pageIndex);
        textBar.remove();
        textBar = new TextBar(this,bean.getBgPath(),bean.getWordPath(),bean.getWordVecs(),bean.getTimePoints(),bean.getChangeTimePoint(),bean.getIndex());
        textBar.setPosition(0,-166.66667f);
        addActor(textBar);
        loadingGroup.toFront();
    }

    /**
     * Every actor is enabled, then uiGroup is locked again so the buttons wait until textUp
     * finishes raising them.
     */
    @Override
    public void show() {
        super.show();
        for(Actor a:getActors()){
            a.setTouchable(Touchable.enabled);
        }
        uiGroup.setTouchable(Touchable.disabled);
        textUp();
        pages[pageIndex].PageIn();
    }

    public TextBar getTextBar() {
        return textBar;
    }
    public BaseImage getBtn_up() {
        return btn_up;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Only the current page's assets are unloaded before the loader is disposed.
        pageLoader.unload(pageIndex);
        pageLoader.dispose();
    }

    public boolean isUp() {
        return up;
    }

    @Override
    public int getScore() {
        // Integer percentage of stars earned; for example, 4 of 6 gives 400/6 = 66.
        return gameBar.getTimes()*100/gameBar.getMaxTimes();
    }
}
