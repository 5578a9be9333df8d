package com.nordetix.ad.policy;

import android.content.Context;

/**
 * Stand-in for the ad SDK's policy: the AdMob network is never switched off.
 */
public class AdPolicy {
	public static boolean isAdMobDisabled(Context c) {
		return false;
	}
}
