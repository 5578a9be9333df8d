package com.image.loader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Replacement for the image loader's display options builder: hands on to Universal Image Loader's.
 */
public class DisplayOptionsBuilder {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public DisplayOptionsBuilder imageOnLoading(int res) {
		builder.showImageOnLoading(res);
		return this;
	}

	public DisplayOptionsBuilder imageOnFail(int res) {
		builder.showImageOnFail(res);
		return this;
	}

	public DisplayOptionsBuilder imageForEmptyUri(int res) {
		builder.showImageForEmptyUri(res);
		return this;
	}

	public DisplayOptionsBuilder cacheInMemory(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	public DisplayOptions build() {
		return new DisplayOptions(builder.build());
	}
}
