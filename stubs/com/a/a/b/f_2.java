package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Replacement for the image loader's display options builder: hands on to Universal Image Loader's.
 */
public class f_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Image shown while loading. */
	public f_2 a(int loadingRes) {
		builder.showImageOnLoading(loadingRes);
		return this;
	}

	/** Image shown for an empty uri. */
	public f_2 b(int emptyUriRes) {
		builder.showImageForEmptyUri(emptyUriRes);
		return this;
	}

	/** Image shown when loading fails. */
	public f_2 c(int failRes) {
		builder.showImageOnFail(failRes);
		return this;
	}

	public f_2 a(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	public f_2 d(boolean cacheOnDisk) {
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public d_2 a() {
		return new d_2(builder.build());
	}
}
