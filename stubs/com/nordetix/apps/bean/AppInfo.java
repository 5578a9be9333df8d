package com.nordetix.apps.bean;

/**
 * Stand-in for a cross-promotion entry: the app's name is all the list shows.
 */
public class AppInfo {
	public String name;
}
