package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push library's message handler: what the app does with a pushed message.
 */
public interface GcmOperation {
	void onMessage(Context context, Intent intent);
}
