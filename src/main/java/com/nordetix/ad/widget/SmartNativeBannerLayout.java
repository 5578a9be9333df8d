/*
 * Shows Facebook native ads in two copies of one inflated layout. Each new ad is bound into the
 * copy not on screen, and the two copies swap with in and out animations. When Facebook is turned
 * off in AdSettings or has no key, the layout loads a 320 x 65 AdMob banner instead. If AdMob also
 * has no key or AdPolicy turns it off, an AdLoader is created. A caller must call setBannerType or
 * inflateAndLoad after construction, then forward onPause, onResume and destroy. On narrow screens
 * the layout collapses to zero height and none of this runs.
 */
package com.nordetix.ad.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nordetix.ad.R;
import com.nordetix.ad.settings.AdSettings;
import com.nordetix.ad.policy.AdPolicy;
import com.nordetix.common.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SmartNativeBannerLayout extends FrameLayout {

	private View frontView, backView;
	Context context;
	List ads = new ArrayList();
	/**
	 * 0 means frontView takes the next bind and 1 means backView; bindAd toggles it, and flip
	 * reads the toggled value.
	 */
	private int flipIndex;

	/**
	 * Starts at -1 so the first bindAd uses entry 0.
	 */
	private int currentIndex = -1;

	Handler handler;
	AdLoader adLoader;
	private Animation inAnimation, outAnimation;
	AdView adView;
	BannerType bannerType;
	boolean loaded;
	/**
	 * Milliseconds; the default of 15000 is the delay onResume uses when it queues the next
	 * refresh message.
	 */
	long refreshTime = 15 * 1000;
	boolean autoRefresh;
	boolean paused;
	long lastShownTime;
	boolean destroyed;
	private String facebookKey;
	private boolean hidden;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Upper bound on the NativeAd objects loadFacebookAd will create; setAdSize changes it.
	 */
	private int adsToLoad = 1;
	private long animDuration = 500;
	boolean started;

	/**
	 * Meant to follow bindAd, whose toggle leaves flipIndex naming the view not just bound. After
	 * binding backView it reads 0, so backView animates in; after binding frontView it reads 1, so
	 * frontView animates in. handler exists only on the Facebook path of inflateAndLoad, and
	 * destroy sets it to null.
	 */
	final void flip() {
		switch (flipIndex) {
		case 0:
			frontView.startAnimation(outAnimation);
			backView.startAnimation(inAnimation);
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			break;
		case 1:
			frontView.startAnimation(inAnimation);
			backView.startAnimation(outAnimation);
			frontView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.GONE);
			break;
		}
		// AnimationEndRunnable is posted to run once the out animation's full duration has passed.
		handler.postDelayed(new AnimationEndRunnable(this), animDuration);
	}

	public SmartNativeBannerLayout(Context context) {
		super(context);
		init(context, null);
	}

	public SmartNativeBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The second '*'-separated part of the screen size string is read as the width. A value of 320
	 * or less sets hidden and a zero height and skips all setup, so context, the key, the
	 * animations and the image options stay null.
	 */
	private void init(Context context, AttributeSet attrs) {
		String resolution = AppConfig.getScreenSize(context);
		String widthString = resolution.split("\\*")[1];
		if (!TextUtils.isEmpty(widthString)
				&& Integer.parseInt(widthString) <= 320) {
			hidden = true;
			setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		} else {
			this.context = context;
			facebookKey = AppConfig.resolveKey(this.context, this.context.getString(R.string.facebook_key_native_banner));
			inAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.com_nordetix_ad_sdk_banner_ad_in);
			outAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.com_nordetix_ad_sdk_banner_ad_out);
			applyAnimDuration();
			imageLoader = ImageLoader.getInstance();
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.showImageForEmptyUri(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.showImageOnFail(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
	}

	private void applyAnimDuration() {
		// With the default 500 ms, the in animation runs 490 ms and the out animation 500 ms.
		inAnimation.setDuration(animDuration - 10);
		outAnimation.setDuration(animDuration);
	}

	/**
	 * Stops once ads holds adsToLoad entries. Each ad is added before it loads, so ads still
	 * loading count toward the limit: with the default of 1, a second call does nothing.
	 */
	final void loadFacebookAd() {
		if (destroyed || ads.size() >= adsToLoad) {
			return;
		}
		NativeAd ad = new NativeAd(context, facebookKey);
		ads.add(ad);
		ad.setAdListener(new FacebookAdListener(this));
		ad.loadAd();
	}
	
	final void loadAdMobAd() {
		if (destroyed) {
			return;
		}
		String admobKey = AppConfig
				.resolveKey(context, context.getString(R.string.admob_key_native_banner));
		// Falls through to loadLoaderAd when the AdMob key is empty or AdPolicy has AdMob turned
		// off.
		if (!TextUtils.isEmpty(admobKey) && !AdPolicy.isAdMobDisabled(context)) {
			adView = new AdView(context);
			final AdSize size = new AdSize(320, 65);
			adView.setAdSize(size);
			adView.setAdUnitId(admobKey);
			adView.setAdListener(new AdMobAdListener(this));
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			loadLoaderAd();
		}
	}

	/**
	 * Passes the bannerType set earlier, which is null if inflateAndLoad was called without
	 * setBannerType.
	 */
	final void loadLoaderAd() {
		if (destroyed) {
			return;
		}
		adLoader = new AdLoader(context, bannerType);
		adLoader.setAdReadyListener(new LoaderReadyListener(this));
	}

	final void showNextAd() {
		bindAd();
		frontView.setVisibility(View.VISIBLE);
		lastShownTime = System.currentTimeMillis();
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setAnimDuration(long animDuration) {
		this.animDuration = animDuration;
		// Reapplied to both animations so the in animation keeps its 10 ms lead. A hidden layout
		// has none.
		if (!hidden) {
			applyAnimDuration();
		}
	}

	public void setAdSize(int size) {
		this.adsToLoad = size;
	}
	
	/**
	 * Picks the target view by flipIndex, then steps currentIndex round-robin through ads. With
	 * two ads it goes from -1 to 0, then 1, then wraps from 2 back to 0. ads must hold at least
	 * one entry, or get throws.
	 */
	final void bindAd() {

		View adView = null;

		switch (flipIndex) {
		case 0:
			adView = this.frontView;
			flipIndex = 1;
			break;
		case 1:
			adView = this.backView;
			flipIndex = 0;
			break;
		}

		currentIndex++;
		if (currentIndex >= ads.size()) {
			currentIndex = 0;
		}
		NativeAd ad = (NativeAd) ads.get(currentIndex);

		ImageView icon = (ImageView) adView
				.findViewById(R.id.banner_native_ad_icon);
		TextView title = (TextView) adView
				.findViewById(R.id.banner_native_ad_title);
		TextView desc = (TextView) adView
				.findViewById(R.id.banner_native_ad_desc);
		Button callAction = (Button) adView
				.findViewById(R.id.banner_native_ad_btn);

		// Each child lookup is null-checked, so a layout may leave out any of the icon, title,
		// body or button.
		if (icon != null) {
			NativeAd.Image adIcon = ad.getAdIcon();
			if (null != adIcon) {
				String imageUrl = adIcon.getUrl();
				imageLoader.displayImage(imageUrl, icon, displayOptions);
			}
		}

		if (title != null) {
			title.setText(ad.getAdTitle());
		}

		if (desc != null) {
			desc.setText(ad.getAdBody());
		}

		if (callAction != null) {
			callAction.setText(ad.getAdCallToAction());
		}

		// The tag holds the entry last bound to this view. unregisterView() is called on it before
		// the new entry is attached, so each view carries one entry at a time.
		NativeAd oldAd = (NativeAd) adView.getTag();
		if (oldAd != null) {
			oldAd.unregisterView();
		}
		ad.registerViewForInteraction(adView);
		adView.setTag(ad);

		// A fresh AdChoicesView replaces whatever the container held from the previous bind.
		ViewGroup choicesContainer = (ViewGroup) adView
				.findViewById(R.id.facebook_native_ad_choices_container);
		if (choicesContainer != null) {
			AdChoicesView choicesView = new AdChoicesView(
					adView.getContext(), ad, true);
			choicesContainer.removeAllViews();
			choicesContainer.addView(choicesView);
		}
	}

	/**
	 * The type is stored before inflating because the loader fallback reads it; the built-in edit
	 * banner layout is always used.
	 */
	public void setBannerType(BannerType type) {
		this.bannerType = type;

		inflateAndLoad(R.layout.com_nordetix_ad_sdk_edit_banner_ad_layout);
	}

	public void inflateAndLoad(int adLayoutID) {
		if (hidden) {
			return;
		}
		if (!AdSettings.isFacebookDisabled(context) && !TextUtils.isEmpty(facebookKey)) {
			handler = new RefreshHandler(this);
			this.frontView = LayoutInflater.from(context).inflate(adLayoutID,
					null);
			this.backView = LayoutInflater.from(context).inflate(adLayoutID,
					null);
			addView(frontView);
			addView(backView);
			// frontView is INVISIBLE rather than GONE, so it keeps its height when the layout is
			// measured before any ad is bound; backView stays GONE until the first flip.
			this.frontView.setVisibility(View.INVISIBLE);
			this.backView.setVisibility(View.GONE);
			loadFacebookAd();
		} else {
			loadAdMobAd();
		}
	}

	/**
	 * Pending refresh messages (what 0) are removed only when autoRefresh is set.
	 */
	public void onPause() {
		if (autoRefresh) {
			handler.removeMessages(0);
		}
		if (null != adLoader) {
			adLoader.pause();
		}
	}

	public void onResume() {
		if (autoRefresh) {
			// Removing before sending leaves a single refresh message queued, refreshTime ms
			// ahead, even after repeated resumes.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, refreshTime);
		}
		if (null != adLoader) {
			adLoader.resume();
		}
	}

	public void destroy() {
		// Set first, so any later loadFacebookAd, loadAdMobAd or loadLoaderAd call returns at
		// once.
		destroyed = true;
		releaseAds();
		if (adView != null) {
			adView.destroy();
		}
		if (null != adLoader) {
			adLoader.destroy();
		}
	}

	private void releaseAds() {
		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}
		if (ads == null || ads.size() <= 0) {
			return;
		}
		// Each entry gets destroy() before the list is cleared. ads is null afterwards.
		for (int i = 0; i < ads.size(); i++) {
			NativeAd ad = (NativeAd) ads.get(i);
			ad.destroy();
		}
		ads.clear();
		ads = null;
	}

}
