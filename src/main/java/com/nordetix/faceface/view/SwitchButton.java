package com.nordetix.faceface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state toggle drawn by itself: a rounded track (green on, grey off) with a white knob at
 * the right (on) or left (off). It starts on; a click flips it and tells the listener.
 */
public class SwitchButton extends View {
	public interface OnChangeListener {
		void onChange(SwitchButton button, boolean on);
	}

	private static final int ON_COLOR = 0xFF4CAF50;
	private static final int OFF_COLOR = 0xFF9E9E9E;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean on = true;
	private OnChangeListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onChange(this, on);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2;
		track.set(0, 0, width, height);
		paint.setColor(on ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(on ? width - radius : radius, radius, radius * 0.8f, paint);
	}
}
