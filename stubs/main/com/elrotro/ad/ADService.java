/*
 * Stands in for the ad service (its server and the download of the ad images it delivers), which
 * is out of reach and not rebuilt. It delivers no ad, unless the system property ad.popup is true
 * (the start's popup-ad option): then one popup ad, whose image is the placeholder asset
 * common/ad/popup.png copied to local storage as the download would leave it.
 */
package com.elrotro.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class ADService {

	public static PopupADResponse.PopupADInfo getPopupAD() {
		if (!Boolean.getBoolean("ad.popup")) {
			return null;
		}
		FileHandle image = Gdx.files.local("popupAD/popup.png");
		Gdx.files.internal("common/ad/popup.png").copyTo(image);
		PopupADResponse.PopupADInfo info = new PopupADResponse.PopupADInfo();
		info.setId(1);
		info.setAd_url("https://example.com/");
		info.setLocalPath(image.file().getAbsolutePath());
		return info;
	}
}
