package com.nordetix.ad.widget;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner loader: no network and no fill, so it is never ready and the
 * ready listener is never called.
 */
public class AdLoader {

	public interface AdReadyListener {
		void onAdReady();
	}

	public AdLoader(Context c, BannerType type) {
	}

	public void setAdReadyListener(AdLoader.AdReadyListener l) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
