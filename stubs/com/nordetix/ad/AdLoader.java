package com.nordetix.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nordetix.ad.callback.AdCallback;
import com.nordetix.ad.callback.PriorityListener;

/**
 * Stand-in for the ad SDK's loader: no network, nothing is ever served. Every load answers
 * "no fill" to the loader's failure (or only) callback, at once. Each load, show and destroy is
 * logged under the tag "AdLoader" with the loader's kind ("banner: load").
 */
public class AdLoader {
	public static final int NO_FILL = 3;

	private AdCallback callback;
	private final String kind;

	private AdLoader(String kind, AdCallback callback) {
		this.kind = kind;
		this.callback = callback;
	}

	public static void init(Context c) {
		Log.d("AdLoader", "init: ads are not served in this build");
	}

	public static AdLoader createInterstitial(Context c, AdCallback cb, PriorityListener p) {
		return new AdLoader("interstitial", cb);
	}

	public static AdLoader createBanner(Context c, String placeId, String key, String secondKey,
			boolean autoRefresh, Activity activity, AdCallback cb, AdCallback refreshCb) {
		return new AdLoader("banner", cb);
	}

	public static AdLoader createPromotion(Context c, String placeId, String key, String secondKey,
			boolean autoRefresh, Activity activity, AdCallback cb, AdCallback refreshCb) {
		return new AdLoader("promotion", cb);
	}

	public static AdLoader create(Context c, AdCallback onSuccess, AdCallback onFailure) {
		return new AdLoader("ad", onFailure);
	}

	public void load() {
		Log.d("AdLoader", kind + ": load");
		noFill();
	}

	public void prepare() {
		noFill();
	}

	private void noFill() {
		if (callback != null) {
			callback.onAdFailed(NO_FILL);
		}
	}

	/** Nothing is ever loaded, so there is nothing to show. */
	public void show() {
		Log.d("AdLoader", kind + ": show");
	}

	public void destroy() {
		Log.d("AdLoader", kind + ": destroy");
		callback = null;
	}
}
