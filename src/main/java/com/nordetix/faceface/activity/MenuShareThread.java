package com.nordetix.faceface.activity;

import android.view.View;

/** The menu's share: shares on the UI thread, then hides the loading overlay. */
class MenuShareThread extends Thread {

	private final DoubleActivity activity;

	MenuShareThread(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.shareToPackage("");
				activity.loadingOverlay.setVisibility(View.GONE);
			}
		});
	}
}
