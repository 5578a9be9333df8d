/*
 * Dims whatever lies behind a help overlay with a translucent black fill and reports each new
 * touch to one optional listener.
 */
package com.nordetix.faceface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Translucent dark cover behind a help overlay; a touch on it tells the listener.
 */
public class HelpBackgroundView extends View {
	public interface OnAreaTouchedListener {
		void onAreaTouched();
	}

	private OnAreaTouchedListener listener;

	public HelpBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0x99000000);
	}

	public void setOnBgTouchListener(OnAreaTouchedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first finger down reports, so a drag or lift in the same gesture does not
		// report again.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onAreaTouched();
		}
		// Returning true even with no listener takes the whole gesture, so views underneath never
		// get it.
		return true;
	}
}
