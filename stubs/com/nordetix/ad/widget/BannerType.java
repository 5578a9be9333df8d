package com.nordetix.ad.widget;

/**
 * Stand-in for the ad SDK's banner kinds.
 */
public enum BannerType {
	FBNATIVE_AND_ADMOBBANNER
}
