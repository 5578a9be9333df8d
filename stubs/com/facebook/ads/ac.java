package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad image: only its url.
 */
public class ac {
	private final String url;

	ac(String url) {
		this.url = url;
	}

	public String a() {
		return url;
	}
}
