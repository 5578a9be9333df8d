package com.nordetix.faceface;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nordetix.faceface.activity.DoubleActivity;
import com.nordetix.faceface.activity.FocusActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared test helpers: a real PNG on disk, and the editor opened the way Focus's "next" opens it. */
public final class TestFiles {

	/** Writes a width x height PNG of one colour into the app's cache folder and returns its path. */
	public static String png(String name, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Opens Focus on the image, presses "next", and starts the editor with the intent Focus sent. */
	public static ActivityController<DoubleActivity> editor(String imagePath) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FocusActivity focus = Robolectric.buildActivity(FocusActivity.class,
				new Intent().putExtra("imagePath", imagePath)).setup().get();
		shadowOf(focus).clickMenuItem(R.id.next);
		Intent next = shadowOf(focus).getNextStartedActivity();
		return Robolectric.buildActivity(DoubleActivity.class, next).setup();
	}
}
