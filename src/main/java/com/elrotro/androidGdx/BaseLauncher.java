/*
 * Sets up a libGDX AndroidApplication for a lesson game. The constructor reads launch extras,
 * builds an AndroidEvent, picks market, debug or product mode from the installed packages, starts
 * the game that the subclass supplies, and opens the database only in product mode. The last
 * constructed launcher is kept in a static field for other classes. onResume and onPause add up
 * the study time, and finish writes the lesson records through updateData.
 */
package com.elrotro.androidGdx;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.mirato.algorithm.AlgorithmOfPraise;
import cn.mirato.algorithm.DbUtil;
import cn.mirato.debug.Debug;
import cn.mirato.debug.OnGestureAdapter;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;

import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.RecClassBean;
import com.mirato.bean.ScheduleClassBean;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import cn.mirato.utils.Resource;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Locale;

public abstract class BaseLauncher {
    
    protected AndroidApplication app;
    /**
     * Set in the constructor; get returns the most recently constructed launcher, or null before
     * any is built.
     */
    private static BaseLauncher instance;
    protected int baseCoin;
    protected int baseCountExp;
    protected int baseScoreExp;
    protected int baseTimeExp;
    private AlgorihmSysBean algorihmSysBean;
    
    protected DbUtil dbUtil;
    protected AndroidApplicationConfiguration config;
    protected long startTime;
    /**
     * Milliseconds added up over each resume-to-pause span and once more in updateData, measured
     * from startTime, which onResume sets.
     */
    protected long studyTime;
    /**
     * 班级id
     */
    protected String classId;
    protected String uid;
    protected ScheduleClassBean scheduleClassBean;
    protected RecClassBean recClassBean;
    protected String absPath;
    // 用户类型UserType：0老师 1普通用户 2露珠用户
    protected int userType;
    private GestureDetector detector;

    protected Runnable onBack;

