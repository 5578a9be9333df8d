/*
 * Asks the package manager for a package's info: finding it means installed (true),
 * NameNotFoundException means not installed (false).
 */
package com.nordetix.faceface.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
}
