package com.nordetix.faceface.activity;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** Moves the guide in a straight line between two points. */
class PointEvaluatorDown implements TypeEvaluator<PointF> {

	PointEvaluatorDown(DoubleActivity activity) {
	}

	@Override
	public PointF evaluate(float fraction, PointF start, PointF end) {
		return new PointF(start.x + fraction * (end.x - start.x), start.y + fraction * (end.y - start.y));
	}
}
