package com.nordetix.faceface.activity;

import android.view.View;

import com.nordetix.ad.callback.AdCallback;

/** The sliding menu's ad has loaded: show its views. */
class AdSuccessListener implements AdCallback {

	private final DoubleActivity activity;

	AdSuccessListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.menuHeaderView.setVisibility(View.VISIBLE);
		activity.menuPanelView.setVisibility(View.VISIBLE);
	}
}
