/*
 * Forwards every progress value of the strength bar straight to the editor view;
 * AdjustSeekBarListener overrides only the progress callback.
 */
package com.nordetix.faceface.activity;

import android.widget.SeekBar;

/** The beautify strength bar: sets the picked feature's strength. */
class StrengthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Package-visible so AdjustSeekBarListener can reach the editor view.
	 */
	final DoubleActivity activity;

	StrengthSeekBarListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.mDoubleView.setStrength(progress);
	}

	/**
	 * Touch start and stop need no action; only progress changes are forwarded.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
