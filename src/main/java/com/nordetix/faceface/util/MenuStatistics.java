/*
 * Sends a separate fixed "menu_" event through StatsAgent for each of the home menu's six entries,
 * with no value attached.
 */
package com.nordetix.faceface.util;

import android.content.Context;

import com.stats.agent.StatsAgent;

/** events of the home screen's menu */
public class MenuStatistics {

	public static void onOpenAppStore(Context context) {
		StatsAgent.onEvent(context, "menu_open_app_store");
	}

	public static void onEvaluate(Context context) {
		StatsAgent.onEvent(context, "menu_evaluate");
	}

	public static void onFeedback(Context context) {
		StatsAgent.onEvent(context, "menu_feedback");
	}

	public static void onShare(Context context) {
		StatsAgent.onEvent(context, "menu_share");
	}

	public static void onFollow(Context context) {
		StatsAgent.onEvent(context, "menu_follow");
	}

	public static void onUpdate(Context context) {
		StatsAgent.onEvent(context, "menu_update");
	}
}
