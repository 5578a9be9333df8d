package com.nordetix.ad.widget;

import com.google.android.gms.ads.AdListener;

/** The AdMob banner: added to the layout when loaded; on failure the last fallback loads. */
class AdMobAdListener extends AdListener {

	private final SmartNativeBannerLayout layout;

	AdMobAdListener(SmartNativeBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAdLoaded() {
		layout.loaded = true;
		if (layout.adView.getParent() == null) {
			layout.addView(layout.adView);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		layout.loadLoaderAd();
	}
}
