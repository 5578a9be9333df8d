package com.nordetix.faceface.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {

	/** lets the media store (and so the gallery) know about a new file */
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
