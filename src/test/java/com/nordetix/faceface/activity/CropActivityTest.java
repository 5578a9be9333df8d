/*
 * Tests CropActivity opened with an image path and from set to "fodder". The crop menu item saves
 * the largest centred square of the image under Storage.ROOT_DIR/crop, returns its path with
 * result code 301 and echoes "from", then finishes. The home item finishes with no result. An
 * unreadable path keeps the screen open, and cropping then gives no result.
 */
package com.nordetix.faceface.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.nordetix.faceface.R;
import com.nordetix.faceface.TestFiles;
import com.nordetix.faceface.util.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	static CropActivity open(String path) {
		return Robolectric.buildActivity(CropActivity.class,
				new Intent().putExtra("imageSrcPath", path).putExtra("from", "fodder")).setup().get();
	}

	@Test
	public void cropSavesTheLargestCentredSquareAndReturnsIt() throws Exception {
		int[] px = new int[60 * 40];
		for (int i = 0; i < px.length; i++) {
			// Columns 0-9 are red, 10-49 green and 50-59 blue, so the centred 40 x 40 square of
			// this 60 x 40 image (columns 10-49) is all green.
			px[i] = i % 60 < 10 ? Color.RED : i % 60 < 50 ? Color.GREEN : Color.BLUE;
		}
		Bitmap wide = Bitmap.createBitmap(px, 60, 40, Bitmap.Config.ARGB_8888);
		// The one-pixel PNG only yields a path in the cache folder; the wide image overwrites it
		// next.
		String path = TestFiles.png("wide.png", 1, 1, 0);
		FileOutputStream out = new FileOutputStream(path);
		wide.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CropActivity a = open(path);
		shadowOf(a).clickMenuItem(R.id.bt_crop);
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(301, shadowOf(a).getResultCode());
		assertEquals("fodder", result.getStringExtra("from"));
		assertTrue(a.isFinishing());
		File crop = new File(result.getStringExtra("fodderImagePath"));
		assertEquals(new File(Storage.ROOT_DIR + "/crop"), crop.getParentFile());
		Bitmap square = BitmapFactory.decodeFile(crop.getPath());
		// The side equals the shorter edge, 40, so the crop keeps full height and does not scale.
		assertEquals(40, square.getWidth());
		assertEquals(40, square.getHeight());
		assertEquals(Color.GREEN, square.getPixel(0, 0));
		// Green at opposite corners means the crop ran from column 10 to 49, dropping both side
		// strips.
		assertEquals(Color.GREEN, square.getPixel(39, 39));
	}

	@Test
	public void logoLeavesWithoutAResult() {
		CropActivity a = open("/no/such.png");
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getResultIntent());
	}

	@Test
	public void unreadableImageLeavesTheScreenOpenAndCropsNothing() {
		CropActivity a = open("/no/such.png");
		assertFalse(a.isFinishing());
		shadowOf(a).clickMenuItem(R.id.bt_crop);
		assertNull(shadowOf(a).getResultIntent());
	}
}
