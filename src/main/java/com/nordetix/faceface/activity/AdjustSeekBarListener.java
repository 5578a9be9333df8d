package com.nordetix.faceface.activity;

import android.widget.SeekBar;

/** The adjust bar: sets the picked colour adjustment. */
class AdjustSeekBarListener extends StrengthSeekBarListener {

	AdjustSeekBarListener(DoubleActivity activity) {
		super(activity);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.mDoubleView.setAdjustValue(progress);
	}
}
