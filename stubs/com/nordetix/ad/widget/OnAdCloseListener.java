package com.nordetix.ad.widget;

/**
 * Stand-in for the ad SDK's close callback: closeButton is the DialogInterface button pressed.
 */
public interface OnAdCloseListener {
	void onAdClosed(int closeButton);
}
