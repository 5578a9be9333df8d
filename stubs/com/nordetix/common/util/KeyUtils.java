package com.nordetix.common.util;

import android.content.Context;

/**
 * Replacement for the common utility library's key lookup: keys are used as given (there is no
 * decoder).
 */
public class KeyUtils {
	public static String decode(Context c, String key) {
		return key;
	}
}
