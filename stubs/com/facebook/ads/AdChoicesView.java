package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network ad-choices view: an empty row.
 */
public class AdChoicesView extends LinearLayout {
	public AdChoicesView(Context c, NativeAd ad, boolean expandable) {
		super(c);
	}
}
