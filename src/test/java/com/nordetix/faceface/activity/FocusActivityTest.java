/*
 * Exercises FocusActivity, which shows a chosen photo in a 1080 px square scaled to the screen
 * with a guide drawn over it, moves the photo with eight arrow buttons, and hands the resulting
 * image matrix to the editor. Test photos from quad() have four coloured quadrants, so a drawn
 * pixel shows which part of the photo lands there. Rendering checks draw the focus view into a
 * full 1080x1080 bitmap, independent of the on-screen scale.
 */
package com.nordetix.faceface.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.faceface.R;
import com.nordetix.faceface.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FocusActivityTest {
	/**
	 * Colour the guide is drawn in; the pixel at (540, 200) tells whether the guide is showing.
	 */
	static final int GUIDE = 0xFF00E5FF;

	/** A 400 x 300 PNG in red, green, blue, yellow quadrants. */
	static String quad() throws Exception {
		String path = TestFiles.png("q.png", 400, 300, Color.RED);
		// A decoded bitmap is immutable, and a Canvas needs a mutable copy.
		Bitmap b = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
		Paint p = new Paint();
		int[] colors = { Color.GREEN, Color.BLUE, Color.YELLOW };
		for (int i = 1; i < 4; i++) {
			p.setColor(colors[i - 1]);
			// x = i % 2 * 200 and y = i / 2 * 150 give green at (200,0), blue at (0,150) and
			// yellow at (200,150), each 200x150. Red stays in the top-left quadrant.
			new Canvas(b).drawRect(i % 2 * 200, i / 2 * 150, i % 2 * 200 + 200, i / 2 * 150 + 150, p);
		}
		b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(path));
		return path;
	}

	static FocusActivity open(String path) {
		// setup() runs create, start, resume and makes the activity visible.
		return Robolectric.buildActivity(FocusActivity.class, new Intent().putExtra("imagePath", path)).setup().get();
	}

	static ImageView focusView(FocusActivity a) {
		return (ImageView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
	}

	static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void showsPhotoFillingSquareWithGuideScaledToScreen() throws Exception {
		FocusActivity a = open(quad());
		View container = a.findViewById(R.id.container), bar = a.findViewById(R.id.bottom_bar);
		// 360dp at xhdpi is 720 px, so the square shrinks by 720/1080. Scaled about its centre, a
		// 1080 px container leaves (1080 - 720) / 2 = 180 px above the square, which the -180
		// shift removes.
		assertEquals(720 / 1080f, container.getScaleX(), 1e-6);
		assertEquals(-180, container.getTranslationY(), 1e-6);
		Bitmap shown = draw(focusView(a));
		// Red and yellow in opposite corners show the 400x300 photo covers the whole square.
		assertEquals(Color.RED, shown.getPixel(2, 2));
		assertEquals(Color.YELLOW, shown.getPixel(1077, 1077));
		assertEquals(GUIDE, shown.getPixel(540, 200));
		// the bar fills what is left between the square and the banner
		assertEquals(720, bar.getTop());
		assertEquals(a.findViewById(R.id.native_banner_layout_container).getTop(), bar.getBottom());
	}

	static int sign(float d) {
		// The 0.01 dead zone reads float rounding as no movement.
		return d > 0.01 ? 1 : d < -0.01 ? -1 : 0;
	}

	@Test
	public void eachArrowMovesPhotoItsWayAndConfirmHidesGuide() throws Exception {
		FocusActivity a = open(quad());
		ImageView v = focusView(a);
		int[] ids = { R.id.iv_one_up, R.id.iv_one_down, R.id.iv_two_up, R.id.iv_two_down,
				R.id.iv_three_up, R.id.iv_three_down, R.id.iv_four_up, R.id.iv_four_down };
		// how the centre moves (x, y), then how a point 100 px right of it moves relative to it
		String[] expected = { "0 0 1 0", "0 0 -1 0", "0 0 -1 1", "0 0 -1 -1",
				"0 -1 0 0", "0 1 0 0", "1 0 0 0", "-1 0 0 0" };
		for (int i = 0; i < ids.length; i++) {
			Matrix step = new Matrix();
			// Starting from the inverse of the old matrix and appending the new one isolates the
			// change made by a single click.
			v.getImageMatrix().invert(step);
			a.findViewById(ids[i]).performClick();
			step.postConcat(v.getImageMatrix());
			// Maps the centre (540, 540) and a point 100 px to its right. Growth in the right
			// point's x offset means scaling up; a y offset means rotation. Any rotation also
			// shortens the x offset below 100, which is why both rotation rows expect -1 there.
			float[] p = { 540, 540, 640, 540 };
			step.mapPoints(p);
			assertEquals(a.getResources().getResourceEntryName(ids[i]), expected[i], sign(p[0] - 540) + " "
					+ sign(p[1] - 540) + " " + sign(p[2] - p[0] - 100) + " " + sign(p[3] - p[1]));
		}
		// Confirm hides the guide, and any later arrow shows it again.
		a.findViewById(R.id.iv_confirm).performClick();
		assertNotEquals(GUIDE, draw(v).getPixel(540, 200));
		a.findViewById(R.id.iv_four_up).performClick();
		assertEquals(GUIDE, draw(v).getPixel(540, 200));
	}

	@Test
	public void nextOpensEditorDrawingPhotoWhereFocusShowedIt() throws Exception {
		FocusActivity a = open(quad());
		ImageView v = focusView(a);
		a.findViewById(R.id.iv_two_down).performClick();
		a.findViewById(R.id.iv_one_up).performClick();
		a.findViewById(R.id.iv_three_down).performClick();
		// The guide is hidden first, so the focus render has no guide pixels for the editor render
		// to differ on.
		a.findViewById(R.id.iv_confirm).performClick();
		shadowOf(a).clickMenuItem(R.id.next);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("DoubleActivity"));
		assertEquals(a.getIntent().getStringExtra("imagePath"), next.getStringExtra("imagePath"));
		float[] values = new float[9];
		v.getImageMatrix().getValues(values);
		// The nine matrix values must pass to the editor exactly, with a tolerance of 0.
		assertArrayEquals(values, next.getFloatArrayExtra("matrix_values"), 0);
		Bitmap focus = draw(v), editor = draw(Robolectric.buildActivity(DoubleActivity.class, next).setup().get().mDoubleView);
		int differ = 0;
		// Samples 5, 30, …, 1055 on each axis: 43 x 43 = 1849 points, of which fewer than 9 may
		// differ.
		for (int y = 5; y < 1080; y += 25) {
			for (int x = 5; x < 1080; x += 25) {
				differ += focus.getPixel(x, y) == editor.getPixel(x, y) ? 0 : 1;
			}
		}
		assertTrue(differ < 9);
	}

	@Test
	public void unreadablePhotoToastsAndFinishesAndLogoFinishes() throws Exception {
		String bad = TestFiles.png("bad.png", 1, 1, 0);
		// Opening and closing the stream empties the file, giving a readable path with no image in
		// it.
		new FileOutputStream(bad).close();
		assertTrue(open("").isFinishing());
		assertTrue(open(bad).isFinishing());
		// The empty path and the empty file each finish with a toast, for two in total.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Could not load the picture", ShadowToast.getTextOfLatestToast());
		FocusActivity a = open(quad());
		assertFalse(a.isFinishing());
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}
}
