package com.nordetix.faceface.activity;

/** The guide's way back up, moved the same way. */
class UpUpdateListener extends DownUpdateListener {

	UpUpdateListener(DoubleActivity activity) {
		super(activity);
	}
}
