package com.nordetix.faceface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nordetix.common.util.BitmapUtils;

/**
 * Shows the photo in the 1080 x 1080 square, filled and centred at first, and moved by the four
 * adjust pairs. A face guide (the oval the fodder faces are drawn in) shows over it until
 * confirm(); an adjustment shows it again.
 */
public class FocusImageView extends ImageView {
	/** The face frame in the 1080 x 1080 square: the guide oval and where fodder faces are drawn. */
	public static final RectF FACE_FRAME = new RectF(300, 200, 780, 880);
	private static final float SIZE = 1080f;
	private static final float CENTRE = SIZE / 2;
	private static final float ZOOM = 1.05f;
	private static final float TURN = 5f;
	private static final float STEP = 20f;

	private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean guideShowing = true;

	public FocusImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setStrokeWidth(6);
		guidePaint.setColor(0xFF00E5FF);
	}

	public void setImage(String path) {
		Bitmap bitmap = BitmapUtils.decodeBitmap(path, 1080, 1080, BitmapUtils.readOrientation(path));
		setImageBitmap(bitmap);
		if (bitmap != null) {
			float scale = Math.max(SIZE / bitmap.getWidth(), SIZE / bitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate((SIZE - bitmap.getWidth() * scale) / 2, (SIZE - bitmap.getHeight() * scale) / 2);
			setImageMatrix(matrix);
		}
	}

	/** Zooms in (up) or out about the centre. */
	public void adjustOne(boolean up) {
		Matrix matrix = new Matrix(getImageMatrix());
		float scale = up ? ZOOM : 1 / ZOOM;
		matrix.postScale(scale, scale, CENTRE, CENTRE);
		apply(matrix);
	}

	/** Rotates clockwise (up) or anticlockwise about the centre. */
	public void adjustTwo(boolean up) {
		Matrix matrix = new Matrix(getImageMatrix());
		matrix.postRotate(up ? TURN : -TURN, CENTRE, CENTRE);
		apply(matrix);
	}

	/** Moves up (up) or down. */
	public void adjustThree(boolean up) {
		Matrix matrix = new Matrix(getImageMatrix());
		matrix.postTranslate(0, up ? -STEP : STEP);
		apply(matrix);
	}

	/** Moves right (up) or left. */
	public void adjustFour(boolean up) {
		Matrix matrix = new Matrix(getImageMatrix());
		matrix.postTranslate(up ? STEP : -STEP, 0);
		apply(matrix);
	}

	/** Hides the face guide. */
	public void confirm() {
		guideShowing = false;
		invalidate();
	}

	private void apply(Matrix matrix) {
		setImageMatrix(matrix);
		guideShowing = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (guideShowing) {
			canvas.drawOval(FACE_FRAME, guidePaint);
		}
	}
}
