package com.nordetix.faceface;

/**
 * The analytics trackers MyApplication keeps, one per id.
 */
public enum TrackerId {
	APP_TRACKER, GLOBAL_TRACKER
}
