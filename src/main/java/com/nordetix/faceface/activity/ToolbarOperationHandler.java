package com.nordetix.faceface.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Told of every edit in the editor view: the image then needs saving again. */
class ToolbarOperationHandler extends Handler {

	private final DoubleActivity activity;

	ToolbarOperationHandler(DoubleActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.imageSaved = false;
	}
}
