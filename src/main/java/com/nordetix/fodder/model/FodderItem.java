package com.nordetix.fodder.model;

/**
 * A fodder face: its type (skeleton, animal, ...) and its asset path.
 */
public class FodderItem {

	private final String type;
	private final String path;

	public FodderItem(String type, String path) {
		this.type = type;
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public String getPath() {
		return path;
	}
}
