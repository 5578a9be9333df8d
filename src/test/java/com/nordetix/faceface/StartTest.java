/*
 * Robolectric tests of app start on a 360 dp xhdpi screen. The launcher intent opens the splash.
 * Once it is set up, an RCPushService start has been recorded and ImageLoader's disk cache is the
 * .cache folder under Storage.ROOT_DIR. After 1.5 s the splash starts Home and finishes. Back
 * during the splash leaves nothing started. Application.onCreate installs a crash reporter that
 * passes errors on to the handler it replaced. A pushed title and text become a notification whose
 * tap opens the splash.
 */
package com.nordetix.faceface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;

import com.nordetix.faceface.activity.HomeActivity;
import com.nordetix.faceface.activity.SplashActivity;
import com.nordetix.faceface.util.Storage;
import com.google.android.gcm.RCPushService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.TimeUnit;

/** Starts the app from the manifest's launcher entry and prints each screen that opens until Home; a push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void launcherOpensSplashThenHome() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nordetix.faceface");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		System.out.println("Screen: " + splash.getClass().getSimpleName());
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RCPushService.class.getName(), push.getComponent().getClassName());
		File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
		// The folder must both be that path and exist as a directory.
		assertTrue(cache.equals(new File(Storage.ROOT_DIR, ".cache")) && cache.isDirectory());
		// Advancing the main looper 1.5 s lets the splash's delayed start of Home run.
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		System.out.println("Screen: " + home.getClass().getSimpleName());
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		// Not made visible: here the scale animation's frames would run the clock past the delay.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// The clock is advanced only after back and teardown, so the check shows that the delayed
		// start no longer fires.
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void crashReporterWrapsThePreviousHandler() {
		final Throwable[] seen = new Throwable[1];
		UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler(), h = new UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				seen[0] = e;
			}
		};
		// A recording handler is made the default first, so the reporter that onCreate installs
		// has a known handler to wrap.
		Thread.setDefaultUncaughtExceptionHandler(h);
		RuntimeEnvironment.getApplication().onCreate();
		UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
		// The old default is restored at once, so the reporter does not stay installed for later
		// tests.
		Thread.setDefaultUncaughtExceptionHandler(old);
		Throwable crash = new Error();
		reporter.uncaughtException(Thread.currentThread(), crash);
		// The reporter must be a new object and must hand the very same Throwable on to the
		// handler it replaced.
		assertTrue(reporter != h && seen[0] == crash);
	}

	@Test
	public void pushedMessageIsNotifiedAndOpensTheApp() {
		Context app = RuntimeEnvironment.getApplication();
		// The push arrives as start-command extras "title" and "text", with no flags and start id
		// 1.
		Robolectric.buildService(RCPushService.class, new Intent(app, RCPushService.class)
				.putExtra("title", "Hi").putExtra("text", "New faces")).create().startCommand(0, 1);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Hi/New faces", n.extras.getString(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		// The saved intent behind the tap targets the splash, so opening a push goes through the
		// normal start.
		assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
