/*
 * Exercises HomeActivity. Gallery and camera results lead to FocusActivity, and six popup menu
 * items each start their intent and log one event. A rating prompt is driven by a launch count in
 * the "config" preferences. The tests also cover a storage warning, exit by pressing back twice,
 * and the ad lifecycle logged under "AdLoader". External storage is mounted before each test, and
 * launch() clears the recorded dialogs so getLatestAlertDialog only sees dialogs from that launch.
 */
package com.nordetix.faceface.activity;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ListView;

import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.faceface.*;
import com.nordetix.faceface.util.Storage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
	/**
	 * Expected both for the rating answer and for the update menu item.
	 */
	static final String MARKET = "market://details?id=com.nordetix.faceface";

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static HomeActivity launch() {
		ShadowAlertDialog.reset();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	static void idle(long ms) {
		// Advances the paused looper's clock and runs whatever falls due, which drives the
		// back-press window and delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The activity that a result for request starts, or null. */
	static Intent result(HomeActivity a, Intent request, Intent data) {
		// Clearing the started intents and toasts first means the returned intent and the latest
		// toast come from this result alone.
		shadowOf(a).clearNextStartedActivities();
		ShadowToast.reset();
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void galleryOpensFocusOnReadableNonGifImages() throws Exception {
		HomeActivity a = launch();
		a.findViewById(R.id.btn_load_photo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		String png = TestFiles.png("pick.png", 8, 8, Color.RED);
		Intent focus = result(a, pick, new Intent().setData(Uri.fromFile(new File(png))));
		assertEquals(FocusActivity.class.getName(), focus.getComponent().getClassName());
		assertEquals(png, focus.getStringExtra("imagePath"));
		// A .gif file uri and a content uri that cannot be read here are both refused with a
		// toast, and nothing starts.
		for (String bad : new String[] {"file:///sdcard/a.gif", "content://media/external/images/media/9"}) {
			assertNull(bad, result(a, pick, new Intent().setData(Uri.parse(bad))));
			assertEquals(a.getString(R.string.unsupport_image), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void cameraOpensFocusWhenThePhotoExists() throws Exception {
		HomeActivity a = launch();
		a.findViewById(R.id.btn_take_photo).performClick();
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// PHOTO_DIR ends with a separator, so "/" is added to the parent path to compare them.
		assertEquals(Storage.PHOTO_DIR, photo.getParent() + "/");
		assertTrue(photo.getName().endsWith(".jpg") && photo.getParentFile().isDirectory());
		// No Focus screen opens while the photo file is missing.
		assertNull(result(a, capture, null));
		assertTrue(photo.createNewFile());
		assertEquals(photo.getPath(), result(a, capture, null).getStringExtra("imagePath"));
		Bundle state = new Bundle();
		a.onSaveInstanceState(state);
		// After a restore, an OK result for request code 150 with no data still opens Focus with
		// the saved photo path.
		HomeActivity b = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
		b.onActivityResult(150, Activity.RESULT_OK, null);
		assertEquals(photo.getPath(), shadowOf(b).getNextStartedActivity().getStringExtra("imagePath"));
	}

	@Test
	public void menuButtonOpensEachItem() {
		HomeActivity a = null;
		String[] events = {"menu_open_app_store", "menu_evaluate", "menu_feedback", "menu_share", "menu_follow", "menu_update"};
		Intent[] sent = new Intent[6];
		for (int i = 0; i < 6; i++) {
			// Each item gets a fresh launch and a cleared log, so event 0 belongs to that item.
			a = launch();
			ShadowLog.clear();
			a.findViewById(R.id.action_menu).performClick();
			idle(0);
			WindowManagerGlobal g = WindowManagerGlobal.getInstance();
			String[] roots = g.getViewRootNames();
			// The popup is the newest window root, and its first child is the list of items.
			ListView menu = (ListView) ((ViewGroup) g.getRootView(roots[roots.length - 1])).getChildAt(0);
			menu.performItemClick(menu.getChildAt(i), i, i);
			sent[i] = shadowOf(a).getNextStartedActivity();
			assertEquals(events[i], ShadowLog.getLogsForTag("StatsAgent").get(0).msg);
		}
		assertEquals(AndroidApplicationsActivity.class.getName(), a.getPackageManager()
				.resolveActivity(sent[0], 0).activityInfo.name);
		assertEquals(MARKET, sent[1].getDataString());
		assertEquals(MARKET, sent[5].getDataString());
		Intent mail = sent[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:feedback@mail.example", mail.getDataString());
		assertEquals(a.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The screen of 360x640dp at xhdpi is 720x1280 px, which appears in the feedback text.
		assertEquals("1.0:" + Build.MODEL + Build.VERSION.SDK_INT + ":720*1280:language:en",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		Intent share = sent[3].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.recommend_text), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.ACTION_VIEW, sent[4].getAction());
		assertEquals("http://social.example/sample_profile", sent[4].getDataString());
	}

	static AlertDialog answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A button of 0 only looks at the dialog without pressing anything; the result is null
		// when this launch showed none.
		if (d != null && button != 0) {
			d.getButton(button).performClick();
			idle(0);
		}
		return d;
	}

	@Test
	public void ratingPromptOnFourthLaunchAndFourAfterLater() {
		for (int n = 1; n <= 8; n++) {
			launch();
			// The prompt shows on launch 4. Answering it with the neutral "later" button brings it
			// back four launches later, on launch 8, and on no other launch.
			assertEquals("launch " + n, n == 4 || n == 8, answer(n == 4 ? BUTTON_NEUTRAL : 0) != null);
		}
	}

	@Test
	public void ratingAnswersEndThePrompts() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
		for (int button : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
			// A count of 3 makes the next launch the fourth, which prompts.
			prefs.edit().clear().putInt("launchCount", 3).commit();
			HomeActivity a = launch();
			answer(button);
			Intent market = shadowOf(a).getNextStartedActivity();
			assertEquals(button == BUTTON_POSITIVE ? MARKET : null, market == null ? null : market.getDataString());
			// Only the count is reset, not the rest of the preferences, so an empty latest dialog
			// shows that either answer stops the prompt for good.
			prefs.edit().putInt("launchCount", 3).commit();
			launch();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	/** With the card mounted (see the rating tests) no dialog shows. */
	@Test
	public void sdCardWarningWithoutCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(launch().getString(R.string.sdcard_warning_desc),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		HomeActivity a = launch();
		a.onBackPressed();
		assertEquals(a.getString(R.string.back_pressed_tip), ShadowToast.getTextOfLatestToast());
		// After 3000 ms the first press has expired, so this press only starts a new window.
		idle(3000);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		// 2900 ms after that press, the next one exits.
		idle(2900);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void adsLoadShowAndAreReleased() {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		c.get().refreshAds();
		c.pause().stop().destroy();
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLoader")) {
			log += item.msg + ";";
		}
		// Banner and interstitial each load and then show, and destroying the activity releases
		// both in that order.
		assertEquals("banner: load;banner: show;interstitial: load;interstitial: show;"
				+ "banner: destroy;interstitial: destroy;", log);
	}
}
