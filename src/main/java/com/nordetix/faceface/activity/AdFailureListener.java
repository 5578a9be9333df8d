/*
 * When the sliding menu's ad fails, the header and panel are set GONE, so they take no layout
 * space; AdSuccessListener makes them visible again.
 */
package com.nordetix.faceface.activity;

import android.view.View;

import com.nordetix.ad.callback.AdCallback;

/** The sliding menu's ad failed: hide its views. */
class AdFailureListener implements AdCallback {

	private final DoubleActivity activity;

	AdFailureListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed(int reason) {
		activity.menuHeaderView.setVisibility(View.GONE);
		activity.menuPanelView.setVisibility(View.GONE);
	}
}
