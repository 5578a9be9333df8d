package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for the SlidingMenu library: wraps the activity's content and lays a menu panel over
 * its right-hand side, shown and hidden by toggle(). It does not slide or follow swipes.
 */
public class SlidingMenu extends FrameLayout {
	private int behindOffset;
	private View menu;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	/** Only the right-hand menu exists. */
	public void setMode(int mode) {
	}

	/** The menu opens by toggle() only, not by touch. */
	public void setTouchModeAbove(int mode) {
	}

	/** The part of the screen the open menu leaves uncovered. */
	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
	}

	/** The content is not faded. */
	public void setFadeDegree(float degree) {
	}

	/** Moves the activity's content views into this layout and puts this layout in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu into a hidden panel on the right, as wide as the screen less the offset. */
	public void setMenu(int layoutRes) {
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		menu.setVisibility(View.GONE);
		// Taps on the panel stay there and do not reach the content underneath.
		menu.setClickable(true);
		addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	/** Shows the menu if hidden, hides it if shown. */
	public void toggle() {
		menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	/** Whether the menu is showing. */
	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}
}
