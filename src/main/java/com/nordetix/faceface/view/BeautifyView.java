package com.nordetix.faceface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

/**
 * A filter look laid over the whole 1080 x 1080 editor, tinting every pixel: 1 a soft white glow from the centre,
 * 2 a warm gradient, 3 a cool vignette. It takes no touches.
 */
public class BeautifyView extends View {
	private static final float SIZE = 1080f;
	private static final float CENTRE = SIZE / 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BeautifyView(Context context) {
		super(context);
	}

	public void setBeautifyShader(int n) {
		Shader shader;
		switch (n) {
		case 1:
			shader = new RadialGradient(CENTRE, CENTRE, CENTRE * 1.42f, 0x60FFFFFF, 0x18FFFFFF, Shader.TileMode.CLAMP);
			break;
		case 2:
			shader = new LinearGradient(0, 0, 0, SIZE, 0x50FF9800, 0x50F44336, Shader.TileMode.CLAMP);
			break;
		case 3:
			// Faintly blue in the middle, darkening to blue towards the corners.
			shader = new RadialGradient(CENTRE, CENTRE, CENTRE * 1.42f, new int[] { 0x18102A60, 0x18102A60, 0x80102A60 },
					new float[] { 0f, 0.45f, 1f }, Shader.TileMode.CLAMP);
			break;
		default:
			shader = null;
			break;
		}
		paint.setShader(shader);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint.getShader() != null) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
	}
}
