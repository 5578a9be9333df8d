package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network native ad: no network; a load answers "No fill" at
 * once, unless a test has called fillForTest, then it loads the test's texts.
 */
public class w {
	private static String fillTitle, fillBody, fillCallToAction;
	private static boolean fill;

	private AdListener listener;
	private boolean loaded;
	private String title, body, callToAction;

	public w(Context c, String placementId) {
	}

	/** For tests only: later loads fill with these texts; (null, null, null) means no fill again. */
	public static void fillForTest(String title, String body, String callToAction) {
		fillTitle = title;
		fillBody = body;
		fillCallToAction = callToAction;
		fill = title != null || body != null || callToAction != null;
	}

	public void a(AdListener l) {
		listener = l;
	}

	public void b() {
		if (fill) {
			title = fillTitle;
			body = fillBody;
			callToAction = fillCallToAction;
			loaded = true;
			listener.onAdLoaded(this);
		} else {
			listener.onError(this, "No fill");
		}
	}

	/** The icon; a filled ad has no image url. */
	public ac d() {
		return loaded ? new ac(null) : null;
	}

	public String f() {
		return title;
	}

	public String g() {
		return body;
	}

	public String h() {
		return callToAction;
	}

	/** Registers the view that shows the ad; clicks are not reported anywhere. */
	public void a(View v) {
	}

	public void p() {
	}

	public void a() {
		loaded = false;
	}
}
