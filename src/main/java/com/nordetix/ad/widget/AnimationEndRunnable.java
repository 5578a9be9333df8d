package com.nordetix.ad.widget;

/** Runs after a flip: queues the next refresh while the layout is live and refreshing. */
class AnimationEndRunnable implements Runnable {

	private final SmartNativeBannerLayout layout;

	AnimationEndRunnable(SmartNativeBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (!layout.destroyed && !layout.paused && layout.autoRefresh && layout.handler != null) {
			layout.handler.sendEmptyMessageDelayed(0, layout.refreshTime);
		}
	}
}
