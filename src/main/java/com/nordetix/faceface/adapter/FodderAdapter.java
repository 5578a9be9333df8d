package com.nordetix.faceface.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.faceface.R;
import com.nordetix.fodder.model.FodderItem;

/**
 * The editor's fodder strip: each cell is the photo with that fodder laid over it, half
 * transparent, as the editor lays it. The selected cell is shown activated.
 */
public class FodderAdapter extends FodderGridAdapter {

	private final Bitmap photo;
	private final Bitmap[] cells;
	private int selectedPosition = -1;

	public FodderAdapter(Context context, FodderItem[] items, Bitmap photo) {
		super(context, pathsOf(items), 80);
		this.photo = photo;
		this.cells = new Bitmap[items.length];
	}

	private static String[] pathsOf(FodderItem[] items) {
		String[] paths = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			paths[i] = items[i].getPath();
		}
		return paths;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean created = convertView == null;
		View view = super.getView(position, convertView, parent);
		if (created) {
			int padding = size / 16;
			view.setBackgroundResource(R.drawable.btn_state_bg);
			view.setPadding(padding, padding, padding, padding);
		}
		view.setActivated(position == selectedPosition);
		return view;
	}

	/** the photo scaled to the square with the fodder over it, made once per position */
	@Override
	Bitmap getBitmap(int position) {
		if (cells[position] == null) {
			Bitmap fodder = super.getBitmap(position);
			Bitmap cell = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cell);
			Rect square = new Rect(0, 0, size, size);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			if (photo != null) {
				canvas.drawBitmap(photo, null, square, paint);
				paint.setAlpha(128);
			}
			if (fodder != null) {
				canvas.drawBitmap(fodder, null, square, paint);
			}
			cells[position] = cell;
		}
		return cells[position];
	}
}
