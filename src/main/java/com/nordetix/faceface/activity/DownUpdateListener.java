/*
 * Moves the guide image along an animated path, one PointF value per frame; UpUpdateListener
 * reuses it for the way back.
 */
package com.nordetix.faceface.activity;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.ImageView;

/** Centres the guide image on the animated point. */
class DownUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final DoubleActivity activity;

	DownUpdateListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF point = (PointF) animation.getAnimatedValue();
		ImageView guide = activity.animationImageView;
		// Subtracting half the size turns the centre point into the top-left corner, e.g. a 100 px
		// wide guide at x 540 gets setX(490).
		guide.setX(point.x - guide.getWidth() / 2f);
		guide.setY(point.y - guide.getHeight() / 2f);
	}
}
