package com.nordetix.ad.model;

/**
 * Stand-in for the ad SDK's report about a served ad. No ad is served, so none is ever made by
 * the stand-in loaders.
 */
public class AdInfo {
	private int priority;

	public int getPriority() {
		return priority;
	}
}
