package com.nordetix.faceface.activity;

/** The guide's way back up, the same straight line. */
class PointEvaluatorUp extends PointEvaluatorDown {

	PointEvaluatorUp(DoubleActivity activity) {
		super(activity);
	}
}
