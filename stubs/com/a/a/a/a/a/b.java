package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Replacement for the image loader's disk cache: Universal Image Loader's unlimited disk cache in dir.
 */
public class b extends UnlimitedDiskCache {
	public b(File dir) {
		super(dir);
	}
}
