package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network listener of a native ad.
 */
public interface AdListener {
	void onAdLoaded(NativeAd ad);

	void onError(NativeAd ad, String message);
}
