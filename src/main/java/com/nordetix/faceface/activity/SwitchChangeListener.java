package com.nordetix.faceface.activity;

import com.nordetix.faceface.view.SwitchButton;

/** The watermark switch: the next save draws the mark or not. */
class SwitchChangeListener implements SwitchButton.OnChangeListener {

	private final DoubleActivity activity;

	SwitchChangeListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(SwitchButton button, boolean on) {
		activity.addWatermark = on;
		activity.imageSaved = false;
	}
}
