/*
 * Sends one StatsAgent event per fodder-screen action: loading or taking a photo, or picking a
 * cell of one of the five types, which passes the cell index as a string value.
 */
package com.nordetix.faceface.util;

import android.content.Context;

import com.stats.agent.StatsAgent;

/** events of the fodder screen; index is the 1-based cell picked */
public class FodderStatistics {

	/**
	 * The photo events carry no value, only the event name.
	 */
	public static void onLoadPhoto(Context context) {
		StatsAgent.onEvent(context, "fodder_load_photo");
	}

	public static void onTakePhoto(Context context) {
		StatsAgent.onEvent(context, "fodder_take_photo");
	}

	/**
	 * Each type has its own event name, so picks are told apart by type as well as by index.
	 */
	public static void onSkeletonSelected(Context context, int index) {
		StatsAgent.onEvent(context, "fodder_skeleton_selected", String.valueOf(index));
	}

	public static void onMaskSelected(Context context, int index) {
		StatsAgent.onEvent(context, "fodder_mask_selected", String.valueOf(index));
	}

	public static void onAnimalSelected(Context context, int index) {
		StatsAgent.onEvent(context, "fodder_animal_selected", String.valueOf(index));
	}

	public static void onGirlSelected(Context context, int index) {
		StatsAgent.onEvent(context, "fodder_girl_selected", String.valueOf(index));
	}

	public static void onOtherSelected(Context context, int index) {
		StatsAgent.onEvent(context, "fodder_other_selected", String.valueOf(index));
	}
}
