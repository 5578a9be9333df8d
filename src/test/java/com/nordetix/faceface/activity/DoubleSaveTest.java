/*
 * Exercises the photo editor, DoubleActivity, on a fixed 360x640dp xhdpi screen. It covers leaving
 * (the save question and each answer), the sliding menu, the share buttons and the watermark
 * switch. Each test opens a fresh editor on an 800x600 single-colour PNG after emptying the save
 * directory, and runs the main looper after every click so posted work finishes before the
 * assertions. Saved output is checked by decoding the file and sampling its bottom-right corner,
 * via assertCorner.
 */
package com.nordetix.faceface.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.nordetix.faceface.R;
import com.nordetix.faceface.TestFiles;
import com.nordetix.faceface.util.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The editor's save, leave, sliding menu, share and watermark jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoubleSaveTest {
	/**
	 * Fill colour of the test photo; it is only used to create the photo.
	 */
	static final int PHOTO = 0xFF3366CC;
	/**
	 * Kept so a test can drive the editor through pause, stop and destroy; open() replaces it on
	 * each call.
	 */
	ActivityController<DoubleActivity> c;
	DoubleActivity a;

	/**
	 * Deleting every saved file first means later file counts only see saves made since this open.
	 * Idling afterwards lets work posted during launch run before the test looks at the screen.
	 */
	DoubleActivity open() throws Exception {
		for (File f : files()) f.delete();
		c = TestFiles.editor(TestFiles.png("p.png", 800, 600, PHOTO));
		idle();
		return a = c.get();
	}

	/**
	 * Robolectric's paused looper runs the tasks that are due now; delayed ones wait until a test
	 * advances the clock with idleFor.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File[] files() {
		File[] f = new File(FilePaths.SAVE_DIR).listFiles();
		// listFiles gives null when the directory does not exist, so a missing directory reads as
		// zero saves rather than failing.
		return f == null ? new File[0] : f;
	}

	void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/** Bottom-right corner of a saved image: the mark's colour, or the same as the mirrored bottom-left corner. */
	static void assertCorner(String path, boolean marked) {
		Bitmap mark = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.watermark_animal);
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The mirrored pixel of x = 1050 in a 1080 px wide image is 1079 - 1050 = 29. The mark is
		// sampled 10 px in from its own bottom-right corner.
		int want = marked ? mark.getPixel(mark.getWidth() - 10, mark.getHeight() - 10) : saved.getPixel(29, 1050);
		int got = saved.getPixel(1050, 1050);
		// Shifts 0, 8 and 16 compare blue, green and red one at a time, leaving alpha out, each
		// within 12 to allow for JPEG loss. For example, want 0x30 against got 0x2A differs by 6
		// and passes.
		for (int s = 0; s < 24; s += 8)
			assertEquals(path, (want >> s) & 255, (got >> s) & 255, 12);
	}

	Intent sent() {
		// Each call takes the next started intent off the recorded queue, so it consumes it; it
		// returns null once the queue is empty.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void backAsksThenOkSavesMarkedJpegAndGoesHome() throws Exception {
		open().onBackPressed();
		assertEquals(a.getString(R.string.save_image_question), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		File[] saved = files();
		// Only one file may appear, and the 800x600 photo comes out as a 1080x1080 square.
		assertEquals(1, saved.length);
		Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(1080, b.getWidth());
		assertEquals(1080, b.getHeight());
		assertCorner(saved[0].getPath(), true);
		assertEquals(saved[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertEquals(a.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
		Intent home = sent();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Home is started with CLEAR_TOP set and the editor finishes.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitDialogBranches() throws Exception {
		open().onBackPressed();
		// The negative answer leaves without saving and starts nothing.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertEquals(0, files().length);
		assertNull(sent());

		open();
		// Leaving through the up button saves on the positive answer but, unlike back, starts no
		// home screen.
		shadowOf(a).clickMenuItem(android.R.id.home);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, files().length);
		assertTrue(a.isFinishing());
		assertNull(sent());

		open();
		// One more than the current count: the dialog that the first home_page press is expected
		// to add.
		int dialogs = ShadowDialog.getShownDialogs().size() + 1;
		shadowOf(a).clickMenuItem(R.id.home_page);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		shadowOf(a).clickMenuItem(R.id.menu_item_open);
		click(R.id.menu_more);
		// Discards the share chooser so the later sent() sees the home intent.
		sent();
		a.onBackPressed();
		a.onBackPressed();
		shadowOf(a).clickMenuItem(R.id.home_page);
		// After the menu's share, home_page adds no dialog and goes straight home.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertTrue(a.isFinishing());
		assertEquals(HomeActivity.class.getName(), sent().getComponent().getClassName());
	}

	@Test
	public void slidingMenuOpensClosesAndReloadsItsAd() throws Exception {
		Menu m = shadowOf(open()).getOptionsMenu();
		// Two passes: the menu is closed once by back (0) and once by the up button.
		for (int close : new int[] { 0, android.R.id.home }) {
			// Set beforehand so the test can show that opening the menu clears it.
			a.imageSaved = true;
			shadowOf(a).clickMenuItem(R.id.menu_item_open);
			assertTrue(a.findViewById(R.id.menu_share).isShown());
			assertFalse(m.findItem(R.id.menu_item_open).isVisible());
			assertTrue(m.findItem(R.id.menu_item_close).isVisible());
			assertFalse(a.imageSaved);
			// Made visible before closing so the delayed hide after the close can be observed.
			a.menuHeaderView.setVisibility(View.VISIBLE);
			if (close == 0) a.onBackPressed(); else shadowOf(a).clickMenuItem(close);
			assertFalse(a.findViewById(R.id.menu_share).isShown());
			assertTrue(m.findItem(R.id.menu_item_open).isVisible());
			assertFalse(m.findItem(R.id.menu_item_close).isVisible());
		}
		// The header hides exactly 500 ms after the close: it is still visible at 499 ms and gone
		// after one more millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals(View.VISIBLE, a.menuHeaderView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.GONE, a.menuHeaderView.getVisibility());
		// Pressed while the menu is closed, the close item starts the apps screen.
		shadowOf(a).clickMenuItem(R.id.menu_item_close);
		assertEquals("com.nordetix.apps.AndroidApplicationsActivity", sent().getComponent().getClassName());
		c.pause().stop().destroy();
	}

	@Test
	public void sharesSendTheSavedImage() throws Exception {
		open();
		click(R.id.menu_instagram);
		// With neither app's package installed, each button only toasts and starts nothing.
		assertEquals(a.getString(R.string.instagram_not_installed), ShadowToast.getTextOfLatestToast());
		click(R.id.menu_facebook);
		assertEquals(a.getString(R.string.facebook_not_installed), ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		shadowOf(a.getPackageManager()).installPackage(fb);
		click(R.id.menu_facebook);
		Intent send = sent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(fb.packageName, send.getPackage());
		assertEquals(a.getString(R.string.galleryphotoeditor_sharemessage), send.getStringExtra(Intent.EXTRA_TEXT));
		assertCorner(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath(), true);
		click(R.id.menu_more);
		Intent chooser = sent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
		a.findViewById(R.id.menu_share).performClick();
		assertEquals(View.VISIBLE, a.loadingOverlay.getVisibility());
		// The menu share runs in the background behind the overlay. This polls up to 200 times,
		// sleeping 10 ms each (about 2 s), idling each time so the posted result can hide the
		// overlay.
		for (int i = 0; i < 200 && a.loadingOverlay.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(View.GONE, a.loadingOverlay.getVisibility());
		send = sent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Unlike the button shares, this send names no target package.
		assertNull(send.getPackage());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		String logs = "";
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("StatsAgent")) logs += l.msg + " ";
		// One StatsAgent event per share press in order, failed presses included, so
		// share_facebook appears twice.
		assertEquals("share_instagram share_facebook share_facebook share_more share_menu ", logs);
	}

	@Test
	public void watermarkSwitchDropsAndRestoresTheMark() throws Exception {
		open();
		for (int i = 0; i < 3; i++) {
			if (i > 0) click(R.id.image_switch);
			click(R.id.menu_more);
			Intent chooser = sent();
			// The mark shows at first (i = 0), is gone after one switch (i = 1) and is back after
			// the second (i = 2).
			assertCorner(((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getPath(), i != 1);
		}
	}
}
