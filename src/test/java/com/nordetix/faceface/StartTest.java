package com.nordetix.faceface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.faceface.activity.HomeActivity;
import com.nordetix.faceface.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** Starts the app from the manifest's launcher entry and prints each screen that opens until Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void launcherOpensSplashThenHome() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nordetix.faceface");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		System.out.println("Screen: " + splash.getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		System.out.println("Screen: " + home.getClass().getSimpleName());
	}
}
