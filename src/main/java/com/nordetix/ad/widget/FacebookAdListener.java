package com.nordetix.ad.widget;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * The first native ad loaded is shown and starts the refresh cycle; more are then loaded. An
 * error before any ad was shown falls back to AdMob.
 */
class FacebookAdListener implements AdListener {

	private final SmartNativeBannerLayout layout;

	FacebookAdListener(SmartNativeBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAdLoaded(NativeAd ad) {
		if (!layout.started) {
			layout.started = true;
			layout.showNextAd();
			layout.autoRefresh = true;
			layout.handler.sendEmptyMessageDelayed(0, layout.refreshTime);
		}
		layout.loadFacebookAd();
	}

	@Override
	public void onError(NativeAd ad, String message) {
		layout.ads.remove(ad);
		if (!layout.started) {
			layout.loadAdMobAd();
		}
	}
}
