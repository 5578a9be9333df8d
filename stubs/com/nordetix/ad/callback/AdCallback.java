package com.nordetix.ad.callback;

import com.nordetix.ad.model.AdInfo;
import com.nordetix.ad.model.AdItem;

/**
 * Stand-in for the ad SDK's callback: every method is a no-op that implementers may override.
 */
public interface AdCallback {
	default void onAdLoaded() {
	}

	default void onAdFailed(int reason) {
	}

	default void onAdClosed() {
	}

	default void onAdClicked(int position) {
	}

	default void refreshAds() {
	}

	default void onAdInfoReceived(AdInfo info) {
	}

	default void onAdStart() {
	}

	default void onAdFinish() {
	}

	default void onAdCancel() {
	}

	default void onAppClick(int index) {
	}

	default void onAppShow(int index) {
	}

	default void onAdReceived(AdItem item) {
	}
}
