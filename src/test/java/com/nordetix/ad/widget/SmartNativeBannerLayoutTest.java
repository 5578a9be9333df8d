/*
 * Robolectric tests of the banner set to the Facebook-native-then-AdMob type. On the default
 * screen it collapses to zero height with no children and no loader, while a 360 dp wide screen
 * builds an AdMob view and a loader. With a filled test ad, the front child shows it, and a later
 * load fills the back child and then flips between the two on the main looper's clock. The shared
 * fill is reset after each test.
 */
package com.nordetix.ad.widget;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.nordetix.ad.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartNativeBannerLayoutTest {
	SmartNativeBannerLayout banner() {
		SmartNativeBannerLayout l = new SmartNativeBannerLayout(RuntimeEnvironment.getApplication());
		l.setBannerType(BannerType.FBNATIVE_AND_ADMOBBANNER);
		return l;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@After
	public void noFill() {
		// Clearing the fill keeps a filled ad from reaching later tests, where it would change
		// what banner() builds.
		NativeAd.fillForTest(null, null, null);
	}

	@Test
	public void narrowScreenCollapsesAndLoadsNothing() {
		SmartNativeBannerLayout l = banner();
		assertEquals(0, l.getLayoutParams().height);
		assertEquals(0, l.getChildCount());
		assertNull(l.adLoader);
		// These lifecycle calls must not fail on a banner that never made a loader.
		l.setAnimDuration(300);
		l.onPause();
		l.onResume();
		l.destroy();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void wideScreenFallsBackFromFacebookToAdMobToLoader() {
		SmartNativeBannerLayout l = banner();
		assertNotNull(l.adView);
		assertNotNull(l.adLoader);
		l.onPause();
		l.onResume();
		l.destroy();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void filledAdShowsThenRefreshFlipsToNextAdUntilStopped() {
		NativeAd.fillForTest("One", "Body", "Go");
		SmartNativeBannerLayout l = banner();
		View front = l.getChildAt(0), back = l.getChildAt(1);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals("One Body Go", text(front, R.id.banner_native_ad_title) + " "
				+ text(front, R.id.banner_native_ad_desc) + " " + text(front, R.id.banner_native_ad_btn));
		l.setAdSize(2);
		NativeAd.fillForTest("Two", "", "");
		l.loadFacebookAd();
		// Fifteen seconds of looper time let the new ad land in the back child and the banner
		// switch to it.
		idleMainLooper(15, TimeUnit.SECONDS);
		assertEquals("Two", text(back, R.id.banner_native_ad_title));
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		// Sixteen more seconds flip the banner back to the front child, so refreshing keeps
		// cycling while autoRefresh is on.
		idleMainLooper(16, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, front.getVisibility());
		l.autoRefresh = false;
		idleMainLooper(20, TimeUnit.SECONDS);
		// After autoRefresh is turned off and 20 s pass, nothing is left queued on message 0.
		assertFalse(l.handler.hasMessages(0));
		l.autoRefresh = true;
		l.onResume();
		l.destroy();
		idleMainLooper(20, TimeUnit.SECONDS);
		// The back child is still shown 20 s after destroy, so onResume before it did not leave a
		// flip running.
		assertEquals(View.VISIBLE, back.getVisibility());
	}
}
