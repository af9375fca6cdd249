package com.elrotro.ad;

import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrotro.widget.PopupADGroup;

/**
 * The app's client of the ad service: puts the popup ad the service delivered, if any, over a
 * stage once.
 */
public class AD {
	private PopupADResponse.PopupADInfo popupAD = ADService.getPopupAD();
	private PopupADGroup popup;

	public void show(BaseStage stage) {
		if (popupAD != null && !isShow()) {
			popup = new PopupADGroup(popupAD);
			popupAD = null;
			stage.addActor(popup);
			popup.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.fadeIn(0.5f)));
		}
	}

	public boolean isShow() {
		return popup != null && popup.getStage() != null;
	}

	public void hide() {
		if (popup != null) {
			popup.remove();
		}
	}
}
