package com.nordetix.faceface.util;

/**
 * Where the editor saves its images.
 */
public class FilePaths {

	public static final String SAVE_DIR = Storage.ROOT_DIR + "/save/";
}
