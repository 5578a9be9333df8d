package com.google.android.gms.analytics;

/**
 * Stand-in for a Google Analytics tracker: sends nothing.
 */
public class Tracker {
}
