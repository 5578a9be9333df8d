package com.google.android.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push library's service: nothing arrives from a server; a start intent that
 * carries a message ("title" or "text" extra) is handed to the registered handler, as a push would be.
 */
public class RCPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GcmOperation op = ServerUtilities.getRCGcmOperation();
		if (intent != null && (intent.hasExtra("title") || intent.hasExtra("text")) && op != null) {
			op.onMessage(this, intent);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
