/*
 * Turns a pushed message into a notification: the "title" extra, or the app name when that is null
 * or empty, over the "text" extra; tapping it opens SplashActivity and dismisses it.
 */
package com.nordetix.faceface.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gcm.GcmOperation;
import com.nordetix.faceface.R;
import com.nordetix.faceface.activity.SplashActivity;

/**
 * Shows a pushed message ("title" and "text" extras) as a notification that opens the app.
 */
public class RcGcmOperation implements GcmOperation {

	private static final String CHANNEL_ID = "push";
	/**
	 * A fixed id, so each new push replaces the notification still showing instead of adding
	 * another.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onMessage(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.app_name);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications posted to CHANNEL_ID need the channel to exist on API 26 and up; repeating
		// the call with the same id keeps the existing channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = new Intent(context, SplashActivity.class);
		// NEW_TASK is needed because the activity is started from a context that is not an
		// activity.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with the same intent gives the same PendingIntent each time;
		// FLAG_IMMUTABLE keeps the sender from changing it.
		PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_bg_logo)
				.setContentTitle(title)
				.setContentText(intent.getStringExtra("text"))
				.setContentIntent(content)
				.setAutoCancel(true)
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
