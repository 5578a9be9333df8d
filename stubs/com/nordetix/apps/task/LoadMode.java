package com.nordetix.apps.task;

/**
 * Stand-in for the cross-promotion list's load modes.
 */
public enum LoadMode {
	AUTO
}
