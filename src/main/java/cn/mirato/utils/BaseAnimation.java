/*
 * Plays frame animations as a scene2d widget. Animations are registered under names; play either
 * starts one at once or queues it. act advances a clock and, when the current animation ends a
 * cycle, moves to the next queued animation or falls back to the default one. setCurrent is the
 * single place that switches animations: it resets the clock and resizes the widget around its
 * center to fit the new first frame. draw picks the frame for the clock and draws it unscaled at
 * the widget's position.
 */
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * 说明： 角色动画
 */
public class BaseAnimation extends Widget implements Dispose {
	/**
	 * Animation being drawn; it stays null until play, setDefaultAnim or act picks one.
	 */
	private Animation<TextureRegion> currentAnim;
	private Animation<TextureRegion> defaultAnim;
	/**
	 * Queue of animations waiting for the current one to end, index-aligned with nextPlayMode, so
	 * removing index 0 from both pops one entry.
	 */
	private Array<Animation<TextureRegion>> nextAnims = new Array<Animation<TextureRegion>>();
	private Array<PlayMode> nextPlayMode = new Array<Animation.PlayMode>();
	private TextureRegion currentFram;
	/**
	 * Seconds since the current animation was set; only setCurrent resets it.
	 */
	private float stateTime = 0;
	private HashMap<String, Animation<TextureRegion>> anims = new HashMap<String, Animation<TextureRegion>>();
	
	public void setDefaultAnim(Animation<TextureRegion> defaultAnim) {
		// If the old default is showing (or both are null), the new default replaces it at once;
		// otherwise it is only used when act next falls back to it.
		if(currentAnim == this.defaultAnim){
			setCurrent(defaultAnim);
		}
		this.defaultAnim = defaultAnim;
	}
	
	public void add(String name, String path, PlayMode mode) {
		// The sheet layout is read from the text between the first and last dot of the path, in
		// the form <columns>x<rows>f<frames>d<millis>; for example "a.4x2f6d100.png" gives w=4,
		// h=2, f=6, d=100.
		String form = path.substring(path.indexOf(".") + 1, path.lastIndexOf("."));
		int w = Integer.parseInt(form.substring(0, form.indexOf("x")));
		int h = Integer.parseInt(form.substring(form.indexOf("x") + 1, form.indexOf("f")));
		int f = Integer.parseInt(form.substring(form.indexOf("f") + 1, form.indexOf("d")));
		int d = Integer.parseInt(form.substring(form.indexOf("d") + 1, form.length()));
		TextureRegion region = new TextureRegion((Texture) Resource.getResource().get(path));
		// Cuts the texture into a grid of equal cells, h rows by w columns; a 400x200 texture with
		// w=4 and h=2 gives 100x100 cells.
		TextureRegion[][] regions = region.split(region.getRegionWidth() / w, region.getRegionHeight() / h);
		TextureRegion[] keyFrames = new TextureRegion[f];
		for (int i = 0; i < keyFrames.length; i++) {
			// Frames are taken row by row: index i is in row i / w and column i % w, so frame 5 of
			// a 4-column sheet is row 1, column 1.
			keyFrames[i] = regions[i / w][i % w];
		}
		// d is in milliseconds, so 100 becomes a frame duration of 0.1 seconds.
		Animation<TextureRegion> anim = new Animation<TextureRegion>(d / 1000f, keyFrames);
		anim.setPlayMode(mode);
		anims.put(name, anim);
	}
	
	public void add(String name, PlayMode mode, float deltaTime, TextureRegion[] regions){
		Animation<TextureRegion> anim = new Animation<TextureRegion>(deltaTime, regions);
		anim.setPlayMode(mode);
		anims.put(name, anim);
	}
	
	/**
	 * @description:[自定义的动画，用一组资源图片路径来表示]
	 * @param name 标签
	 * @param mode 播放模式
	 * @param deltaTime 每帧时间
	 * @param resources 格式为数组
	 */
	public void add(String name, PlayMode mode, float deltaTime, String... resources){
		TextureRegion[] keyFrams = new TextureRegion[resources.length];
		for(int i = 0; i < resources.length; i ++){//帧图共用图片路径时复用同一帧
			for(int j = 0; j < i; j++){
				// Sharing is decided by reference (==): only an earlier entry that is the same
				// String object lends its region.
				if(resources[i] == resources[j]){
					keyFrams[i] = keyFrams[j];
					break;
				}
			}
			if(keyFrams[i] == null){
				keyFrams[i] = new TextureRegion((Texture) Resource.getResource().get(resources[i]));
			}
		}
		Animation<TextureRegion> anim = new Animation<TextureRegion>(deltaTime, keyFrams);
		anim.setPlayMode(mode);
		anims.put(name, anim);
	}
	
