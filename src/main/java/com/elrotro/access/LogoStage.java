/*
 * A startup stage that shows a full-screen image while a logo video is prepared behind it. Once
 * prepared, the video plays and the image is removed 0.3 s later. When the video ends, resource
 * loading is finished, isFinish is set, MainScreen's finishLoading is cleared so its render loop
 * resumes, and the stage disposes itself 3 s later. On Android the player is created only after
 * 0.5 s of act time; on other platforms it is created in the constructor. act also calls
 * resource.update every frame, so loading keeps going during the logo.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.videoPlayer.VideoPlayer;

public class LogoStage extends BaseStage{
	private Resource resource;
	BaseImage background;
	Texture backgroundTexture;
	private boolean isFinish;
	private VideoPlayer vp;
	public LogoStage() {
		super("logoStage");
		resource=Resource.getResource();
		// The loaded asset is reused when available; otherwise a texture is made here and kept in
		// backgroundTexture, so dispose frees only what this stage created.
		if(resource.isLoaded("common/ad/rgb565_video.png")){
			background=new BaseImage("common/ad/rgb565_video.png");
		}else{
			background=new BaseImage(backgroundTexture=new Texture(Gdx.files.internal("common/ad/rgb565_video.png")));
		}
		background.setSize(getWidth(),getHeight());
		if(Gdx.app.getType()!=Application.ApplicationType.Android){
			vp=BaseGame.EVENT.createVideoPlayer();
			addActor(vp);
			// Keeps the image over the video until playback starts.
			background.toFront();
			vp.setOnPrepare(new Runnable(){
				@Override
				public void run() {
					vp.play();
					Timer.schedule(new Timer.Task(){

						@Override
						public void run(){
							background.remove();
						}}, 0.3f);
				}
				
			});
			vp.setOnFinish(new Runnable(){
				@Override
				public void run() {
					// Blocks until all queued resources are loaded.
					resource.finishLoading();
					isFinish=true;
					((MainScreen)MainScreen.getScreen()).finishLoading=false;
					Timer.schedule(new Timer.Task(){
						@Override
						public void run() {
							dispose();
						}
					}, 3);
				}
				
			});
			vp.prepare(resource.file("common/logo/logo.mp4"));
			vp.setSize(getWidth(), getHeight());
		}
		addActor(background);
	}
	float deltaSum;
	@Override
	public void act(float delta) {
		super.act(delta);
		// The null check ensures the player is created only once; on other platforms vp was
		// already set in the constructor.
		if(vp==null&&Gdx.app.getType()==Application.ApplicationType.Android){
			if(deltaSum>=0.5f){
				vp=BaseGame.EVENT.createVideoPlayer();
				addActor(vp);
				background.toFront();
				vp.setOnPrepare(new Runnable(){
					@Override
					public void run() {
						vp.play();
						Timer.schedule(new Timer.Task(){

							@Override
							public void run(){
								background.remove();
							}}, 0.3f);
					}
					
				});
				vp.setOnFinish(new Runnable(){
					@Override
					public void run() {
						resource.finishLoading();
						isFinish=true;
						((MainScreen)MainScreen.getScreen()).finishLoading=false;
						Timer.schedule(new Timer.Task(){
							@Override
							public void run() {
								dispose();
							}
						}, 3);
					}
					
				});
				vp.prepare(resource.file("common/logo/logo.mp4"));
				vp.setSize(getWidth(), getHeight());
			}else{
				// Accumulates frame time; at 60 fps the player is created after about 30 frames.
				deltaSum+=delta;
			}
		}
		resource.update();
	}
	public boolean isFinish(){
		return isFinish;
	}
	@Override
	public boolean onBack() {
		// Back on the logo exits the application.
		Gdx.app.exit();
		return false;
	}
	@Override
	public void dispose() {
		super.dispose();
		if(backgroundTexture!=null){
			// Exceptions from disposing the texture are ignored.
			try{
				backgroundTexture.dispose();
			}catch(Exception e){}
		}
	}

}
