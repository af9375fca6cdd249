package com.elrotro.ad;

/** The ad service's answer for a popup ad. */
public class PopupADResponse {

	public static class PopupADInfo {
		private int id;
		private String ad_url;
		private String localPath;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAd_url() {
			return ad_url;
		}

		public void setAd_url(String ad_url) {
			this.ad_url = ad_url;
		}

		/** The absolute path of the downloaded ad image. */
		public String getLocalPath() {
			return localPath;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}
	}
}