	public void add(String name, String path){
		add(name, path, PlayMode.NORMAL);
	}
	
	public Animation<TextureRegion> getAnim(String name){
		return anims.get(name);
	}
	
	public Animation<TextureRegion> currentAnim(){
		return currentAnim;
	}
	
	/**
	 * With nothing current, the animation starts at once. With now set, it replaces the current
	 * one and drops the whole queue. Otherwise it is queued behind earlier entries, and its mode
	 * is applied only when act dequeues it. The mode is stored on the shared Animation, so it
	 * stays in effect for later plays of that name.
	 */
	public void play(String name, boolean now, PlayMode mode){
		if(currentAnim == null){
			setCurrent(anims.get(name));
			anims.get(name).setPlayMode(mode);
		}else if(now){
			setCurrent(anims.get(name));
			anims.get(name).setPlayMode(mode);
			nextAnims.clear();
			nextPlayMode.clear();
		}else{
			nextAnims.add(anims.get(name));
			nextPlayMode.add(mode);
		}
	}
	
	public void play(String name) {
		play(name, PlayMode.NORMAL);
	}

	/**
	 * 
	 * @description:[重复播放动画]
	 * @param name 标签
	 * @param times 次数
	 */
	public void play(String name, int times) {
		// Queues the animation times times; if nothing is current, the first copy starts at once.
		// A count of zero or less adds nothing.
		for(int i = 0; i < times; i ++){
			play(name, PlayMode.NORMAL);
		}
	}
	
	public void play(String name, PlayMode mode) {
		play(name, false, mode);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Advances by Gdx.graphics frame time, not by the delta argument.
		stateTime += Gdx.graphics.getDeltaTime();
		// Animations switch only right after a cycle ends. A looping animation with an empty queue
		// simply keeps looping.
		if(currentAnim != null && currentFinish()){
			if(nextAnims != null && nextAnims.size > 0){
				setCurrent(nextAnims.first());
				// The queued mode is applied before both queues drop their head, which keeps the
				// two queues aligned.
				nextAnims.first().setPlayMode(nextPlayMode.removeIndex(0));
				nextAnims.removeIndex(0);
			}else if(currentAnim.getPlayMode() == PlayMode.NORMAL && defaultAnim != null){
				setCurrent(defaultAnim);
			}
		}else{
			// Starts the default when nothing has been played yet.
			if(currentAnim == null && defaultAnim != null){
				setCurrent(defaultAnim);
			}
		}
	}
	
	private void setCurrent(Animation<TextureRegion> anim) {
		stateTime = 0;
		currentAnim = anim;
		refreshSize();
	}

	public boolean currentFinish(){
		// True during the first frame-duration window after each completed cycle past the first.
		// With 6 frames of 0.1 s (duration 0.6), stateTime 0.65 gives 0.05 < 0.1 and counts as
		// finished, while 0.75 gives 0.15 and does not.
		return stateTime > currentAnim.getAnimationDuration() && stateTime % currentAnim.getAnimationDuration() < currentAnim.getFrameDuration();
	}

	private void refreshSize(){
		float width = getWidth();
		float height = getHeight();
		// The widget size follows the first key frame of the new animation.
		setSize(currentAnim.getKeyFrames()[0].getRegionWidth(), currentAnim.getKeyFrames()[0].getRegionHeight());
		// Shifts the position by half the size change so the center stays put: a 100x100 widget at
		// (0,0) that becomes 120x80 moves to (-10,10), and its center stays at (50,50).
		setPosition(getX() - (getWidth() - width) * 0.5f, getY() - (getHeight() - height) * 0.5f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		if(currentAnim != null){
			// The frame is chosen from stateTime and the animation's own play mode.
			currentFram = currentAnim.getKeyFrame(stateTime);
			batch.draw(currentFram, getX(), getY());
		}
	}

	@Override
	public void dispose() {
	}
}
