/*
 * Drives loading and stage switching. The constructor shows either the progress stage or the logo
 * stage and queues the common assets. While finishLoading is false, render polls Resource; once
 * loading is done and more than 0.8 s has passed, it either loads and chains the current chapter's
 * stages or builds MainStage and switches to it. setChapter and replay clear finishLoading to
 * restart this loop. onBack routes back to MainStage, and hide disposes every stage and shared
 * cache.
 */
package com.elrotro.access;

import cn.mirato.stageAnim.SpineAnim;
import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.page.PageLoader;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.FinishWindow;
import com.elrotro.widget.ProgressStage;
import com.elrotro.widget.TitleEffect;

import java.util.Locale;

public class MainScreen extends BaseScreen{
	private float loadTime;
	private Resource mng;
	boolean finishLoading;
	private Config config;
	private FinishWindow finishWindow;
	private MainStage mainStage;
	private ProgressStage progressStage=new ProgressStage();
	public MainScreen(Config cfg) {
		// With a user id or on desktop the logo is skipped; otherwise finishLoading is true, so
		// render does no loading until LogoStage clears it when its video ends.
		if(BaseGame.EVENT.getUid()!=null||Gdx.app.getType()==Application.ApplicationType.Desktop){
			playStage(progressStage);
		}else{
			finishLoading=true;
			LogoStage logoStage=new LogoStage();
			playStage(logoStage);
		}
		config=cfg;
		
		BaseGame.EVENT.setOnBack(new Runnable(){
			@Override
			public void run() {
				onBack(false);
			}
			
		});
		mng=Resource.getResource();
		mng.addDir("com.elrotro.R.R$common$sound$mainstage");
		mng.addDir("com.elrotro.R.R$common$ui$progress");
		mng.addAll(config.loadPath());
	}
	
	@Override
	public void resume() {
	}
	@Override
	public void setChapter(BaseChapter chapter) {
		super.setChapter(chapter);
		// The finish window is created once and reused for later chapters.
		if(finishWindow==null)finishWindow=new FinishWindow();
		playStage(progressStage);
		finishLoading=false;
		PageLoader pageLoader=chapter.getPageLoader();
		if(pageLoader!=null){
			pageLoader.load(pageLoader.getStartIndex());
		}else{
			// Builds the chapter's directory from the class id, lowercased with an English locale,
			// and the chapter id, e.g. class "AB" and chapter 3 give "com.elrotro.R.Rab$3".
			mng.addDir("com.elrotro.R.R"+BaseGame.EVENT.getClassId().toLowerCase(Locale.ENGLISH)+"$"+currentChapter().getChapterId());
		}
		// Restarts the 0.8 s minimum time on the progress stage.
		loadTime=0;
	}
	@Override
	public void replay(){
		finishLoading=false;
		// Starting above 0.8 lets render switch as soon as resources report loaded.
		loadTime=0.81f;
		// Copies the stage list before clearing it, so loadStage builds fresh stages while the old
		// ones are disposed by a timer 3 s later.
		final Array<BaseStage> stages=new Array<BaseStage>(currentChapter().getStages());
		Timer.schedule(new Timer.Task(){
            @Override  
            public void run() {  
            	for(BaseStage stage:stages){
            		stage.dispose();
            	}
            	stages.clear();
            }
             
        },3);
		currentChapter().getStages().clear();
	}
	@Override
	public void render(float delta) {
		if(!finishLoading){
			loadTime+=delta;
			// Both conditions must hold: the resource queue is done and the minimum load time has
			// passed.
			if(mng.update()&&loadTime>0.8f){
				if(currentChapter()!=null){
					// Polled every frame until loadStage returns true; then the stages are chained
					// and the first is played.
					if(currentChapter().loadStage()){
						setFinish();
						playStage(currentChapter().getStages().first());
						finishLoading=true;
					}
					// Keeps loading the finish window asynchronously each frame until it reports
					// done.
					if(!finishWindow.initFinish())finishWindow.asyncLoad();
				}else{
					if(mainStage==null){
						mainStage=new MainStage(config);
						mainStage.asyncLoad();
					}else{
						if(mainStage.loadFinish()){
							// While the logo video has not ended, the switch to MainStage is
							// postponed.
							if(currentStage instanceof LogoStage
									&&!((LogoStage)currentStage).isFinish()){
								return;
							}
							// Switches directly instead of through playStage, recording the
							// previous stage and routing input to MainStage.
							lastStage=currentStage;
							currentStage=mainStage;
							Gdx.input.setInputProcessor(mainStage);
							finishLoading=true;
						}
					}
				}
			}
		}
		super.render(delta);
	}
	private void setFinish() {
		// Chains stages: each stage's finish plays the next, e.g. with 3 stages 0 leads to 1 and 1
		// to 2. The last either returns to the menu for teachers or shows the finish window with
		// the chapter score.
		for(int i=0;i<currentChapter().getStages().size;i++){
			final BaseStage stage=currentChapter().getStages().get(i);
			if(i>0){
				BaseStage last=currentChapter().getStages().get(i-1);
				last.setOnfinish(new Runnable() {
					
					@Override
					public void run() {
						playStage(stage);
					}
				});
			}
			if(i==currentChapter().getStages().size-1){
				stage.setOnfinish(new Runnable() {
					
					@Override
					public void run() {
						// Acts only if the last stage is still the one on screen.
						if(currentStage()==stage)
							if(BaseGame.EVENT.isTeacher()){
								onBack(true);
							}else{
								currentStage().addActor(finishWindow);
								finishWindow.show(currentChapter().getScore());
							}
					}
				});
			}
		}
	}
	@Override
	public void onBack(boolean isFinish){
		// Back is ignored while the current stage, or the previous stage if any, still has actions
		// running.
		if(currentStage().getRoot().getActions().size==0
				&&!(lastStage()!=null&&lastStage().getRoot().getActions().size>0)){
			if(currentStage().onBack()||isFinish){
				// Leaving a video stage before MainStage has loaded exits the application.
				if(currentStage instanceof VideoStage&&(mainStage==null||!mainStage.loadFinish())){
					currentStage.dispose();
					Gdx.app.exit();
				}else{
					// Back on the progress stage exits when no chapter is set; otherwise it stops
					// loading and returns to MainStage.
					if(currentStage() instanceof ProgressStage){
						if(currentChapter()==null){
							Gdx.app.exit();
							return ;
						}
						finishLoading=true;
						
					}else if(finishWindow!=null&&!finishWindow.isShow()){
						currentChapter().exitOnMid();
					}else if(finishWindow!=null){
						finishWindow.hide();
					}
					playStage(mainStage);
				}
			}
		}
	}
	public FinishWindow getFinishWindow() {
		return finishWindow;
	}

	@Override
	public void hide() {
		Gdx.app.log("MainScreen", "hide");
		// Releases the chapter, stages and finish window, then the shared caches: Spine
		// animations, title effects, resources and the Spine batch.
		if(currentChapter!=null){
			currentChapter.dispose();
			currentChapter=null;
		}
		if(mainStage!=null){
			mainStage.dispose();
			mainStage=null;
		}
		if(progressStage!=null){
			progressStage.dispose();
			progressStage=null;
		}
		if(finishWindow!=null){
			finishWindow.dispose();
			finishWindow=null;
		}
		SpineAnim.disposeAll();
		TitleEffect.dispose();
		Resource.getResource().dispose();
		BaseSpine.disposeBatch();
		super.hide();
	}
}
