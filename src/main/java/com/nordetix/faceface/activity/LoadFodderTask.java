/*
 * Decodes the asset at the first passed path at full size in the background; on the UI thread, the
 * bitmap becomes the editor view's template and the template is applied.
 */
package com.nordetix.faceface.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.faceface.adapter.FodderGridAdapter;

/** Decodes a fodder asset in the background, then lays it over the photo. */
class LoadFodderTask extends AsyncTask<String, Void, Bitmap> {

	private final DoubleActivity activity;

	LoadFodderTask(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		return FodderGridAdapter.decode(activity, paths[0], 1);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		applyTemplate(activity, bitmap);
	}

	/**
	 * Shared with LoadFodderImageTask; a null bitmap from a failed decode is passed to
	 * setTemplateBitmap as it is.
	 */
	static void applyTemplate(DoubleActivity activity, Bitmap bitmap) {
		activity.mDoubleView.setTemplateBitmap(bitmap);
		activity.mDoubleView.applyTemplate();
	}
}
