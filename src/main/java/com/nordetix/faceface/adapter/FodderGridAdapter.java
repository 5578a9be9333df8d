/*
 * Adapts an array of asset paths to square ImageView cells: getView reuses or creates a cell of
 * size px and fills it from getBitmap, which decodes the asset at half resolution. FodderAdapter
 * uses the sizeDp constructor and overrides getBitmap. Here decoding runs on every getView call,
 * with no cache.
 */
package com.nordetix.faceface.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.faceface.activity.DoubleActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The fodder grid: a square thumbnail of each asset path.
 */
public class FodderGridAdapter extends BaseAdapter {

	final Context context;
	/**
	 * Positions index this array directly, so getCount, getItem and getBitmap all follow its
	 * order.
	 */
	final String[] paths;
	/** a cell's side in px */
	final int size;

	/**
	 * Cells of this grid are 100 dp per side.
	 */
	public FodderGridAdapter(Context context, String type, String[] paths) {
		this(context, paths, 100);
	}

	FodderGridAdapter(Context context, String[] paths, int sizeDp) {
		this.context = context;
		this.paths = paths;
		this.size = DoubleActivity.dpToPx(context, sizeDp);
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its layout params and scale type; only a new cell gets them, since
		// they are the same for every position.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			// FIT_CENTER keeps the decoded image's aspect ratio inside the square.
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		view.setImageBitmap(getBitmap(position));
		return view;
	}

	Bitmap getBitmap(int position) {
		// Sample size 2 halves width and height, e.g. a 400 x 400 asset becomes 200 x 200, a
		// quarter of the pixels.
		return decode(context, paths[position], 2);
	}

	/**
	 * Decodes an asset, sampled down by inSampleSize; null when it cannot be read.
	 */
	public static Bitmap decode(Context context, String assetPath, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// BitmapFactory treats values of 1 or less as 1 and rounds other values down to a power of
		// two.
		options.inSampleSize = inSampleSize;
		try {
			InputStream input = context.getAssets().open(assetPath);
			try {
				// decodeStream returns null rather than throwing when the data is not an image, so
				// callers see null in that case too.
				return BitmapFactory.decodeStream(input, null, options);
			} finally {
				// Closed in finally so the asset stream is released even when decoding throws.
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
