package com.nordetix.faceface.activity;

import android.view.View;

import com.nordetix.ad.callback.AdCallback;

/** The menu footer's ad widget: shown when it loads, hidden when it fails. */
class AdWidgetListener implements AdCallback {

	private final DoubleActivity activity;

	AdWidgetListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.menuFooterView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed(int reason) {
		activity.menuFooterView.setVisibility(View.GONE);
	}
}
