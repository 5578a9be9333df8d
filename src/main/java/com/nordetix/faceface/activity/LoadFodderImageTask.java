/*
 * Decodes the first passed FodderItem's asset at full size off the UI thread, then on the UI
 * thread copies its type to the activity and hands the bitmap to LoadFodderTask.applyTemplate.
 */
package com.nordetix.faceface.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.faceface.adapter.FodderGridAdapter;
import com.nordetix.fodder.model.FodderItem;

/** As LoadFodderTask for a FodderItem; the watermark then follows its type. */
class LoadFodderImageTask extends AsyncTask<FodderItem, Void, Bitmap> {

	private final DoubleActivity activity;
	/**
	 * Kept from doInBackground so onPostExecute, which AsyncTask runs afterwards, can read the
	 * item's type.
	 */
	private FodderItem item;

	LoadFodderImageTask(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(FodderItem... items) {
		item = items[0];
		return FodderGridAdapter.decode(activity, item.getPath(), 1);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		activity.type = item.getType();
		LoadFodderTask.applyTemplate(activity, bitmap);
	}
}
