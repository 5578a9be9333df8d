package com.nordetix.faceface.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.common.util.BitmapUtils;

/**
 * The 1080 x 1080 editor. It draws the photo (placed by the matrix from FocusActivity, coloured by
 * the four adjust values), then the beautify points (a local effect in a circle around each), then
 * the applied template, half transparent, over the whole square.
 */
public class ImageEditView extends View {
	private static final int SIZE = 1080;
	private static final float RADIUS = 90f;

	private static final int TONE = 0, BRIGHTNESS = 1, CONTRAST = 2, SATURATION = 3;
	private static final int NONE = -1, EYE_ENLARGE = 0, EYE_NARROW = 1, FACE = 2, NOSE = 3, MOUTH = 4,
			CHIN = 5, BROW = 6, LIP = 7, SKIN = 8, TEETH = 9;

	private final Matrix photoMatrix = new Matrix();
	private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint templatePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Path circle = new Path();
	private final Rect square = new Rect(0, 0, SIZE, SIZE);

	/** Progress 0..100 of tone, brightness, contrast, saturation; 50 = as shot. */
	private final int[] adjust = { 50, 50, 50, 50 };
	private int adjustPick = TONE;
	/** Strength 0..100 of each beautify feature. */
	private final int[] strength = { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
	private int feature = NONE;
	/** Beautify points: x, y, feature. */
	private final List<float[]> points = new ArrayList<float[]>();

	private Bitmap photo;
	private Bitmap layer;
	private Bitmap template;
	private Bitmap shownTemplate;
	private boolean beautifyMode;
	private boolean guideShowing;
	private Handler toolbarHandler;

	public ImageEditView(Context context) {
		super(context);
		templatePaint.setAlpha(128);
	}

	public void setImage(String path) {
		photo = BitmapUtils.decodeBitmap(path, 1080, 1080, BitmapUtils.readOrientation(path));
		invalidate();
	}

	/** The 9 values of the photo's matrix; null leaves identity. */
	public void setImageMatrix(float[] values) {
		if (values != null) {
			photoMatrix.setValues(values);
		} else {
			photoMatrix.reset();
		}
		invalidate();
	}

	public void setOnOperationToolbarHandler(Handler handler) {
		toolbarHandler = handler;
	}

	// ---- adjust ----

	public void setToneMode(boolean tone) {
		adjustPick = tone ? TONE : BRIGHTNESS;
	}

	public void setContrastMode(boolean contrast) {
		adjustPick = contrast ? CONTRAST : SATURATION;
	}

	public void setAdjustValue(int progress) {
		adjust[adjustPick] = progress;
		ColorMatrix colors = hue((adjust[TONE] - 50) * 3.6f);
		ColorMatrix step = new ColorMatrix();
		float shift = (adjust[BRIGHTNESS] - 50) * 2.55f;
		colors.postConcat(scaleAndShift(1, shift));
		float contrast = adjust[CONTRAST] / 50f;
		colors.postConcat(scaleAndShift(contrast, 128 * (1 - contrast)));
		step.setSaturation(adjust[SATURATION] / 50f);
		colors.postConcat(step);
		photoPaint.setColorFilter(new ColorMatrixColorFilter(colors));
		edited();
	}

	/** Turns the hue by degrees about the grey axis (greys stay grey, lightness is kept). */
	private static ColorMatrix hue(float degrees) {
		float c = (float) Math.cos(Math.toRadians(degrees));
		float s = (float) Math.sin(Math.toRadians(degrees));
		return new ColorMatrix(new float[] {
				0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
				0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
				0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
				0, 0, 0, 1, 0 });
	}

	private static ColorMatrix scaleAndShift(float scale, float shift) {
		return new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 });
	}

	// ---- beautify ----

	/** Eyes: narrow if true, else enlarge. */
	public void setEyeMode(boolean narrow) {
		feature = narrow ? EYE_NARROW : EYE_ENLARGE;
	}

	public void setFaceMode(boolean face) {
		feature = face ? FACE : NOSE;
	}

	public void setMouthMode(boolean mouth) {
		feature = mouth ? MOUTH : CHIN;
	}

	public void setBrowMode(boolean brow) {
		feature = brow ? BROW : LIP;
	}

	public void setSkinMode(boolean skin) {
		feature = skin ? SKIN : TEETH;
	}

	public void setBeautifyMode(boolean on) {
		beautifyMode = on;
	}

	/** While the guide shows, touches pass through to the container. */
	public void setGuideShowing(boolean showing) {
		guideShowing = showing;
	}

	/** Sets the picked feature's strength; its points change at once. */
	public void setStrength(int progress) {
		if (feature == NONE) {
			return;
		}
		strength[feature] = progress;
		edited();
	}

	public void resetBeautify() {
		points.clear();
		edited();
	}

	/** Unpicks the feature, so touches add nothing. */
	public void clearOperation() {
		feature = NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (guideShowing || !beautifyMode || feature == NONE) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			points.add(new float[] { event.getX(), event.getY(), feature });
			edited();
			return true;
		}
		return false;
	}

	// ---- template ----

	public void setTemplateBitmap(String path) {
		template = BitmapUtils.decodeBitmap(path, 1080, 1080, BitmapUtils.readOrientation(path));
	}

	public void setTemplateBitmap(Bitmap bitmap) {
		template = bitmap;
	}

	public void applyTemplate() {
		shownTemplate = template;
		edited();
	}

	private void edited() {
		invalidate();
		if (toolbarHandler != null) {
			toolbarHandler.sendEmptyMessage(1);
		}
	}

	// ---- drawing ----

	@Override
	protected void onDraw(Canvas canvas) {
		if (points.isEmpty()) {
			drawPhoto(canvas);
		} else {
			if (layer == null) {
				layer = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			}
			layer.eraseColor(Color.TRANSPARENT);
			drawPhoto(new Canvas(layer));
			canvas.drawBitmap(layer, 0, 0, layerPaint);
			for (float[] point : points) {
				drawPoint(canvas, point[0], point[1], (int) point[2]);
			}
		}
		if (shownTemplate != null) {
			canvas.drawBitmap(shownTemplate, null, square, templatePaint);
		}
	}

	private void drawPhoto(Canvas canvas) {
		if (photo != null) {
			canvas.drawBitmap(photo, photoMatrix, photoPaint);
		}
	}

	/** One point's effect, read from the photo layer, inside the circle around it. */
	private void drawPoint(Canvas canvas, float x, float y, int f) {
		float k = strength[f] / 100f;
		if (f == LIP) {
			tint(canvas, x, y, 0xE0204A, k * 0.6f);
			return;
		} else if (f == SKIN) {
			tint(canvas, x, y, 0xFFFFFF, k * 0.5f);
			return;
		} else if (f == TEETH) {
			tint(canvas, x, y, 0xF8FAFF, k * 0.8f);
			return;
		}
		canvas.save();
		circle.reset();
		circle.addCircle(x, y, RADIUS, Path.Direction.CW);
		canvas.clipPath(circle);
		switch (f) {
		case EYE_ENLARGE:
		case MOUTH:
			// Magnify: the square of half-size r/(1+k) fills the circle's square.
			canvas.scale(1 + k, 1 + k, x, y);
			break;
		case EYE_NARROW:
		case FACE:
		case NOSE:
			// Narrow: a strip of half-width r(1+k) is squeezed into r.
			canvas.scale(1 / (1 + k), 1, x, y);
			break;
		case CHIN:
			// Lengthen downwards from the top of the circle.
			canvas.scale(1, 1 + k, x, y - RADIUS);
			break;
		default:
			// BROW: lift the content up.
			canvas.translate(0, -k * RADIUS / 2);
			break;
		}
		canvas.drawBitmap(layer, 0, 0, layerPaint);
		canvas.restore();
	}

	/** A soft circle of colour (rgb) at the given opacity, fading to its edge. */
	private void tint(Canvas canvas, float x, float y, int rgb, float opacity) {
		int alpha = Math.round(255 * Math.min(1f, opacity));
		tintPaint.setShader(new RadialGradient(x, y, RADIUS, (alpha << 24) | rgb, rgb, Shader.TileMode.CLAMP));
		canvas.drawCircle(x, y, RADIUS, tintPaint);
	}
}
