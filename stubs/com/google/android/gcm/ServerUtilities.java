package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push library's registration: no server is contacted; it keeps the app's
 * message handler for RCPushService.
 */
public class ServerUtilities {
	private static GcmOperation operation;

	public static void register(Context c) {
		Log.d("ServerUtilities", "register: no push server in this build");
	}

	public static void setRCGcmOperation(GcmOperation op) {
		operation = op;
	}

	public static GcmOperation getRCGcmOperation() {
		return operation;
	}
}
