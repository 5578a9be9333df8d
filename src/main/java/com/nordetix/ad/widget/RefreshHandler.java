/*
 * Handles the refresh timer on the main looper: each message with what 0 binds the next ad into
 * the layout, then flips to it.
 */
package com.nordetix.ad.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: show the next ad with a flip. */
class RefreshHandler extends Handler {

	private final SmartNativeBannerLayout layout;

	RefreshHandler(SmartNativeBannerLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			layout.bindAd();
			layout.flip();
		}
	}
}
