package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size; nothing is ever drawn at it.
 */
public class AdSize {
	public AdSize(int width, int height) {
	}
}
