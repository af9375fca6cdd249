package com.elrotro.ad;

/** The ad service's answer for a launch ad. */
public class LaunchADResponse {

	public static class LaunchADInfo {
		private int id;
		private int open_mode;
		private boolean defaultAD;
		private boolean launchPage;
		private String localPath;

		public int getId() {
			return id;
		}

		public int getOpen_mode() {
			return open_mode;
		}

		/** A default ad's image is an asset; other images are downloaded files. */
		public boolean isDefaultAD() {
			return defaultAD;
		}

		public boolean isLaunchPage() {
			return launchPage;
		}

		public String getLocalPath() {
			return localPath;
		}
	}
}
