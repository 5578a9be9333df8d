package com.nordetix.ad.settings;

import android.content.Context;

/**
 * Stand-in for the ad SDK's settings: the Facebook network is never switched off.
 */
public class AdSettings {
	public static boolean isFacebookDisabled(Context c) {
		return false;
	}
}
