/*
 * Derives experience, unlock state, chapter completion and coin rewards for a class from a
 * configuration bean parsed from JSON. The constructor loads that configuration once before
 * passing itself to init, and every scoring method reads the stored bean. getInstance keeps the
 * first instance built, so later calls return it whatever their arguments.
 */
package cn.mirato.algorithm;

import android.content.Context;
import android.os.Environment;

import cn.mirato.utils.BaseAlogrihm;
import cn.mirato.utils.BaseGame;

import com.alibaba.fastjson.JSONObject;
import com.mirato.bean.AlgorihmSysBean;
import com.mirato.bean.ScheduleChapterBean;
import com.mirato.bean.ScheduleClassBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class AlgorithmOfPraise extends BaseAlogrihm {

	private static AlgorithmOfPraise instance;
	private Context context;
	private AlgorihmSysBean algorihmBean;
	private String classId;

	public AlgorithmOfPraise(Context context, String classId) {
		super();
		this.context = context;
		this.classId = classId;
		// context and classId must be set first, since reading the configuration uses both.
		algorihmBean = getAlgorohmBean(classId);
		init(this);
	}

	public static AlgorithmOfPraise getInstance(Context context, String classId) {
		if (instance == null) {
			instance = new AlgorithmOfPraise(context, classId);
		}
		return instance;
	}

	// 解锁经验
	@Override
	public int getUnLockExp(ScheduleClassBean scheduleClassBean) {
		int score = scheduleClassBean.getClsScoreAvg();// 平均分
		// Total time is divided by 60000 and capped at the time upper bound, and the count is
		// capped likewise. Example: score 80 and time 1,500,000 give 25, capped to 20 if that is
		// the bound, and 7 plays capped to 5 give 80*scoreExp + 20*timeExp + 5*timesExp.
		int time = (int) (scheduleClassBean.getClsTotalTime() / 1000 / 60) > algorihmBean.getTimeUpper() ? algorihmBean
				.getTimeUpper() : (int) (scheduleClassBean.getClsTotalTime() / 1000 / 60);// 有效时间
		int times = scheduleClassBean.getClsTotalTimes() > algorihmBean
				.getTimesUpper() ? algorihmBean.getTimesUpper()
				: scheduleClassBean.getClsTotalTimes();// 有效次数
		return score * algorihmBean.getScoreExp() + time
				* algorihmBean.getTimeExp() + times * algorihmBean.getTimesExp();
	}

	// 获取算法配置
	@Override
	public AlgorihmSysBean getAlgorohmBean(String classId) {
		AlgorihmSysBean algorihmSysBean = null;
		try {
			String str = readTextFromSDcard();
			// Any failure in reading or parsing is printed and leaves the result null.
			algorihmSysBean = JSONObject.parseObject(str,
					AlgorihmSysBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return algorihmSysBean;
	}

	private final String filePath = Environment.getExternalStorageDirectory()
			+ "/elrotro/";

	public String File2String(String classId) {
		String res = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(
					filePath + classId + ".json")));
			String line;
			while ((line = br.readLine()) != null) {
				// Each line is preceded by a newline, so a non-empty result starts with one; on an
				// exception the text read so far is returned.
				res += "\n" + line;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				readTextFromSDcard();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return res;
	}

	// 获取课程状态
	@Override
	public int getClassLock(ScheduleClassBean scheduleClassBean) {
		if (getUnLockExp(scheduleClassBean) >= algorihmBean.getUnLockExp())
			return 1;
		else
			return 0;
	}

	// 获取当前经验
	@Override
	public int getCurrentTotalExp(ScheduleClassBean scheduleClassBean) {
		return scheduleClassBean.getClsScoreAvg()
				* algorihmBean.getScoreExp()
				+ (int) ((scheduleClassBean.getClsTotalTime() / 1000 / 60f) * algorihmBean
						.getTimeExp()) + scheduleClassBean.getClsTotalTimes()
				* algorihmBean.getTimesExp();
	}

	@Override
	public int getChapterComp(Object scheduleChapterBean) {
		String chID = ((ScheduleChapterBean) scheduleChapterBean).getChId();
		// The threshold is looked up in the configuration's chapter map by the chapter's id.
		if (((ScheduleChapterBean) scheduleChapterBean).getChScoreHighest() >= algorihmBean
				.getChMap().get(chID).getSysChLockScore()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getCoinNum(int chStudyTimes, String chID) {
		double coin = algorihmBean.isK6() ? algorihmBean.getChMap().get(chID)
				.getSysChDifficulty() * algorihmBean.getCoin() : 1
				* algorihmBean.getCoin();
		// Example: coin 10 and difficulty 2 with K6 give 20; with K7 and a factor of 0.5, three
		// study times give 2.5, truncated to 2; a minimum of 0.3 gives a floor of 3, which is
		// returned.
		int decayed = (int) (coin * Math.pow(algorihmBean.isK7() ? algorihmBean
				.getSysCoinX() : 1, chStudyTimes));
		int floor = (int) (algorihmBean.getChMap().get(chID).getSysChMinCoin() * algorihmBean
				.getCoin());
		return Math.max(decayed, floor);
	}

	private String readTextFromSDcard() throws Exception {
		InputStreamReader is;
		// A package name containing the class id, ignoring case, selects the bundled asset;
		// otherwise the file is read from the class's folder under the event path.
		if (context.getPackageName().toLowerCase(Locale.ENGLISH)
				.contains(classId.toLowerCase(Locale.ENGLISH)))
			is = new InputStreamReader(context.getAssets().open(
					"SystemConfiguration.json"));
		else
			is = new InputStreamReader(new FileInputStream(
					BaseGame.EVENT.getAbsPath() + File.separator + classId
							+ File.separator + "SystemConfiguration.json"));
		BufferedReader reader = new BufferedReader(is);
		StringBuffer buffer = new StringBuffer("");
		String str;
		while ((str = reader.readLine()) != null) {
			buffer.append(str);
			buffer.append("\n");
		}
		reader.close();
		return buffer.toString();
	}

	@Override
	public AlgorihmSysBean getAlgorihmBean() {
		return algorihmBean;
	}
}
