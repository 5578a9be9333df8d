/*
 * Sends one "share_" event through StatsAgent for each editor share button (menu, Instagram,
 * Facebook or more), with no value attached.
 */
package com.nordetix.faceface.util;

import android.content.Context;

import com.stats.agent.StatsAgent;

/** events of the editor's share buttons */
public class ShareEventLogger {

	public static void logMenuShare(Context context) {
		StatsAgent.onEvent(context, "share_menu");
	}

	public static void logInstagramShare(Context context) {
		StatsAgent.onEvent(context, "share_instagram");
	}

	public static void logFacebookShare(Context context) {
		StatsAgent.onEvent(context, "share_facebook");
	}

	public static void logMoreShare(Context context) {
		StatsAgent.onEvent(context, "share_more");
	}
}