    protected AndroidEvent event;

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Relies on the detector that the constructor creates.
        return detector.onTouchEvent(ev);
    }

    public BaseLauncher(AndroidApplication _app) {
        app = _app;
        instance = this;

        // The object is not stored here; its constructor passes it to init.
        new AndroidSpeech(app);

        getIntentData();
        System.out.println("uid---->####" + uid);
        System.out.println("classId---->####" + classId);
        
        // 获取Class_Id
        classId = _app.getPackageName().substring(12, 20);
        event = new AndroidEvent();
        event.setUid(uid);

        event.init(1423, 800, classId);
        event.setAbsPath(absPath);

        // setMode needs event and uid, and it must run before initDb, which checks isProduct.
        setMode();

        config = new AndroidApplicationConfiguration();
        config.numSamples = 2;
        detector = new GestureDetector(_app, new OnGestureAdapter() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                try {
                    // Opens the debug panel on a three-finger scroll moving down more than 20
                    // pixels since the previous scroll event, in debug mode only. An exception is
                    // logged and the gesture is not consumed.
                    if (!event.isMarket() && !event.isProduct() && e2.getPointerCount() == 3 && distanceY < -20) {
                        return Debug.get().show();
                    }
                } catch (Exception e) {
                    Log.w("debug", "debug == null");
                }
                return false;
            }
        });
        app.initialize(initGame(), config);

        // Runs after setMode so that only product mode opens the database.
        initDb();

        if (!event.isMarket() && !event.isProduct()) {
            // Debug is initialised only when the mode is neither market nor product.
            Debug.init(_app);
        }
        
        MobclickAgent.setScenarioType(_app, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    private void getIntentData() {
        Intent i = app.getIntent();
        // An intent without extras takes the same defaults as one that lacks these keys.
        if (i == null) {
            return;
        }

        classId = i.getStringExtra("classId");
        uid = i.getStringExtra("uid");
        baseCoin = i.getIntExtra("sp_base_number_coin", 100);
        baseCountExp = i.getIntExtra("sp_base_number_count", 50);
        baseTimeExp = i.getIntExtra("sp_base_number_time", 10);
        baseScoreExp = i.getIntExtra("sp_base_number_score", 10);
        userType = i.getIntExtra("userType", -1);
        // With no userType extra, an empty uid gives 1 and a 9-character uid starting with 21
        // (such as 21xxxxxxx) gives 2; any other uid leaves -1.
        if (userType == -1) {
            if (isEmpty(uid)) {
                userType = 1;
            } else if (uid.length() == 9 && uid.startsWith("21")) {
                userType = 2;
            }
        }
        absPath = i.getStringExtra("classPath");
        // Without a classPath extra, games live in an ElrotroGames folder under the app's external
        // files directory.
        if (isEmpty(absPath)) {
            absPath = app.getExternalFilesDir("").getAbsolutePath() + File.separator + "ElrotroGames" + File.separator;
        }
    }

    protected void initDb() {
        if (event.isProduct()) {
            // 实例化Db工具
            dbUtil = new DbUtil(app, classId.toUpperCase(Locale.ENGLISH));

            // 获取数据库中算法相关信息
            algorihmSysBean = dbUtil.getAlgorihmSysBean();

            // 给recClassBean赋值
            recClassBean = new RecClassBean();

            scheduleClassBean = dbUtil.getScheduleClassBean(uid);

            recClassBean.setUid(uid);
            recClassBean.setClassId(event.getClassId().toUpperCase(Locale.ENGLISH));
            recClassBean.setClsStartTime(System.currentTimeMillis());

            event.setScheduleClassBean(scheduleClassBean);
            event.setRecClassBean(recClassBean);

            // The base values from the launch extras replace the ones read from the database.
            algorihmSysBean.setCoin(baseCoin);
            algorihmSysBean.setTimesExp(baseCountExp);
            algorihmSysBean.setScoreExp(baseScoreExp);
            algorihmSysBean.setTimeExp(baseTimeExp);
        }
    }

    protected void setMode() {
        // 设置老师模式
        event.setSuperUser(userType == 0 || userType == 2);
        // 设置露珠老师
        event.setTeacher(userType == 2);

        List<PackageInfo> packs = app.getPackageManager().getInstalledPackages(0);
        // The first package named com.elrotro.mtos decides the mode: product with a uid, debug
        // without one.
        for (PackageInfo packageInfo : packs) {
            String packName = packageInfo.packageName;
            if (packName.equals("com.elrotro.mtos") && !isEmpty(uid)) {
                event.setMarket(false);
                event.setProduct(true);
                event.setMTOS(true);
                Log.d("启动模式", ">>>>>产品模式<<<<<");
                return;
            } else if (packName.equals("com.elrotro.mtos") && isEmpty(uid)) {
                Log.d("启动模式", ">>>>>调试模式<<<<<");
                event.setMarket(false);
                event.setProduct(false);
                return;
            }
        }
        // Reached only when no installed package is named com.elrotro.mtos.
        Log.d("启动模式", ">>>>>市场模式<<<<<");
        event.setProduct(false);
        event.setMarket(true);
        // 如果当前的包名中不包含classId，则统一保存，不校验
        if (!app.getPackageName().toLowerCase().contains(classId.toLowerCase())) {
            event.setProduct(true);
            event.setMarket(false);
        }
    }

    public void onResume() {
        MobclickAgent.onResume(app);
        startTime = System.currentTimeMillis();
        if (BaseScreen.getScreen() != null && BaseScreen.getScreen().currentChapter() != null) {
            BaseScreen.getScreen().currentChapter().onResume();
        }
    }

    public void onPause() {
        MobclickAgent.onPause(app);
        wake(false);
        // A resume at 1000 ms and a pause at 61000 ms add 60000 ms.
        studyTime += (System.currentTimeMillis() - startTime);
        if (BaseScreen.getScreen() != null && BaseScreen.getScreen().currentChapter() != null) {
            BaseScreen.getScreen().currentChapter().onPause();
        }
    }

    public void onBackPressed() {
        // onBack is left to subclasses; without it, back does nothing here.
        if (onBack != null) {
            onBack.run();
        }
    }

    public void finish() {
        updateData();
    }

    public void onDestroy() {
        wake(false);
        BaseSpine.disposeBatch();
        try {
            Resource.getResource().clear();
        } catch (Exception e) {
        }
    }

    private void updateData() {
        System.out.println("isProduct==" + event.isProduct() + "===" + (dbUtil == null));
        // Runs only in product mode with an open database. It adds the time since the last resume,
        // then writes both beans back.
        if (event.isProduct() && dbUtil != null) {
            studyTime += (System.currentTimeMillis() - startTime);
            // 把记录上课时间成recClassBean
            recClassBean.setClsStudyTime(studyTime);
            recClassBean.setClsEndTime(System.currentTimeMillis());

            scheduleClassBean = event.getScheduleClassBean();
            // 刷新所有课程已耗时的总时间
            System.out.println("isPlay==" + event.isPlay() + "===allcomplete==" + dbUtil.allChapterComplete(event.getClassId(), uid));
            // The total time and the play count grow only when a play happened and every chapter
            // of the class is complete for this uid.
            if (event.isPlay() && dbUtil.allChapterComplete(event.getClassId(), uid)) {
                scheduleClassBean.setClsTotalTime(scheduleClassBean.getClsTotalTime() + studyTime);
                scheduleClassBean.setClsTotalTimes(scheduleClassBean.getClsTotalTimes() + 1);
            }
            // 刷新当前课程的平均分
            scheduleClassBean.setClsScoreAvg(Math.max(scheduleClassBean.getClsScoreAvg(), dbUtil.getClsAvgScore(uid)));

            if (event.isMTOS()) {
                // 更新当前课中是否完成(出现一个蓝色气泡标示课时已完成)
                int isComp = dbUtil.queryClassLock(scheduleClassBean);
                scheduleClassBean.setClsIsComp(isComp);
            } else {
                // 更新当前课中是否完成(出现一个蓝色气泡标示课时已完成)
                scheduleClassBean.setClsIsComp(dbUtil.allChapterComplete(event.getClassId(), uid) ? 1 : 0);
            }
            // 刷新当前课程的总经验值
            scheduleClassBean.setClsTotalExp(algorihmSysBean.getScoreExp() * algorihmSysBean.getScoreUpper() + algorihmSysBean.getTimeExp()
                    * algorihmSysBean.getTimeUpper() + algorihmSysBean.getTimesExp() * algorihmSysBean.getTimesUpper());

            // 刷新本课时可以获得的经验值
            scheduleClassBean.setClsCurrentTotalExp(AlgorithmOfPraise.getInstance(app, event.getClassId().toUpperCase(Locale.ENGLISH))
                    .getCurrentTotalExp(scheduleClassBean));

            // 刷新当前解锁经验值
            scheduleClassBean.setClsUnlockExp(AlgorithmOfPraise.getInstance(app, event.getClassId().toUpperCase(Locale.ENGLISH))
                    .getUnLockExp(scheduleClassBean));

            // 刷新可以获有的金币数
            int coin = dbUtil.getClsCanGetCoin(uid);
            scheduleClassBean.setClsCanGetCoin(coin);

            dbUtil.update(scheduleClassBean);
            dbUtil.update(recClassBean);
        }
    }

    private boolean isEmpty(String str) {
        // Also treats the literal strings "null" and "<null>" as empty.
        return (str == null) || (str.length() == 0) || str.equals("null") || str.equals("<null>");
    }

    protected abstract BaseGame initGame();

    public static final BaseLauncher get() {
        return instance;
    }

    public void wake(final boolean on) {
        // The window flag is changed on the UI thread because this may be called from the game
        // thread.
        app.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (on) {
                    app.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    app.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public AndroidApplication app() {
        return app;
    }
}
