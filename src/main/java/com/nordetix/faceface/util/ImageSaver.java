package com.nordetix.faceface.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

	/**
	 * Writes the bitmap as a PNG under a new name in dir (made when missing).
	 * @return the file's path, or null when it could not be written
	 */
	public static String save(String dir, Bitmap bitmap) {
		File folder = new File(dir);
		folder.mkdirs();
		try {
			File file = File.createTempFile("img", ".png", folder);
			FileOutputStream output = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
			return written ? file.getPath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
