package com.nordetix.ad.widget;

import android.content.Context;

import com.nordetix.ad.AdLoader;
import com.nordetix.ad.callback.AdCallback;

/**
 * Stand-in for the ad SDK's dialog ad: no network, never ready; a listener hears "no fill" at once.
 */
public class AdWidget {
	public static final int DEFAULT_STYLE = 0;
	public static final int STYLE_EXIT = 1;

	public AdWidget(Context c, int style) {
	}

	/** The dialog is never shown, so it never closes and the listener is not kept. */
	public void setOnAdCloseListener(OnAdCloseListener l) {
	}

	public void setAdListener(AdCallback l) {
		l.onAdFailed(AdLoader.NO_FILL);
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}

	public String getClickUrl() {
		return null;
	}

	public void destroy() {
	}
}
