package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Replacement for the image loader: a thin adapter that hands on to Universal Image Loader.
 */
public class g_2 {
	private static final g_2 INSTANCE = new g_2();

	public static g_2 a() {
		return INSTANCE;
	}

	/** Initialises the loader with config. */
	public void a(h config) {
		ImageLoader.getInstance().init(config.configuration);
	}

	/** Shows the image at uri in v. */
	public void a(String uri, ImageView v, d_2 opts) {
		ImageLoader.getInstance().displayImage(uri, v, opts.options);
	}
}
