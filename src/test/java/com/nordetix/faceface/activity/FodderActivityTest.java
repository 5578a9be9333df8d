/*
 * Exercises FodderActivity, which lists the asset images of one of five categories in a grid and
 * switches category with a row of buttons. A tapped cell is returned as type and position with
 * result code 201. A help layer shows on the first visit, and a taken or picked photo goes through
 * CropActivity before its path is returned. The expected grid contents are read straight from the
 * assets under fodder/<type>.
 */
package com.nordetix.faceface.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.faceface.R;
import com.nordetix.faceface.util.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FodderActivityTest {
	// category_layout order
	static final String[] TYPES = { "animal", "girl", "other", "mask", "skeleton" };
	/**
	 * Same order as TYPES, so BUTTONS[t] shows TYPES[t].
	 */
	static final int[] BUTTONS = { R.id.btn_animal, R.id.btn_girl, R.id.btn_others, R.id.btn_mask, R.id.btn_skeleton };

	static FodderActivity open(String type) {
		return Robolectric.buildActivity(FodderActivity.class, new Intent().putExtra("currentFodderType", type)).setup().get();
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.gvFodder);
	}

	static void assertShows(Activity a, int index) throws Exception {
		ViewGroup row = (ViewGroup) a.findViewById(R.id.category_layout);
		for (int i = 0; i < TYPES.length; i++) {
			// Exactly one child of the row, the one at index, may be activated.
			assertEquals(i == index, row.getChildAt(i).isActivated());
		}
		String[] names = a.getAssets().list("fodder/" + TYPES[index]);
		GridView grid = grid(a);
		assertEquals(names.length, grid.getCount());
		for (int i = 0; i < names.length; i++) {
			// Each item is the asset path, in the order the asset listing returns.
			assertEquals("fodder/" + TYPES[index] + "/" + names[i], grid.getItemAtPosition(i));
		}
	}

	@Test
	public void opensOnTheGivenTypeWithAThumbnailPerAsset() throws Exception {
		for (int t = 0; t < TYPES.length; t++) {
			FodderActivity a = open(TYPES[t]);
			assertShows(a, t);
			GridView grid = grid(a);
			// Every cell must be laid out as a child, and each child must have an image.
			assertEquals(grid.getCount(), grid.getChildCount());
			for (int i = 0; i < grid.getChildCount(); i++) {
				assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
			}
		}
	}

	@Test
	public void tappingACategoryShowsItAndTheShownOneChangesNothing() throws Exception {
		FodderActivity a = open("mask");
		for (int t = 0; t < TYPES.length; t++) {
			a.findViewById(BUTTONS[t]).performClick();
			assertShows(a, t);
		}
		Object adapter = grid(a).getAdapter();
		a.findViewById(R.id.btn_skeleton).performClick();
		// Tapping the category already shown keeps the same adapter object.
		assertSame(adapter, grid(a).getAdapter());
		assertShows(a, 4);
	}

	@Test
	public void tappingACellReturnsTypeAndPosition() {
		for (String type : TYPES) {
			FodderActivity a = open(type);
			// Cleared so that get(0) below is this tap's event.
			ShadowLog.clear();
			grid(a).performItemClick(grid(a).getChildAt(1), 1, 1);
			Intent result = shadowOf(a).getResultIntent();
			assertEquals(201, shadowOf(a).getResultCode());
			assertEquals(type, result.getStringExtra("currentFodderType"));
			assertEquals(1, result.getIntExtra("currentFodderPosition", -1));
			// The logged number is one more than the 0-based position: position 1 is reported as
			// 2.
			assertEquals("fodder_" + type + "_selected=2", ShadowLog.getLogsForTag("StatsAgent").get(0).msg);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void helpShowsOnTheFirstVisitUntilTouched() {
		FodderActivity a = open("girl");
		View help = a.findViewById(R.id.fodder_phone_help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		a.findViewById(R.id.fodder_help_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, help.getVisibility());
		// The touch stores the flag in the "config" preferences, which last across activities in
		// one test, so the next open starts with the help hidden.
		assertFalse(a.getSharedPreferences("config", 0).getBoolean("isFirstLanuchFodder", true));
		assertEquals(View.GONE, open("girl").findViewById(R.id.fodder_phone_help_layout).getVisibility());
	}

	static Intent crop(FodderActivity a, Intent request, Intent data) {
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
		// Returns the next intent started for a result, and checks that it opens the crop screen.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		return crop;
	}

	@Test
	public void loadPhotoCropsThePickAndReturnsTheCrop() {
		FodderActivity a = open("other");
		shadowOf(a).clickMenuItem(R.id.action_load_photo);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Intent crop = crop(a, pick, new Intent().setData(Uri.fromFile(new File("/p/a.png"))));
		assertEquals("/p/a.png", crop.getStringExtra("imageSrcPath"));
		// A cancelled crop returns nothing and keeps the picker open.
		shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getResultIntent());
		assertFalse(a.isFinishing());
		shadowOf(a).receiveResult(crop, 301, new Intent().putExtra("fodderImagePath", "/c.png"));
		assertEquals(201, shadowOf(a).getResultCode());
		assertEquals("/c.png", shadowOf(a).getResultIntent().getStringExtra("fodderImagePath"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void takePhotoCropsTheCaptureOnlyWhenItsFileExists() throws Exception {
		FodderActivity a = open("other");
		shadowOf(a).clickMenuItem(R.id.action_take_photo);
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(Storage.PHOTO_DIR), photo.getParentFile());
		assertTrue(photo.getName().endsWith(".jpg"));
		// An OK result arrives before the photo file exists, and no crop starts.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		assertTrue(photo.createNewFile());
		assertEquals(photo.getPath(), crop(a, capture, null).getStringExtra("imageSrcPath"));
		Bundle state = new Bundle();
		a.onSaveInstanceState(state);
		// Restoring from saved state into a new activity keeps the photo path. An OK result for
		// request code 100 alone, with no intent data, then crops that same file.
		FodderActivity b = Robolectric.buildActivity(FodderActivity.class, a.getIntent()).setup(state).get();
		b.onActivityResult(100, Activity.RESULT_OK, null);
		assertEquals(photo.getPath(), shadowOf(b).getNextStartedActivityForResult().intent.getStringExtra("imageSrcPath"));
	}
}
