/*
 * Application object that publishes itself through a static getInstance. At startup it configures
 * the shared image loader with an unlimited disk cache in a .cache folder under Storage.ROOT_DIR
 * and installs an analytics exception reporter. It then registers for GCM push and sets the GCM
 * operation object. It also keeps a list of open BaseActivity instances, which BaseActivity adds
 * itself to and removes itself from, so finishAllActivities can close them all. Analytics Tracker
 * objects are cached, one per TrackerId.
 */
package com.nordetix.faceface;

import android.app.Application;

import com.google.android.gcm.ServerUtilities;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nordetix.faceface.ad.RcGcmOperation;
import com.nordetix.faceface.activity.BaseActivity;
import com.nordetix.faceface.util.Storage;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application{
	private static MyApplication instance;
	private List<BaseActivity> activities = new ArrayList<BaseActivity>();
	
	public boolean debugMode = false;
	
	public boolean guideShown;
	
	private HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (this) {
			instance = this;
		}
		File cache = new File(Storage.ROOT_DIR, ".cache");
		// Creates the folder and any missing parents; the result is not checked.
		cache.mkdirs();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(cache))
				.build();
		ImageLoader.getInstance().init(config);
		setupExceptionReporter();
		// A failed GCM registration is printed and startup carries on.
		try {
			//注册GCM推送
			ServerUtilities.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServerUtilities.setRCGcmOperation(new RcGcmOperation());
		try {
			// Loads AsyncTask on the main thread so its static initialization runs there; any
			// failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
	}
	private void setupExceptionReporter() {
		// The previous default handler is handed to the reporter, which passes each uncaught
		// exception on to it after reporting it through the APP_TRACKER tracker.
		UncaughtExceptionHandler myHandler = new ExceptionReporter(getTracker(TrackerId.APP_TRACKER),
				Thread.getDefaultUncaughtExceptionHandler(), this);
		Thread.setDefaultUncaughtExceptionHandler(myHandler);
	}
	public static MyApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Synchronized and lazy: the first call for an id creates the tracker, APP_TRACKER from a
	 * property id string and every other id from R.xml.global_tracker. Later calls return the same
	 * object.
	 */
	public synchronized Tracker getTracker(TrackerId trackerId){
		if(!trackers.containsKey(trackerId)){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = trackerId == TrackerId.APP_TRACKER ? analytics.newTracker("UA-00000000-0") : analytics.newTracker(R.xml.global_tracker);
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}
	
	public synchronized void addActivity(BaseActivity activity){
		if(activities != null){
			activities.add(activity);
		}
	}
	
	public synchronized void removeActivity(BaseActivity activity){
		if(activities != null && activities.size() > 0){
			activities.remove(activity);
		}
	}
	
	/**
	 * Finishes the activities in list order, then clears the list, so the removeActivity calls
	 * that follow from each onDestroy find nothing to remove.
	 */
	public synchronized void finishAllActivities(){
		if(activities != null){
			for(int i=0;i<activities.size();i++){
				BaseActivity activity = activities.get(i);
				if(activity != null){
					activity.finish();
				}
			}
			activities.clear();
		}
	}
	
}
