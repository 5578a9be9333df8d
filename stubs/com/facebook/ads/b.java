package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network ad-choices view: an empty row.
 */
public class b extends LinearLayout {
	public b(Context c, w ad, boolean expandable) {
		super(c);
	}
}
