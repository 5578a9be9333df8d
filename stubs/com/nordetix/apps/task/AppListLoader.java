package com.nordetix.apps.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nordetix.apps.bean.AppInfo;

/**
 * Stand-in for the cross-promotion list loader: no server, so the list it loads is empty; it is
 * handed to the callback like a loaded one.
 */
public class AppListLoader extends AsyncTask<Void, Void, AppInfo[]> {
	private final AppListLoadedCallback callback;

	public AppListLoader(Context c, AppListLoadedCallback callback, LoadMode mode) {
		this.callback = callback;
	}

	@Override
	protected AppInfo[] doInBackground(Void... params) {
		return new AppInfo[0];
	}

	@Override
	protected void onPostExecute(AppInfo[] infos) {
		callback.onLoaded(infos);
	}
}
