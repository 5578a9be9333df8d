package com.nordetix.apps.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the cross-promotion library's start-up: only logs.
 */
public class AppInitializer {
	public static void init(Context c) {
		Log.d("AppInitializer", "init: no promoted apps in this build");
	}
}
