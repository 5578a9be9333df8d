/*
 * Finishes the editor activity when the exit dialog's cancel is pressed; SaveOkListener calls this
 * after saving when it does not go home.
 */
package com.nordetix.faceface.activity;

import android.content.DialogInterface;

/** The exit dialog's cancel: leaves without saving. */
class SaveCancelListener implements DialogInterface.OnClickListener {

	final DoubleActivity activity;

	SaveCancelListener(DoubleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
