package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Replacement for the image loader's display options: holds Universal Image Loader's.
 */
public class DisplayOptions {
	final DisplayImageOptions options;

	DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}
}
