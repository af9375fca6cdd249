/*
 * A chapter-selection button built from a Spine animation, with a coin counter above it. Clicking
 * a locked button shakes it and plays a locked voice line. Clicking an unlocked one plays the
 * click animation, and when that ends it posts a task that opens chapter index+1. The static busy
 * flag is shared by every instance and starts true, so no click can enter a chapter until setLock
 * has run on some instance. The task that opens the chapter clears busy again.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.widget.ChapterManager;
import com.elrotro.widget.SpineGroup;

public class ChapterGroup extends BaseGroup {

	private static final String lock = "idle1";//加锁
	private static final String click = "idle2";//点击
	private static final String unlock = "idle3";//完成
	protected boolean locked;
	/**
	 * Static, so one pending chapter entry blocks clicks on every button.
	 */
	private static boolean busy=true;
	private int index;
	private Coin coin;
	private SpineGroup button;
	public ChapterGroup(final int index, String path,String skin,float scale) {
		this.index=index;
		// Names are 1-based, e.g. index 0 gives "ch1".
		setName("ch"+(index+1));
		button=new SpineGroup(path,scale);
		if(skin!=null)button.getSpine().getSkeleton().setSkin(skin);
		button.setSizeToSpine();
		button.getSpine().setMixTime(0);
		button.playAnim(lock,false);
		setSize(button.getWidth(),button.getHeight());
		coin=new Coin();
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MainStage.getInstance().getSounds().play("click",false);
				if(locked){
					enterForbid();
				}else if(getStage().getRoot().getActions().size==0&&!busy){//防止第二次进入
					busy=true;
					button.playAnim(click,false,0,new Runnable() {
					
						@Override
						public void run() {
							// Defers the chapter switch to the next frame through the
							// application's runnable queue.
							Gdx.app.postRunnable(new Runnable(){
								@Override
								public void run(){
									ChapterManager.getInstance().gotoChapter(getIndex()+1);
									busy=false;
									
								}
							});
							
						}
					});
				}
			}
		});
		// Centred horizontally; the coin's centre sits 10 units plus half its height above the
		// top, so its bottom edge is 10 units above the button.
		coin.setPosition(getWidth()/2, getHeight()+10+coin.getHeight()/2, Align.center);
		// The coin is attached only when not in market mode, but it is still created and
		// positioned.
		if(!BaseGame.EVENT.isMarket())addActor(coin);
		addActor(button);
	}

	protected void setCoin(int coin) {
		this.coin.setCoin(coin);
	}
	protected void setLock(boolean lock) {
		locked = lock;
		busy=false;
		// A running click animation is not cut off; only the locked flag and busy change.
		if(!button.getSpine().isPlay(click))
			if(lock)
				button.playAnim(ChapterGroup.lock,true);
			else
				button.playAnim(ChapterGroup.unlock,true);
	}
	public boolean isLocked(){
		return locked;
	}
	public void playAnim() {
		// Needs both unlocked and not busy; the completion callback clears busy and makes the coin
		// jump.
		if(!locked&&!busy){
			button.playAnim(click,false,new Runnable(){
				@Override
				public void run() {
					busy=false;
					coin.jump();
				}
			});
				
		}
	}
	
	protected void enterForbid() {
		setOrigin(Align.center);
		final float duration=0.02f;
		// Rotates about the centre set above: 5 repeats of four 0.02 s steps, 0.4 s of shaking.
		addAction(Actions.repeat(5, Actions.sequence(Actions.rotateTo(-5,duration),Actions.rotateTo(0,duration),Actions.rotateTo(5,duration),Actions.rotateTo(0,duration))));
		// The locked voice starts 0.3 s in, near the end of the shake.
		addAction(Actions.delay(0.3f, Actions.run(new Runnable(){
			@Override
			public void run() {
				MainStage.getInstance().getSounds().play("svo_locked", false);
			}})));
	}

	public int getIndex() {
		return index;
	}
}
