// Stand-in for the interstitial ad service: it shows nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final Ads ADS = new Ads();

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {

		/**
		 * Always returns false and shows nothing here, whereas the real call may display an
		 * interstitial.
		 */
		public boolean maybeShowInterstitial(Context context) {
			return false;
		}
	}
}
