/*
 * A scene2d Stage for one game screen that tracks the music it plays, a wrong-answer count per id
 * and optional user data. Depending on BaseGame.EVENT, its viewport either fills the height and
 * crops the sides or stretches to the screen, and getOffset reports where the visible edges fall.
 * hide and dispose release the registered music.
 */
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashMap;
import java.util.Map;

public class BaseStage extends Stage {
	private Runnable onFinish;
	private String name;
	private Array<Music> musics = new Array<Music>();
	private Array<BaseMusic> baseMusics = new Array<BaseMusic>();
	private Map<String,Integer> wrongs=new HashMap<String, Integer>();
	private Object userData;
	private BaseMusic bgm;
	private BaseSound sounds;

	public BaseStage(String name) {
		this(name, BaseGame.WIDTH, BaseGame.HEIGHT);
	}
	
	public BaseStage(String name, float width, float height){
		this(name,width,height,null);
	}
	
	public BaseStage(String name, float width, float height,Object object) {
		// With fillY the stage height always fills the screen and the sides are cropped or padded;
		// otherwise the stage is stretched to the screen.
		super(BaseGame.EVENT.isNew() ? new ScalingViewport(Scaling.fillY, width, height) :
			new StretchViewport(width, height));
		setName(name);
		userData=object;
	}
	
	protected void fitScreen() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		float ratio = w / h;
		// The camera view takes the screen's aspect ratio and fits inside the stage world,
		// centred. Example: a 1280×720 stage on a 2400×1080 screen gives a 1280×576 view shifted
		// up 72 units.
		if (ratio > getWidth() / getHeight()) {
			w = getWidth();
			h = w / ratio;
		} else {
			h = getHeight();
			w = h * ratio;
		}

		OrthographicCamera otCam = (OrthographicCamera) getCamera();
		otCam.setToOrtho(false, w, h);
		otCam.translate(new Vector2((getWidth() - w) / 2, (getHeight() - h) / 2));
		otCam.update();
	}

	// 2:top
	// 8:left
	// 16:right
	// other: 0
	public float getOffset(int align) {
		float f = 0;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float screenRatio = w / h;
		float stageRatio = getWidth() / getHeight();
		boolean cutX;
		// cutX means the screen is narrower than the stage, so fillY crops the stage's sides.
		if (screenRatio < stageRatio) {
			cutX = true;
		} else {
			cutX = false;
		}
		switch (align) {
		case Align.top:
			f = getHeight();
			break;
		case Align.left:
			if (cutX && BaseGame.EVENT.isNew()) {
				// Half the cropped width. Example: a 1280×720 stage on a 4:3 screen shows 960
				// units, so left is 160 and right is 1120. Combined alignments such as top-left
				// match no case and give 0.
				f = getHeight() * (stageRatio - screenRatio) / 2;
			}
			break;
		case Align.right:
			if (cutX && BaseGame.EVENT.isNew()) {
				f = getWidth() - getHeight() * (stageRatio - screenRatio) / 2;
			} else {
				f = getWidth();
			}
			break;
		}
		return f;
	}
	
	public void asyncLoad() {
	}
	
	public void addActors(Actor...actors){
		for (Actor actor : actors) {
			addActor(actor);
		}
	}
	
	public void playBgm(String path, float volume) {
		// A negative volume falls back to 0.45; play registers the new music with this stage.
		bgm = new BaseMusic(this, path, volume < 0 ? .45f : volume);
		bgm.play(true);
	}
	
	public void playBgm(String path) {
		playBgm(path, .45f);
	}
	
	public BaseMusic getBgm() {
		return bgm;
	}
	
	public void bgmPause() {
		if (bgm != null) {
			bgm.pause();
		}
	}
	
	public Object getUserData(){
		return userData;
	}
	
	@Override
	public void dispose() {
		// Only direct children that implement Dispose are disposed, then the registered music,
		// before the Stage itself.
		for (Actor actor : getActors()) {
			if (actor instanceof Dispose) {
				((Dispose)actor).dispose();
			}
		}
		
		for (BaseMusic music : baseMusics) {
			music.dispose();
		}
		super.dispose();
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public boolean onBack(){
		return true;
	}
	
	/* stop method */
	public void hide() {
		for (BaseMusic bm : baseMusics) {
			bm.dispose();
		}
		baseMusics.clear();
		
		if (sounds != null) {
			sounds.stop();
		}
	}
	
	public void show() {
	}
	
	public int getScore() {
		return -1;
	}
	
	public void setOnfinish(Runnable onFinish) {
		this.onFinish = onFinish;
	}
	
	public Runnable getOnFinish() {
		return onFinish;
	}
	
	public String getGameId() {
		String packageName = getClass().getPackage().getName();
		// Takes the last package segment, so a stage in package "a.b.puzzle" returns "puzzle".
		String[] split = packageName.split("\\.");
		return split[split.length-1];
	}
	
	public void addmusic(BaseMusic music) {
		baseMusics.add(music);
		// Also stores the libGDX Music, so it must be called after the music is created, as play
		// does; BaseScreen pauses and resumes through that list.
		musics.add(music.getMusic());
	}
	
	public Array<Music> getMusics() {
		return musics;
	}
	
	public Array<BaseMusic> getBaseMusics() {
		return baseMusics;
	}
	
	public void setSounds(BaseSound sounds) {
		this.sounds = sounds;
	}
	public BaseSound getSounds(){
		return sounds;
	}
	public void setWrong(String studyId){
		// Counts repeats per id: the first call stores 1, the second 2.
		int wrongTimes=1;
		if(wrongs.containsKey(studyId)){
			wrongTimes+=wrongs.get(studyId);
		}
		wrongs.put(studyId,wrongTimes);
	}
	public Map<String,Integer> getWrong(){
		return wrongs;
	}
}
