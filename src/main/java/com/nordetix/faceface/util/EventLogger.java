/*
 * Each static method sends one fixed StatsAgent event name when an editor tool is used. Tone,
 * brightness, contrast and saturation share the "adjust_" prefix, the three shaders share
 * "shader_", and the facial tools share "beautify_". Only logFodderSelected attaches a value.
 */
package com.nordetix.faceface.util;

import android.content.Context;

import com.stats.agent.StatsAgent;

/** events of the editor's tools */
public class EventLogger {

	public static void logTone(Context context) {
		StatsAgent.onEvent(context, "adjust_tone");
	}

	public static void logBrightness(Context context) {
		StatsAgent.onEvent(context, "adjust_brightness");
	}

	public static void logContrast(Context context) {
		StatsAgent.onEvent(context, "adjust_contrast");
	}

	public static void logSaturation(Context context) {
		StatsAgent.onEvent(context, "adjust_saturation");
	}

	public static void logShaderOne(Context context) {
		StatsAgent.onEvent(context, "shader_one");
	}

	public static void logShaderTwo(Context context) {
		StatsAgent.onEvent(context, "shader_two");
	}

	public static void logShaderThree(Context context) {
		StatsAgent.onEvent(context, "shader_three");
	}

	public static void logEyes(Context context) {
		StatsAgent.onEvent(context, "beautify_eyes");
	}

	public static void logBrow(Context context) {
		StatsAgent.onEvent(context, "beautify_brow");
	}

	public static void logMouth(Context context) {
		StatsAgent.onEvent(context, "beautify_mouth");
	}

	public static void logChin(Context context) {
		StatsAgent.onEvent(context, "beautify_chin");
	}

	public static void logLip(Context context) {
		StatsAgent.onEvent(context, "beautify_lip");
	}

	public static void logFace(Context context) {
		StatsAgent.onEvent(context, "beautify_face");
	}

	public static void logNose(Context context) {
		StatsAgent.onEvent(context, "beautify_nose");
	}

	public static void logSkin(Context context) {
		StatsAgent.onEvent(context, "beautify_skin");
	}

	public static void logTeeth(Context context) {
		StatsAgent.onEvent(context, "beautify_teeth");
	}

	/**
	 * String.valueOf turns the index into the event's value, so index 3 is logged as "3".
	 */
	public static void logFodderSelected(Context context, int index) {
		StatsAgent.onEvent(context, "editor_fodder_selected", String.valueOf(index));
	}
}
