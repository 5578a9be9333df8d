package com.nordetix.faceface.activity;

/** Runs after the sliding menu has closed: loads its ad again. */
class CloseMenuRunnable implements Runnable {

	private final DoubleActivity activity;

	CloseMenuRunnable(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFirstAd();
	}
}
