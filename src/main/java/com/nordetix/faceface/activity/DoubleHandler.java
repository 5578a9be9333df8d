/*
 * Runs on the main looper, so a sender on any thread gets its toast shown on the UI thread;
 * message 1001 shows the image-saved toast, other codes do nothing.
 */
package com.nordetix.faceface.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordetix.faceface.R;
import com.nordetix.faceface.util.ToastUtils;

/** Message 1001: the image was saved. */
class DoubleHandler extends Handler {

	private final DoubleActivity activity;

	DoubleHandler(DoubleActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			ToastUtils.show(activity, R.string.image_saved);
		}
	}
}
