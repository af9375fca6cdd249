/*
 * Drives one chapter made of several stages. addStage records each stage class with its
 * constructor arguments. loadStage is polled until every stage has loaded on the background
 * executor. getScore, called directly or through exitOnMid, averages the stage scores; in product
 * mode it also writes the chapter, coin, schedule and wrong-answer records through BaseDb.
 * onResume and onPause keep the study time, and loadStage calls onResume so timing starts with
 * loading. caculateChapterExp then pushes experience and unlock state to MainStage.
 */
package cn.mirato.utils;

import com.mirato.bean.ChapterGetCoinBean;
import com.mirato.bean.RecChapterBean;
import com.mirato.bean.RecWrongBean;
import com.mirato.bean.ScheduleChapterBean;
import com.mirato.bean.ScheduleClassBean;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.elrotro.R.R;
import com.elrotro.access.MainStage;
import com.elrotro.page.PageLoader;
import com.elrotro.page.PageStage;
import com.elrotro.record.RecordStage;
import com.elrotro.widget.BaseSplash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BaseChapter {

	private String chapterId;
	
	/**
	 * Wall-clock milliseconds of the last resume; study time adds the span that starts here.
	 */
	private long startTime;
	
	/**
	 * Milliseconds studied, added to at each pause and at getScore.
	 */
	private long studyTime;
	
	private RecChapterBean recChapterBean;
	
	private ChapterGetCoinBean chapterGetCoinBean;
	
	private BaseSplash splash;
	
	/** 是否中途退出,1:中途结束,0:完成 */
	private int isExit = 0;
	
	/** key=本套题图片名称(例如ch7_xiaobiao2)，value=错误次数 */
	private Map<String, Integer> wrongs = new HashMap<String, Integer>();
	
	/**
	 * Copy of the class schedule built in caculateChapterExp to compute experience from.
	 */
	private ScheduleClassBean bean;
	
	private ScheduleChapterBean scheduleChapterBean;
	
	/**
	 * Random id for this run, shared by the chapter record and every wrong record it writes.
	 */
	private String playId;
	
	/**
	 * Sum of all wrong counts, recomputed by wrongMap2WrongBeanList.
	 */
	private int chapterWrongTiems;
	
	private PageLoader pageLoader;
	
	private boolean isGame = true;
	
	/**
	 * Runs the stages' asyncLoad calls and is disposed together with the chapter.
	 */
	protected BaseAsyncExe exe = new BaseAsyncExe(10);
	
	public BaseChapter(String chapterId, boolean isGame){
		this.setChapterId(chapterId);
		this.isGame = isGame;
		stages = new Array<BaseStage>();
		classes = new Array<Class<? extends BaseStage>>();
		args = new Array<Object[]>();
		playId = UUID.randomUUID().toString();
		initDb();
	}
	
	public BaseChapter(String chapterId){
		this(chapterId, true);
	}
	
	/**
	 * The schedule bean is read from BaseDb once per chapter; outside product mode all three beans
	 * stay null and getScore doesn't touch them.
	 */
	private void initDb() {
		if(BaseGame.EVENT.isProduct()){
			recChapterBean = new RecChapterBean();
			chapterGetCoinBean = new ChapterGetCoinBean();
			scheduleChapterBean = BaseDb.getInstance().getScheduleChapterBean(BaseGame.EVENT.getUid(), chapterId);
		}
	}

	private Array<BaseStage> stages;
	
	/**
	 * classes and args are index-aligned, one entry per addStage call; stages only receives the
	 * stages that were constructed successfully.
	 */
	private Array<Class<? extends BaseStage>> classes;
	
	private Array<Object[]> args; 
	
	/**
	 * @Description: 添加分阶段
	 * @param clz 类型信息
	 * @param arg 构造参数值
	 */
	public void addStage(Class<? extends BaseStage> clz, Object... arg) {
		classes.add(clz);
		args.add(arg);
		// Resource directories are registered here, before loadStage creates any stage.
		if(clz == RecordStage.class){
			Resource.getResource().addDir(R.common.record_.recordStage.class);
		}else if(clz == PageStage.class){
			Resource.getResource().addDir(R.common.page.class);
			// For PageStage the last constructor argument must be the PageLoader; any other type
			// throws ClassCastException here.
			pageLoader = (PageLoader) arg[arg.length - 1];
		}
	}
	
	public PageLoader getPageLoader() {
		return pageLoader;
	}
	
	private boolean[] loadFinishs;
	
	/**
	 * Call this repeatedly. The first call builds the stages and submits their loads, then returns
	 * false. Later calls return true once every flag is set. A stage whose constructor throws is
	 * left out; one whose asyncLoad throws leaves its flag false. With no classes, every call
	 * returns false. The flags are read and written under this chapter's lock.
	 */
	public synchronized boolean loadStage(){
		// A non-empty stages array means loading has started, so later calls only poll the flags.
		if(stages.size > 0){
			for(int i = 0; i < loadFinishs.length; i ++){
				if(!loadFinishs[i]){
					return false;
				}
			}
			return true;
		}
		loadFinishs = new boolean[classes.size];
		for(int i = 0; i < classes.size; i ++){
			// getConstructor needs exact parameter classes, so each argument's runtime class must
			// match the declared type; a constructor declared with a supertype or a primitive is
			// not found, and that stage is skipped.
			Class<?>[] types = new Class<?>[args.get(i).length];
			for(int j = 0; j < types.length; j ++){
				types[j] = args.get(i)[j].getClass();
			}
			final int index = i;
			try {
				final BaseStage stage = classes.get(index).getConstructor(types).newInstance(args.get(index));
				stages.add(stage);
				exe.submit(new AsyncTask<Boolean>() {
					
					@Override
					public Boolean call() throws Exception {
						try {
							stage.asyncLoad();
							// Locked on the chapter because loadStage reads the flags under the
							// same monitor.
							synchronized (BaseChapter.this) {
								BaseChapter.this.loadFinishs[index] = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				});
			}catch(Exception e){
				System.out.println(chapterId + "-" + classes.get(i).getName() + " : " + args);
				e.printStackTrace();
				// A failed stage is marked as done so it does not block the poll forever.
				loadFinishs[i] = true;
			}
		}
		// Study time restarts at zero, and the clock starts when loading is kicked off.
		studyTime = 0;
		onResume();
		return false;
	}
	
	public Array<BaseStage> getStages() {
		return stages;
	}
	
	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void dispose() {
		for(BaseStage stage : stages){
			if(stage != null){
				stage.dispose();
			}
		}
		// The resource directory is the nested class R<classId>$<chapterId> under com.elrotro.R,
		// with the class id lowercased.
		String className = "com.elrotro.R.R" + BaseGame.EVENT.getClassId().toLowerCase(Locale.ENGLISH) + "$" + chapterId;
		Resource.getResource().removeDir(className);
		exe.dispose();
	}

	/**
	 * 获取开始时间
	 * @return	long:开始时间
	 */
	public long getStartTime() {
		return startTime;
	}
	
	public void onPause(){
		// getScore later adds the time since the last resume.
		studyTime += System.currentTimeMillis() - startTime;
	}
	
	public void onResume(){
		startTime = System.currentTimeMillis();
	}
	
	public void exitOnMid(){
		// Marks the run as exited, so in product mode getScore writes only the chapter record: no
		// coins, schedule update, wrong records or experience.
		isExit = 1;
		getScore();
	}

	/**
	 * 得到该chmodule中的得分
	 * @return	int：得分
	 */
	public int getScore(){
		// Stages reporting a negative score are left out of the average. Scores 80, -1 and 60 give
		// (80 + 60) / 2 = 70 with integer division; with no counted stage the result is 100.
		int score = 0;
		int size = 0;
		for(BaseStage stage : stages){
			int sc = stage.getScore();
			System.out.println(stage.getClass().getSimpleName() + "得分:" + sc);
			if(sc >= 0){
				score += sc;
				size ++;
			}
		}
		score = size == 0 ? 100 : score / size;
		System.out.println(getChapterId() + "平均得分：" + score);
		// Adds the span since the last resume to the pause spans already summed.
		studyTime += System.currentTimeMillis() - startTime;
		int lastHighScore = 0;
		if(BaseGame.EVENT.isProduct()){
			//获取当前毫秒值
			long systemTime = System.currentTimeMillis();
			//往数据库中存取数据
			lastHighScore = scheduleChapterBean.getChScoreHighest();
			String uid = BaseGame.EVENT.getUid();
			String classId = BaseGame.EVENT.getClassId();
			chapterGetCoinBean.setUid(uid);
			chapterGetCoinBean.setClassId(classId);
			chapterGetCoinBean.setChId(chapterId);
			chapterGetCoinBean.setGetTime(systemTime);
			recChapterBean.setChId(chapterId);
			recChapterBean.setClsId(classId);
			recChapterBean.setUid(uid);
			recChapterBean.setChEndTime(systemTime);
			recChapterBean.setChStartTime(startTime);
			recChapterBean.setChIsExist(isExit);
			recChapterBean.setPlayId(playId);
			if(isExit != 1){//游戏结束
				//获得金币
				int coin = BaseDb.getInstance().getChCanGetCoin(scheduleChapterBean.getChTotalTimes(), chapterId);
				chapterGetCoinBean.setChCoin(coin);
				recChapterBean.setChCoin(coin);
				//更新用户表中totalCoin
				BaseDb.getInstance().updateTotalCoin(uid, coin);
				BaseDb.getInstance().update(chapterGetCoinBean);
				//更新题的canGet
				scheduleChapterBean.setChCanGetCoin(BaseDb.getInstance().getChCanGetCoin(scheduleChapterBean.getChTotalTimes() + 1, chapterId));
				scheduleChapterBean.setChTotalTimes(scheduleChapterBean.getChTotalTimes() + 1);
				// The best score keeps the maximum, and the total time adds this run's study time.
				scheduleChapterBean.setChScoreHighest(Math.max(scheduleChapterBean.getChScoreHighest(), score));
				scheduleChapterBean.setChTotalTime(scheduleChapterBean.getChTotalTime() + studyTime);
				// getChapterComp sees the bean after the count, best score and time have been
				// updated, so it must stay after those setters.
				scheduleChapterBean.setChIsComp(BaseDb.getInstance().getAlgorithmOfPraise().getChapterComp(scheduleChapterBean));
				BaseDb.getInstance().update(scheduleChapterBean);
				//更新错误记录
				BaseDb.getInstance().updateWrongBean(wrongMap2WrongBeanList(classId, uid));
				recChapterBean.setChScore(score);
				recChapterBean.setChWrongTimes(chapterWrongTiems);
				caculateChapterExp(score, lastHighScore);
			}
			// Written in both branches, so a mid-exit still stores a record with start time, end
			// time and the exit flag, but with no score or coin.
			BaseDb.getInstance().update(recChapterBean);
		}else{
			// Outside product mode lastHighScore stays 0.
			caculateChapterExp(score, lastHighScore);
		
		}
		return score;
	}

	/**
	 * @description:[计算过关的经验]
	 * @param score
	 * @param lastHighScore
	 */
	private void caculateChapterExp(int score, int lastHighScore) {
		boolean unlock = false;
		// With isGame false nothing is computed. In market mode a Preferences store per class id
		// keeps the best score for each chapter id.
		if(isGame){
			if(BaseGame.EVENT.isMarket()){
				Preferences p = Gdx.app.getPreferences("elrotro_market_" + BaseGame.EVENT.getClassId());
				int highScore = p.getInteger(chapterId, 0);
				p.putInteger(chapterId, Math.max(score, highScore));
				p.flush();
			}else{
				// The cast binds to studyTime before the divisions, giving 10 per whole minute: a
				// score of 70 with 150000 ms studied gives 700 + 2 * 10 = 720.
				int exp = score * 10 + (int)studyTime / 1000 / 60 * 10;
				if(BaseGame.EVENT.isProduct()){
					int lockScore = BaseDb.getInstance().getAlgorihmSysBean().getChMap().get(getChapterId()).getSysChLockScore();
					// Unlocks only when this run is the first to reach the chapter's lock score.
					if(score >= lockScore && lastHighScore < lockScore){
						unlock = true;
					}
					ScheduleClassBean clsBean = BaseGame.EVENT.getScheduleClassBean();
					bean = new ScheduleClassBean();
					bean.setClsScoreAvg(clsBean.getClsScoreAvg());
					bean.setClsTotalTime(clsBean.getClsTotalTime());
					bean.setClsTotalTimes(clsBean.getClsTotalTimes() + 1);
					// The class average grows by this run's improvement over the previous best,
					// divided by the number of chapters; with no improvement it stays unchanged.
					bean.setClsScoreAvg(bean.getClsScoreAvg() + (Math.max(lastHighScore, score) - lastHighScore) / MainStage.getInstance().getChapters().length);
					bean.setClsTotalTime(bean.getClsTotalTime() + studyTime);
					// In product mode the locally computed exp is replaced by the praise
					// algorithm's total for the updated copy.
					exp = BaseDb.getInstance().getAlgorithmOfPraise().getCurrentTotalExp(bean);
					if(unlock){
						// Chapter ids are parsed as "ch" followed by a number, so "ch7" unlocks
						// index 7.
						MainStage.getInstance().setUnlockIndex(Integer.parseInt(getChapterId().replace("ch", "")));
					}
				}
				// Experience slots are zero-based, so "ch7" stores its value at index 6.
				MainStage.getInstance().setExp(Integer.parseInt(getChapterId().replace("ch", "")) - 1, exp);
			}
		}
	}

	public RecChapterBean getChRecBean(){
		return recChapterBean;
	}
	
	public BaseSplash getSplash() {
		return splash;
	}

	public void setSplash(BaseSplash splash) {
		this.splash = splash;
	}
	
	/**
	 * 功能：把各阶段的错误次数汇总到wrongs
	 */
	private void getWrongs(){
		for(BaseStage stage : stages){
			// putAll overwrites, so when two stages report the same key the later stage's count
			// wins; entries also remain in wrongs across calls.
			wrongs.putAll(stage.getWrong());
		}
	}
	
	/**
	 * 
	 * @description:[功能：把错误次数转换成错误记录列表，并累计本章的错误次数]
	 */
	private List<RecWrongBean> wrongMap2WrongBeanList(String classId, String uid) {
		List<RecWrongBean> wrongList = new ArrayList<RecWrongBean>();
		getWrongs();
		Set<String> keySet = wrongs.keySet();
		Iterator<String> it = keySet.iterator();
		RecWrongBean recWrongBean;
		String studyId;
		// Reset here so the sum covers only the current map.
		chapterWrongTiems = 0;
		while(it.hasNext()){
			studyId = it.next();
			recWrongBean = new RecWrongBean();
			recWrongBean.setChId(chapterId);
			recWrongBean.setStudyId(studyId);
			recWrongBean.setChWrongTimes(wrongs.get(studyId));
			recWrongBean.setPlayId(playId);
			recWrongBean.setUid(uid);
			recWrongBean.setClassId(classId);
			recWrongBean.setWrongTime(System.currentTimeMillis());
			wrongList.add(recWrongBean);
			chapterWrongTiems += wrongs.get(studyId);
		}
		return wrongList;
	}
}
