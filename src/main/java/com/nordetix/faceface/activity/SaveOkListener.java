package com.nordetix.faceface.activity;

import android.content.DialogInterface;

/** The exit dialog's OK: saves, then goes home or just leaves. */
class SaveOkListener extends SaveCancelListener {

	private final boolean showOnHome;

	SaveOkListener(DoubleActivity activity, boolean showOnHome) {
		super(activity);
		this.showOnHome = showOnHome;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveImage(true);
		if (showOnHome) {
			activity.goHome();
		} else {
			super.onClick(dialog, which);
		}
	}
}
