/*
 * Full-screen launch ad that loads the ad image and centre-crops it to the window's shape. It then
 * either waits for a tap while a countdown is shown or, on a launch page, finishes by itself after
 * 3 seconds. The tap and timer routes both end in the runnable given to setCountdownOkRunnable.
 * dispose cancels the countdown and any pending finish before freeing the texture.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.ad.LaunchADResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动广告
 */
public class LaunchADStage extends BaseStage {
	Texture texture;
	LaunchADResponse.LaunchADInfo mLaunchADInfo;
	Countdown countdown;
	Runnable countdownOkRunnable;
	Timer.Task finishTask;
	ClickListener adClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (mLaunchADInfo.getOpen_mode() == 0) {
			}
			// Only the first tap goes on.
			if (finishTask != null) {
				return;
			}
			Map<String, String> params = new HashMap<>();
			params.put("ad_id", "" + mLaunchADInfo.getId());
			params.put("time", "" + System.currentTimeMillis());
			// The finish runs 0.3 s after the tap. It stops the countdown, then runs the finish
			// runnable if one has been set by then.
			finishTask = Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (countdown != null) {
						countdown.cancelTask();
					}
					if (countdownOkRunnable != null) {
						countdownOkRunnable.run();
					}
				}
			}, 0.3f);
		}
	};

	public LaunchADStage(LaunchADResponse.LaunchADInfo launchADInfo) {
		super(LaunchADStage.class.getName());
		mLaunchADInfo = launchADInfo;
		if (launchADInfo.isDefaultAD()) {
			// A default ad ships as an internal asset, and other ads are read from an absolute
			// file path; both load as RGB888 with mipmaps.
			texture = new Texture(Gdx.files.internal(launchADInfo.getLocalPath()), Pixmap.Format.RGB888, true);
		} else {
			texture = new Texture(Gdx.files.absolute(launchADInfo.getLocalPath()), Pixmap.Format.RGB888, true);
		}
		// The image is centre-cropped to the window's height/width ratio. For a 1000x1000 texture
		// on a window with ratio 0.5625, the crop height is 562 and the crop starts at y=219.
		float aspectRatioTexture = texture.getHeight() * 1.0f / texture.getWidth();
		float aspectRatioWindow = getHeight() / getWidth();
		TextureRegion region;
		if (aspectRatioTexture > aspectRatioWindow) {
			int cropHeight = (int) (texture.getWidth() * aspectRatioWindow);
			region = new TextureRegion(texture, 0, (texture.getHeight() - cropHeight) / 2,
					texture.getWidth(), cropHeight);
		} else if (aspectRatioTexture < aspectRatioWindow) {
			// An image wider than the window loses its sides: a 1000x400 texture at ratio 0.5625
			// keeps a strip 711 pixels wide starting at x=144.
			int cropWidth = (int) (texture.getHeight() / aspectRatioWindow);
			region = new TextureRegion(texture, (texture.getWidth() - cropWidth) / 2, 0, cropWidth,
					texture.getHeight());
		} else {
			region = new TextureRegion(texture);
		}
		Image image = new Image(region);
		image.setSize(getWidth(), getHeight());
		addActor(image);
		if (!launchADInfo.isLaunchPage()) {
			image.addListener(adClickListener);
			countdown = new Countdown();
			addActor(countdown);
			// The countdown sits 1.3 times its own size in from the bottom-left corner.
			countdown.setPosition(countdown.getWidth() * 1.3f, countdown.getHeight() * 1.3f);
		} else{
			finishTask = Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (countdownOkRunnable != null) {
						countdownOkRunnable.run();
					}
				}
			}, 3.0f);
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (countdown != null) {
			countdown.cancelTask();
		}
	}

	public void setCountdownOkRunnable(Runnable r) {
		countdownOkRunnable = r;
		// The same runnable also goes to the countdown, which exists only for pages that are not
		// launch pages.
		if (countdown != null) {
			countdown.setCountdownOkRunnable(r);
		}
	}

	@Override
	public void dispose() {
		hide();
		// Cancelling the pending task keeps it from running the finish runnable after the stage is
		// gone; the texture is freed last, after the stage that draws it.
		if (finishTask != null) {
			finishTask.cancel();
		}
		super.dispose();
		if (texture != null) {
			texture.dispose();
		}
	}

}
