/*
 * Holds the settings a run is launched with: class id, design size, class type, user, schedule and
 * record beans and reward bases. It also provides default platform hooks that print, do nothing or
 * open a browser. init must run first, because isNew and the size depend on classId. The product,
 * MTOS and market flags are static, so setting them on any instance changes them for all
 * instances.
 */
package cn.mirato.utils;

import com.mirato.bean.RecClassBean;
import com.mirato.bean.ScheduleClassBean;
import com.badlogic.gdx.Application;
import com.elrotro.videoPlayer.VideoPlayer;

import java.awt.Desktop;
import java.net.URI;
import java.util.Locale;

/**
 * 说明：事件传递
 */
public class BaseEvent {
	private String classId;
	private ClassType classType;
	private float width, height;
	private String uid;	//用户id
	/**
	 * Static, so the value is shared by every BaseEvent instance.
	 */
	private static boolean PRODUCT;
	private static boolean MTOS;
	private boolean isPlay = false;
	private RecClassBean recClassBean;
	private ScheduleClassBean scheduleClassBean;
	private int baseCoin; 
	private int baseTimeExp;
	private int baseCountExp;
	private int baseScoreExp;
	private static boolean MARKET;
	private boolean isSuperUser;
	private boolean isTeacher;
	private String absPath;
	
	public void init(float width, float height, String className){
		// Lowercased with Locale.ENGLISH so the parsing below doesn't depend on the device locale.
		classId = className.toLowerCase(Locale.ENGLISH);
		// Newer classes keep the size passed in; older ones get a fixed 1280x800.
		if(isNew()){
			this.width = width;
			this.height = height;
		}else{
			this.width = 1280;
			this.height = 800;
		}
		// The first match in this order wins, and an id that matches none leaves classType
		// unchanged.
		if(classId.contains("en")){
			classType = ClassType.EN;
		}else if(classId.contains("lo")){
			classType = ClassType.LO;
		}else if(classId.contains("ma")){
			classType = ClassType.MA;
		}else if(classId.contains("rz")){
			classType = ClassType.RZ;
		}
	}
	
	public boolean isNew(){
		// Reads the type from characters 3-4 and a number from characters 5-7, so the id needs at
		// least 8 characters with digits in that range. For example, "abcma010" gives type "ma"
		// and number 10, which is not above 14, so the class is not new. Any type other than the
		// four listed always counts as new.
		String classType = classId.substring(3, 5);
		System.out.println("classId-->" + classId);
		int classNum = Integer.parseInt(classId.substring(5, 8));
		return (!classType.equals("en") || classNum > 12) && (!classType.equals("ma") || classNum > 14) 
				&& (!classType.equals("lo") || classNum > 18) && (!classType.equals("rz") || classNum > 12);
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	public String getClassId() {
		return classId;
	}
	
	public ClassType getClassType() {
		return classType;
	}
	
	/**
	 * 弹窗
	 */
	public void showText(String text, int time){
		// Only prints the text; the time argument is not used.
		System.out.println(text);
	}
	
	public void setOnBack(Runnable run){
		
	}
	
	public enum ClassType{
		EN, MA, LO, RZ
	}
	
	public boolean isProduct() {
		return PRODUCT;
	}
	
	public void setProduct(boolean product) {
		PRODUCT = product;
	}
	
	public boolean isMTOS() {
		return MTOS;
	}

	public void setMTOS(boolean mtos) {
		MTOS = mtos;
	}
	
	public ScheduleClassBean getScheduleClassBean() {
		return scheduleClassBean;
	}
	
	public void setScheduleClassBean(ScheduleClassBean scheduleClassBean) {
		this.scheduleClassBean = scheduleClassBean;
	}
	
	public String getUid() {
		return uid;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public boolean isPlay() {
		return isPlay;
	}
	
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	
	public RecClassBean getRecClassBean() {
		return recClassBean;
	}
	
	public void setRecClassBean(RecClassBean recClassBean) {
		this.recClassBean = recClassBean;
	}
	public void wake(boolean wake){}
	
	public VideoPlayer createVideoPlayer(){
		return new VideoPlayer();
	}
	
	public int getBaseCoin() {
		return baseCoin;
	}
	
	public void setBaseCoin(int baseCoin) {
		this.baseCoin = baseCoin;
	}
	
	public int getBaseTimeExp() {
		return baseTimeExp;
	}
	
	public void setBaseTimeExp(int baseTimeExp) {
		this.baseTimeExp = baseTimeExp;
	}
	
	public int getBaseCountExp() {
		return baseCountExp;
	}
	
	public void setBaseCountExp(int baseCountExp) {
		this.baseCountExp = baseCountExp;
	}
	
	public int getBaseScoreExp() {
		return baseScoreExp;
	}
	
	public void setBaseScoreExp(int baseScoreExp) {
		this.baseScoreExp = baseScoreExp;
	}

	public boolean isMarket() {
		return MARKET;
	}

	public void setMarket(boolean market) {
		MARKET = market;
	}
	
	public void gotoWeb(String url){
		try {
			// Any failure, such as a malformed URI or no desktop browsing support, is swallowed.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
		}
	}
	
	public boolean isSuperUser() {
		return isSuperUser;
	}
	
	public void setSuperUser(boolean isSuperUser) {
		this.isSuperUser = isSuperUser;
	}
	
	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}
	
	public boolean isTeacher() {
		return isTeacher;
	}
	public void setAbsPath(String absPath){
		this.absPath = absPath;
	}
	
	public String getAbsPath(){
		return absPath;
	}
	
	public String getVersion(){
		return "0";
	}

	public void gotoHuaweiMarket(Application app, String packageName) {
	}
}
