/*
 * Robolectric tests that open DoubleActivity the way Focus's next button does, on a 540 px PNG
 * shown at 1080. They check each job by drawing mDoubleView, or the whole container with its
 * overlays, into a 1080 square and comparing pixel arrays. AsyncTasks run inline, so loads finish
 * before the assertions. Touches go to the container as a down and an up, followed by idling the
 * main looper, so posted work such as the edit notice has already run when pixels are read.
 */
package com.nordetix.faceface.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.nordetix.faceface.MyApplication;
import com.nordetix.faceface.R;
import com.nordetix.faceface.TestFiles;
import com.nordetix.faceface.util.FodderProvider;
import com.nordetix.fodder.model.FodderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.util.concurrent.*;

/** The editor's adjust, beautify, filters, stickers and compare jobs, seen in its pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoubleEditTest {
	/**
	 * C is the row-major index of the centre pixel (540, 540) in an N x N array: 540 * 1080 + 540.
	 */
	static final int N = 1080, C = 540 * N + 540, GREY = 0xFF808080;
	DoubleActivity a;
	View v;

	/** Opens the editor on a 540 px photo (shown at twice its size): grey, or orange stripes on blue and black lines. */
	void open(boolean stripes) throws Exception {
		String path = TestFiles.png("p.png", 540, 540, stripes ? 0xFF3366CC : GREY);
		if (stripes) {
			Bitmap b = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
			Canvas c = new Canvas(b);
			Paint p = new Paint();
			// In source pixels, 10 px orange bars repeat every 20 px and 4 px black lines every 40
			// px; black is drawn after orange, so crossings are black.
			for (int i = 0; i < 540; i += 20) {
				p.setColor(0xFFE08040);
				c.drawRect(i, 0, i + 10, 540, p);
				p.setColor(0xFF000000);
				c.drawRect(0, i * 2, 540, i * 2 + 4, p);
			}
			FileOutputStream out = new FileOutputStream(path);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		// Running each task on the calling thread makes image decoding finish inside open().
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		a = TestFiles.editor(path).get();
		v = a.mDoubleView;
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	ViewGroup group(int id) {
		return (ViewGroup) a.findViewById(id);
	}

	static int[] shot(View view) {
		Bitmap b = Bitmap.createBitmap(N, N, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		int[] p = new int[N * N];
		b.getPixels(p, 0, N, 0, 0, N, N);
		return p;
	}

	/** Taps the picture at (x, y) of the 1080 square. */
	void touch(int x, int y) {
		// Action 0 then 1 is a down then an up, sent to the container as a real tap would be, so
		// an overlay there can take it first.
		for (int action = 0; action < 2; action++) {
			a.findViewById(R.id.doubleImageContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pixels that differ inside (in) or outside the 200 px square around (x, y). */
	static int diff(int[] p, int[] q, int x, int y, boolean in) {
		int n = 0;
		for (int i = 0; i < p.length; i++) {
			// i % N is x and i / N is y; a pixel is inside when both distances are under 100, a
			// 199 px square. With x = -N and in false, every changed pixel counts.
			if (p[i] != q[i] && (Math.abs(i % N - x) < 100 && Math.abs(i / N - y) < 100) == in) {
				n++;
			}
		}
		return n;
	}

	/** "X" for each activated child, "." for the others. */
	static String act(ViewGroup g) {
		String s = "";
		for (int i = 0; i < g.getChildCount(); i++) {
			s += g.getChildAt(i).isActivated() ? "X" : ".";
		}
		return s;
	}

	static int lum(int c) {
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	/** over is photo with fodder laid on it at half opacity. */
	static void assertBlend(int photo, int fodder, int over) {
		for (int s = 0; s < 24; s += 8) {
			// Shifts 0, 8 and 16 check blue, green and red, not alpha, within 3. For example,
			// channels 128 and 255 must blend to about 191.5.
			assertEquals(((photo >> s & 255) + (fodder >> s & 255)) / 2f, over >> s & 255, 3);
		}
	}

	/** The centre pixel of a fodder asset. */
	int asset(String path) throws Exception {
		Bitmap b = BitmapFactory.decodeStream(a.getAssets().open(path));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void adjustButtonsPickWhatTheBarChangesAndAllFourCombine() throws Exception {
		open(true);
		ViewGroup buttons = group(R.id.layout_beautify);
		SeekBar bar = (SeekBar) a.findViewById(R.id.seekbar_adjust);
		// o at (50, 40) maps to source (25, 20), inside an orange bar and between lines; k at (70,
		// 2) maps to (35, 1), on the top black line.
		int o = 40 * N + 50, k = 2 * N + 70; // orange, black
		int[] p = shot(v);
		assertEquals("X...", act(buttons));
		a.imageSaved = true;
		bar.setProgress(100);
		shadowOf(Looper.getMainLooper()).idle();
		// Any edit clears the saved flag, so the screen knows the picture changed since its last
		// save.
		assertFalse(a.imageSaved);
		int[] q = shot(v);
		// Tone at 100 turns the hue far: red moves by over 60 while summed brightness moves by
		// under 120.
		assertTrue(Math.abs(Color.red(q[o]) - Color.red(p[o])) > 60 && Math.abs(lum(q[o]) - lum(p[o])) < 120);
		assertEquals(0, lum(q[k]));
		click(R.id.btn_brightness);
		assertEquals(".X..", act(buttons));
		bar.setProgress(60);
		p = shot(v);
		// Brightness 60 lifts both orange and black; the black line is no longer pure black.
		assertTrue(lum(p[o]) > lum(q[o]) + 60 && lum(p[k]) > 60);
		click(R.id.btn_contrast);
		assertEquals("..X.", act(buttons));
		bar.setProgress(75);
		q = shot(v);
		// Contrast 75 widens the orange-to-black brightness gap by more than 30.
		assertTrue(lum(q[o]) - lum(q[k]) > lum(p[o]) - lum(p[k]) + 30);
		click(R.id.btn_saturation);
		assertEquals("...X", act(buttons));
		bar.setProgress(0);
		p = shot(v);
		assertEquals(Color.red(p[o]), Color.blue(p[o]));
		// Saturation 0 makes the pixel grey, with a level close to the previous shot's weighted
		// luminance, within 6.
		assertEquals(.213f * Color.red(q[o]) + .715f * Color.green(q[o]) + .072f * Color.blue(q[o]), Color.blue(p[o]), 6);
	}

	@Test
	public void beautifyGuideRunsDownAndBackUntilThePhotoIsTapped() throws Exception {
		open(true);
		// With frames paused, the guide animation moves only as the looper clock is stepped below.
		ShadowChoreographer.setPaused(true);
		ViewGroup box = group(R.id.doubleImageContainer);
		click(R.id.tab_beautify);
		// The guide adds a third child over the photo and the editor.
		assertEquals(3, box.getChildCount());
		float top = 0;
		for (int ms = 0; ms < 4500; ms += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
			top = Math.max(top, a.animationImageView.getY());
		}
		// Over 4.5 s the guide image goes past y 900 and is back above the top at the end, so it
		// runs down and returns.
		assertTrue(top > 900 && a.animationImageView.getY() < 0);
		click(R.id.btn_eyes);
		int[] p = shot(v);
		touch(540, 540);
		assertEquals(2, box.getChildCount());
		assertTrue(((MyApplication) a.getApplication()).guideShown);
		// The first tap only closes the guide and records it in the application: the picture is
		// unchanged.
		assertArrayEquals(p, shot(v));
		touch(540, 540);
		assertTrue(diff(p, shot(v), 540, 540, true) > 1000);
		open(true);
		click(R.id.tab_beautify);
		// Reopening the beautify tab does not bring the guide back once it has been shown.
		assertEquals(2, group(R.id.doubleImageContainer).getChildCount());
	}

	@Test
	public void eachFeatureEditsAroundItsTouchOnlyAndResetUndoesAll() throws Exception {
		open(true);
		// With launchCount 2 stored, the beautify tab opens without the guide's third child, as
		// the next assertion checks.
		a.getSharedPreferences("config", 0).edit().putInt("launchCount", 2).commit();
		click(R.id.tab_beautify);
		assertEquals(2, group(R.id.doubleImageContainer).getChildCount());
		int[] first = shot(v), p = first, q;
		// Touches step 100 px right from x 140, one per feature button, so each 200 px check
		// square sits beside the last.
		int x = 140;
		for (int id : new int[] { R.id.btn_eyes, R.id.btn_face, R.id.btn_nose, R.id.btn_mouth, R.id.btn_chin,
				R.id.btn_brow, R.id.btn_lip, R.id.btn_skin, R.id.btn_teeth }) {
			click(id);
			touch(x, 540);
			q = shot(v);
			assertTrue(diff(p, q, x, 540, true) > 1000);
			// Nothing outside the touched square may change, so each effect stays local to its
			// point.
			assertEquals(0, diff(p, q, x, 540, false));
			p = q;
			x += 100;
		}
		((SeekBar) a.findViewById(R.id.seekbar_beautify_strength)).setProgress(100);
		q = shot(v);
		// Raising the strength redraws only the last touch, at 940, which belongs to the last
		// button clicked (teeth).
		assertTrue(diff(p, q, 940, 540, true) > 1000);
		assertEquals(0, diff(p, q, 940, 540, false));
		click(R.id.tab_filters);
		touch(540, 300);
		// A tap on the filters tab adds no beautify point.
		assertArrayEquals(q, shot(v));
		click(R.id.shader_reset);
		// Reset removes every point and returns the picture to its first shot.
		assertArrayEquals(first, shot(v));
	}

	@Test
	public void eachShaderOverlaysTheWholePictureAndASecondTapClearsItsHighlight() throws Exception {
		open(true);
		ViewGroup panel = group(R.id.panel_shader);
		View box = a.findViewById(R.id.doubleImageContainer);
		click(R.id.tab_filters);
		assertTrue(a.findViewById(R.id.list_tabs).isShown());
		// Entering filters already highlights the second of four shader buttons.
		assertEquals(".X..", act(panel));
		int[] photo = shot(v), one = shot(box);
		click(R.id.shader_two);
		assertEquals("..X.", act(panel));
		int[] two = shot(box);
		click(R.id.shader_three);
		// Ending the array with one again makes the loop also compare the third look with the
		// first.
		int[][] looks = { one, two, shot(box), one };
		for (int i = 0; i < 3; i++) {
			// Each look changes about every pixel of the photo, within 20 rows' worth.
			assertEquals(N * N, diff(photo, looks[i], -N, 0, false), N * 20);
			// Any two successive looks differ in over half the pixels, so each shader gives its
			// own overlay.
			assertTrue(diff(looks[i], looks[i + 1], -N, 0, false) > N * N / 2);
		}
		click(R.id.shader_three);
		// Tapping the highlighted shader again leaves no button highlighted.
		assertEquals("....", act(panel));
	}

	@Test
	public void stickerResultsLayTheAssetOrImageFileOverThePhoto() throws Exception {
		open(true);
		click(R.id.tab_stickers);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(FodderActivity.class.getName(), pick.getComponent().getClassName());
		// The stickers tab asks FodderActivity for a pick, starting with type "animal".
		assertEquals("animal", pick.getStringExtra("currentFodderType"));
		int[] p = shot(v);
		Intent mask = new Intent().putExtra("currentFodderType", "mask").putExtra("currentFodderPosition", 1);
		shadowOf(a).receiveResult(pick, 0, mask);
		shadowOf(a).receiveResult(pick, 301, new Intent().putExtra("fodderImagePath", "x"));
		shadowOf(Looper.getMainLooper()).idle();
		// Result code 0, and code 301 with a file path, both leave the picture and type as they
		// were.
		assertArrayEquals(p, shot(v));
		assertEquals("animal", a.type);
		shadowOf(a).receiveResult(pick, 201, mask);
		shadowOf(Looper.getMainLooper()).idle();
		// Code 201 with a type and position lays that asset, half transparent, over the photo's
		// centre.
		assertBlend(p[C], asset("fodder/mask/" + a.getAssets().list("fodder/mask")[1]), shot(v)[C]);
		assertEquals("mask", a.type);
		shadowOf(a).receiveResult(pick, 201, new Intent().putExtra("fodderImagePath", TestFiles.png("f.png", 90, 90, Color.RED)));
		assertBlend(p[C], Color.RED, shot(v)[C]);
		// Code 201 with a file path lays that image instead and sets the type to "other".
		assertEquals("other", a.type);
	}

	@Test
	public void compareCellsShowEachFodderOnThePhotoAndAClickLaysIt() throws Exception {
		open(false);
		click(R.id.tab_compare);
		ViewGroup strip = group(R.id.list_stickers);
		assertTrue(strip.isShown());
		FodderItem[] items = FodderProvider.getFodders(a);
		assertEquals(items.length, strip.getChildCount());
		for (int i = 0; i < items.length; i++) {
			Bitmap cell = ((BitmapDrawable) ((ImageView) strip.getChildAt(i)).getDrawable()).getBitmap();
			assertBlend(GREY, asset(items[i].getPath()), cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
			// The corner pixel (1, 1) of each cell stays the photo's grey, so the fodder does not
			// paint there.
			assertEquals(GREY, cell.getPixel(1, 1));
		}
		int k = items.length - 4;
		strip.getChildAt(k).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(k, act(strip).indexOf('X'));
		// The first and last activated index are both k, so exactly one cell is highlighted.
		assertEquals(k, act(strip).lastIndexOf('X'));
		assertEquals(items[k].getType(), a.type);
		// The clicked cell's fodder is laid on the editor at half opacity, and the type follows
		// it.
		assertBlend(GREY, asset(items[k].getPath()), shot(v)[C]);
	}
}
