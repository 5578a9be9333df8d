/*
 * Base for the app's screens. Each instance adds itself to MyApplication's activity list in
 * onCreate and removes itself in onDestroy, which relies on MyApplication.onCreate having set the
 * instance. ActivityTracker is told of every resume and pause, and a Flurry session spans onStart
 * to onStop.
 */
package com.nordetix.faceface.activity;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.tracking.ActivityTracker;
import com.flurry.android.FlurryAgent;
import com.nordetix.faceface.MyApplication;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
	
	
	
}
