package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Replacement for the image loader's configuration builder: hands on to Universal Image Loader's.
 */
public class j {
	private final ImageLoaderConfiguration.Builder builder;

	public j(Context c) {
		builder = new ImageLoaderConfiguration.Builder(c);
	}

	/** Sets the disk cache. */
	public j a(com.a.a.a.a.a.b diskCache) {
		builder.diskCache(diskCache);
		return this;
	}

	public h a() {
		return new h(builder.build());
	}
}
