package com.nordetix.faceface.util;

import android.content.res.AssetManager;

import com.nordetix.faceface.MyApplication;

import java.io.IOException;

/**
 * Asset paths of the fodder faces of each type, "fodder/<type>/<file>".
 */
public class FodderPaths {

	public static final String[] SKELETON = list(MyApplication.getInstance().getAssets(), "skeleton");
	public static final String[] ANIMAL = list(MyApplication.getInstance().getAssets(), "animal");
	public static final String[] MASK = list(MyApplication.getInstance().getAssets(), "mask");
	public static final String[] GIRL = list(MyApplication.getInstance().getAssets(), "girl");
	public static final String[] OTHER = list(MyApplication.getInstance().getAssets(), "other");

	/**
	 * The paths of the files in the assets' folder fodder/type, in the order the assets list
	 * them; empty when the folder cannot be read.
	 */
	static String[] list(AssetManager assets, String type) {
		String dir = "fodder/" + type;
		try {
			String[] paths = assets.list(dir);
			for (int i = 0; i < paths.length; i++) {
				paths[i] = dir + "/" + paths[i];
			}
			return paths;
		} catch (IOException e) {
			e.printStackTrace();
			return new String[0];
		}
	}
}
