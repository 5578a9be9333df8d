package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network native ad: no network; a load answers "No fill" at
 * once, unless a test has called fillForTest, then it loads the test's texts.
 */
public class NativeAd {
	private static String fillTitle, fillBody, fillCallToAction;
	private static boolean fill;

	private AdListener listener;
	private boolean loaded;
	private String title, body, callToAction;

	/** An ad image: only its url. */
	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	public NativeAd(Context c, String placementId) {
	}

	/** For tests only: later loads fill with these texts; (null, null, null) means no fill again. */
	public static void fillForTest(String title, String body, String callToAction) {
		fillTitle = title;
		fillBody = body;
		fillCallToAction = callToAction;
		fill = title != null || body != null || callToAction != null;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd() {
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
	public Image getAdIcon() {
		return loaded ? new Image(null) : null;
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	/** Registers the view that shows the ad; clicks are not reported anywhere. */
	public void registerViewForInteraction(View v) {
	}

	public void unregisterView() {
	}

	public void destroy() {
		loaded = false;
	}
}
