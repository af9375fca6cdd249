package com.elrotro.ad;

/** The ad service's answer for an activity (a coupon). */
public class ActivityResponse {

	public static class CouponBean {
		private String localImgPath;

		/** The absolute path of the downloaded coupon image. */
		public String getLocalImgPath() {
			return localImgPath;
		}
	}
}
