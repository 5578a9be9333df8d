package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view: no network; a load fails at once with "no fill"
 * (error code 3).
 */
public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context c) {
		super(c);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(3);
		}
	}

	public void destroy() {
		listener = null;
	}
}
