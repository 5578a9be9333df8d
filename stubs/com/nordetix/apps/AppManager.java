package com.nordetix.apps;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the cross-promotion app manager: no server, so there is nothing to refresh; it
 * only logs.
 */
public class AppManager {
	private static AppManager instance;

	public static synchronized AppManager getInstance(Context c) {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void refresh() {
		Log.d("AppManager", "refresh: no promoted apps in this build");
	}
}
