package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Stand-in for Google Analytics' crash reporter: logs the crash, then hands it to the handler that
 * was installed before.
 */
public class ExceptionReporter implements UncaughtExceptionHandler {
	private final UncaughtExceptionHandler previous;

	public ExceptionReporter(Tracker t, UncaughtExceptionHandler previous, Context c) {
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("ExceptionReporter", "Uncaught exception in " + thread.getName(), e);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
