package com.nordetix.faceface.util;

public class ResourceUtils {

	/**
	 * The id of the resource name of the given type, read from the class pkg.R$type.
	 * @return the id, or 0 when there is no such resource
	 */
	public static int getIdentifier(String pkg, String type, String name) {
		try {
			return Class.forName(pkg + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
