/*
 * Sets the banner layout's loaded flag once the fallback loader reports its ad ready; it adds no
 * view.
 */
package com.nordetix.ad.widget;

/** The fallback loader's ad is ready. */
class LoaderReadyListener implements AdLoader.AdReadyListener {

	private final SmartNativeBannerLayout layout;

	LoaderReadyListener(SmartNativeBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAdReady() {
		layout.loaded = true;
	}
}
