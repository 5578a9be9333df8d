package com.nordetix.faceface.util;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class Storage {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/FaceFace";

	/** where taken photos go */
	public static final String PHOTO_DIR = ROOT_DIR + "/photo/";
}
