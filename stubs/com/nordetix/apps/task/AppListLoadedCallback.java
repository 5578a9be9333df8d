package com.nordetix.apps.task;

import com.nordetix.apps.bean.AppInfo;

/**
 * Stand-in for the cross-promotion list callback.
 */
public interface AppListLoadedCallback {
	void onLoaded(AppInfo[] infos);
}
