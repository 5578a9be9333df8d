package com.nordetix.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the common utility library's app helpers: the market page, the screen size,
 * the ad network order and key lookup (keys are used as given: there is no decoder).
 */
public class AppConfig {

	/** Opens the market page of packageName. */
	public static void openMarket(Context c, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	/** "height*width" in pixels. */
	public static String getScreenSize(Context c) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		return metrics.heightPixels + "*" + metrics.widthPixels;
	}

	/** 0 .. count-1, rotated to start at priority % count. */
	public static List<Integer> getPriorityList(int priority, int count) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			list.add((priority + i) % count);
		}
		return list;
	}

	public static String resolveKey(Context c, String key) {
		return key;
	}
}
