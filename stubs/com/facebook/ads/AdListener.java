package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network listener of a native ad.
 */
public interface AdListener {
	void onAdLoaded(w ad);

	void onError(w ad, String message);
}
