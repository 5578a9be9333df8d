package com.nordetix.faceface.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class WatermarkUtils {

	private static final int MARGIN = 20;

	/** draws the mark in the canvas's bottom-right corner */
	public static void draw(Canvas canvas, Bitmap mark) {
		canvas.drawBitmap(mark, canvas.getWidth() - mark.getWidth() - MARGIN,
				canvas.getHeight() - mark.getHeight() - MARGIN, null);
	}
}
