/*
 * Lets the user cut a square region from the image whose path arrives as the imageSrcPath extra.
 * The image is decoded within 1080 x 1080 with its orientation applied. The crop menu item saves
 * the cropped bitmap under cropDirPath through ImageSaver and hands the saved path back as
 * fodderImagePath. The home item closes without a result.
 */
package com.nordetix.faceface.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.cropper.CropImageView;
import com.nordetix.common.util.BitmapUtils;
import com.nordetix.faceface.R;
import com.nordetix.faceface.util.ImageSaver;
import com.nordetix.faceface.util.Storage;

@SuppressLint("NewApi")
public class CropActivity extends BaseActivity{
	public static final String cropDirPath = Storage.ROOT_DIR + "/crop";
	private CropImageView cropView;
	private Bitmap srcBitmap, croppedBitmap;
	private ActionBar actionBar;
	private Intent intent;
	private String croppedPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop);
		setupActionBar();
		intent = getIntent();
		String srcPath = intent.getStringExtra("imageSrcPath");
		cropView = (CropImageView)findViewById(R.id.cropimageview);
		try {
			srcBitmap = BitmapUtils.decodeBitmap(srcPath, 1080, 1080, BitmapUtils.readOrientation(srcPath));
			cropView.setFixedAspectRatio(true);
			// Equal ratio values, together with the fixed aspect ratio, keep the crop frame
			// square.
			cropView.setAspectRatio(20, 20);
			cropView.setImageBitmap(srcBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setLogo(getResources().getDrawable(R.drawable.ic_bg_logo));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.crop, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			System.out.println("home");
			finish();
			break;
		case R.id.bt_crop:
			System.out.println("bt_crop");
			// The cropper has nothing to crop when no image was decoded.
			if (srcBitmap != null)
				croppedBitmap = cropView.getCroppedImage();
			// With no source image, croppedBitmap is still null when it is passed to ImageSaver.
			croppedPath = ImageSaver.save(cropDirPath, croppedBitmap);
			intent.putExtra("fodderImagePath", croppedPath);
			// Callers match on 301. The launching intent is reused as result data, so its original
			// extras come back too. Nothing cropped (no image) leaves without a result.
			if (croppedPath != null)
				setResult(301, intent);
			finish();
			break;
		}
		return true;
	}
}
