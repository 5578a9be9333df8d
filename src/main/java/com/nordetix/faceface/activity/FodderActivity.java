/*
 * Shows the images of one fodder category in a grid and returns the user's choice to the caller.
 * The starting category comes from the "currentFodderType" extra. Category buttons swap the path
 * array and rebuild the grid adapter, and currentFodderType tracks what the grid shows. A cell tap
 * returns result 201 with the type and the zero-based position. The menu can instead pick a
 * gallery image or take a photo; either goes through CropActivity (request 300) and comes back as
 * result 201 with "fodderImagePath". The photo path is kept in the saved state so the camera's
 * result still finds its file.
 */
package com.nordetix.faceface.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.common.util.BitmapUtils;
import com.nordetix.faceface.R;
import com.nordetix.faceface.adapter.FodderGridAdapter;
import com.nordetix.faceface.util.FodderPaths;
import com.nordetix.faceface.util.FodderStatistics;
import com.nordetix.faceface.util.Storage;
import com.nordetix.faceface.view.HelpBackgroundView;
import com.nordetix.faceface.view.HelpBackgroundView.OnAreaTouchedListener;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 素材界面，用于选择素材
 *
 */
@SuppressLint("NewApi")
public class FodderActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	private GridView gridView;

	private FodderGridAdapter fodderAdapter;

	/**
	 * 当前选择的图案类型(如骷髅头、动物等)
	 */
	private String currentFodderType;

	/**
	 * 当前界面的图案类型(如骷髅头、动物等)
	 */
	private String selectedFodderType;

	/**
	 * Path array of the category on screen; it is passed with selectedFodderType to each new
	 * FodderGridAdapter.
	 */
	private String[] fodderPaths;

	// 图案的类别按钮
	private ImageButton skeletonButton;
	private ImageButton maskButton;
	private ImageButton animalButton;
	private ImageButton girlButton;
	private ImageButton otherButton;

	/**
	 * Camera output file. It is set when a capture starts or when the path is restored, and it is
	 * checked for existence when the camera returns.
	 */
	private File photoFile;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去除顶部状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fodder);
		setupActionBar();
		// preferences must be assigned before bindViews, which reads the first-launch flag from
		// it.
		preferences = getSharedPreferences("config",Context.MODE_PRIVATE);
		bindViews();
		//获取传回的fodderType参数
		Intent intent = getIntent();
		
		// If the extra matches none of the five names, fodderPaths and selectedFodderType stay
		// null and no button is activated.
		currentFodderType = intent.getStringExtra("currentFodderType");
		gridView = (GridView) this.findViewById(R.id.gvFodder);
		if (currentFodderType.equals("skeleton")) {
			fodderPaths = FodderPaths.SKELETON;
			selectedFodderType = "skeleton";
			// Activating the button marks the starting category; later taps go through
			// highlightCategory instead.
			skeletonButton.setActivated(true);
		} else if (currentFodderType.equals("animal")) {
			fodderPaths = FodderPaths.ANIMAL;
			selectedFodderType = "animal";
			animalButton.setActivated(true);
		} else if (currentFodderType.equals("mask")) {
			fodderPaths = FodderPaths.MASK;
			selectedFodderType = "mask";
			maskButton.setActivated(true);
		} else if (currentFodderType.equals("girl")) {
			fodderPaths = FodderPaths.GIRL;
			selectedFodderType = "girl";
			girlButton.setActivated(true);
		} else if (currentFodderType.equals("other")) {
			fodderPaths = FodderPaths.OTHER;
			selectedFodderType = "other";
			otherButton.setActivated(true);
		}
		
		fodderAdapter = new FodderGridAdapter(this, selectedFodderType, fodderPaths);
		gridView.setAdapter(fodderAdapter);
		gridView.setOnItemClickListener(this);
		registerClickListeners();
	}
	/**
	 * All five buttons share onClick, which tells them apart by view id.
	 */
	private void registerClickListeners() {
		skeletonButton.setOnClickListener(this);
		maskButton.setOnClickListener(this);
		animalButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
	}
	/**
	 * The "config" preferences file, the same one HomeActivity opens.
	 */
	SharedPreferences preferences;
	/**
	 * Parent of the category buttons; highlightCategory picks its children by index.
	 */
	private LinearLayout categoryLayout;
	private void bindViews() {
		categoryLayout = (LinearLayout)findViewById(R.id.category_layout);
		skeletonButton = (ImageButton) findViewById(R.id.btn_skeleton);
		maskButton = (ImageButton) findViewById(R.id.btn_mask);
		animalButton = (ImageButton) findViewById(R.id.btn_animal);
		girlButton = (ImageButton) findViewById(R.id.btn_girl);
		otherButton = (ImageButton) findViewById(R.id.btn_others);
		// The flag is written before the overlay is shown, so the help appears only on the first
		// opening, even if the user leaves without touching it.
		if(preferences.getBoolean("isFirstLanuchFodder", true)){
			Editor editor = preferences.edit();
			editor.putBoolean("isFirstLanuchFodder", false);
			editor.commit();
			helpLayout = (FrameLayout)findViewById(R.id.fodder_phone_help_layout);
			helpLayout.setVisibility(View.VISIBLE);
			helpView = (HelpBackgroundView)findViewById(R.id.fodder_help_view);
			// Any touch reported by the help view hides the whole overlay.
			helpView.setOnBgTouchListener(new OnAreaTouchedListener() {
				@Override
				public void onAreaTouched() {
					if(helpLayout.getVisibility() == View.VISIBLE){
						helpLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Shows the logo as a tappable home item with no title; the tap arrives as android.R.id.home
	 * in onOptionsItemSelected.
	 */
	private void setupActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.setLogo(getResources().getDrawable(R.drawable.fodder_anchor));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fodder, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaves without setResult, so the caller gets no fodder extras.
			finish();
			break;
		case R.id.action_load_photo:
			// Request 1: pick from the media store's external images; onActivityResult sends the
			// chosen image to cropping.
			FodderStatistics.onLoadPhoto(this);
			Intent picIntent = new Intent(Intent.ACTION_PICK, null);
			picIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(picIntent, 1);
			break;
		case R.id.action_take_photo:
			FodderStatistics.onTakePhoto(this);
			Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// create a media file to save the image
			String fileName = DateFormat.format("yyyyMMdd_HHmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			// The name comes from the current time; for example, a shot at 14:05:09 gives a file
			// ending in _140509.jpg under Storage.PHOTO_DIR.
			photoPath = Storage.PHOTO_DIR+ fileName;
			photoFile = new File(photoPath);
			// Parent folders are created before the Uri goes to the camera app, which writes the
			// image there.
			if (!photoFile.getParentFile().exists()) {
				photoFile.getParentFile().mkdirs();
			}
			captureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Request 100; onActivityResult decides success from the file's presence, not from the
			// result code.
			startActivityForResult(captureImage, 100);
			break;
		}
		return true;
	}

	/**
	 * Path of the pending camera shot, stored in the saved state.
	 */
	String photoPath;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this activity; the path brings its result back.
		outState.putString("photoPath", photoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		photoPath = savedInstanceState.getString("photoPath");
		if (photoPath != null) {
			// photoFile is rebuilt because only the path survives recreation, and the request-100
			// branch checks photoFile.
			photoFile = new File(photoPath);
		}
	}

	/**
	 * 再接收图片之后再跳转到{@link CropActivity}裁剪图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			
			if (data != null) {
				 // Get the Uri of the selected file 
			     Uri uri = data.getData();
			     if(uri!=null){
			    	 // The Uri is resolved to a file path by BitmapUtils and passed to
			    	 // CropActivity as "imageSrcPath".
			    	 String imagePath = BitmapUtils.getImagePath(this, uri);
			    	 Intent cropIntent = new Intent(this,CropActivity.class);
			    	 cropIntent.putExtra("imageSrcPath", imagePath);
			    	 startActivityForResult(cropIntent, 300);
			     }
			}
		}else if(requestCode == 300){
			// Crop signals success with result code 301. Its image path is forwarded unchanged
			// under the same key with result 201, and this activity finishes so the caller
			// receives it.
			if(resultCode == 301 && data != null){
				String dstPath = data.getStringExtra("fodderImagePath");
				Intent intent = new Intent();
				intent.putExtra("fodderImagePath", dstPath);
				setResult(201,intent);
				finish();
			}
		}else if(requestCode == 100){
			
			// This runs for any result code; the presence of the file alone decides whether
			// cropping starts.
			if (photoFile != null&&photoFile.exists()) {
				Intent cropIntent = new Intent(this,CropActivity.class);
		    	cropIntent.putExtra("imageSrcPath", photoFile.getPath());
		    	startActivityForResult(cropIntent, 300);
				
			}	
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_skeleton:
			this.selectedFodderType = "skeleton";
			this.fodderPaths = FodderPaths.SKELETON;
			
			// Each index must be the position of the matching button among categoryLayout's
			// children: animal 0, girl 1, other 2, mask 3, skeleton 4. Reordering the layout means
			// changing these numbers.
			highlightCategory(4);
			break;
		case R.id.btn_mask:
			this.selectedFodderType = "mask";
			this.fodderPaths = FodderPaths.MASK;
			highlightCategory(3);
			break;
		case R.id.btn_animal:
			this.selectedFodderType = "animal";
			this.fodderPaths = FodderPaths.ANIMAL;
			highlightCategory(0);
			break;
		case R.id.btn_girl:
			this.selectedFodderType = "girl";
			this.fodderPaths = FodderPaths.GIRL;
			highlightCategory(1);
			break;
		case R.id.btn_others:
			this.selectedFodderType = "other";
			this.fodderPaths = FodderPaths.OTHER;
			highlightCategory(2);
			break;
		default:
			break;
		}
		// The grid is rebuilt only when the tapped category differs from the one shown, so a
		// repeat tap keeps the adapter. currentFodderType follows the change, so onItemClick
		// reports the category on screen.
		if(!currentFodderType.equals(selectedFodderType)){
			currentFodderType = selectedFodderType;
			fodderAdapter = new FodderGridAdapter(this, selectedFodderType, fodderPaths);
			gridView.setAdapter(fodderAdapter);
		}
	}
	
	/**
	 * Deactivates every child of categoryLayout, then activates the one at selectedIndex, so
	 * exactly one category looks selected.
	 */
	private void highlightCategory(int selectedIndex){
		final int count = categoryLayout.getChildCount();
		for(int i = 0;i < count ;i++){
			View view = categoryLayout.getChildAt(i);
			view.setActivated(false);
		}
		View view = categoryLayout.getChildAt(selectedIndex);
		view.setActivated(true);
	}

	FrameLayout helpLayout;
	private HelpBackgroundView helpView;
	/**
	 * 返回选中素材的类型和位置
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Statistics receive a one-based position, so the first cell is reported as 1. The result
		// extra below keeps the zero-based position.
		if(currentFodderType.equals("skeleton")){
			FodderStatistics.onSkeletonSelected(this, position+1);
		}else if(currentFodderType.equals("mask")){
			FodderStatistics.onMaskSelected(this, position+1);
		}else if(currentFodderType.equals("animal")){
			FodderStatistics.onAnimalSelected(this, position+1);
		}else if(currentFodderType.equals("girl")){
			FodderStatistics.onGirlSelected(this, position+1);
		}else if(currentFodderType.equals("other")){
			FodderStatistics.onOtherSelected(this, position+1);
		}
		Intent intent = new Intent();
		intent.putExtra("currentFodderType", currentFodderType);
		intent.putExtra("currentFodderPosition",position);
		// Both outcomes use result 201: this one carries the type and position, while the crop
		// path carries fodderImagePath.
		setResult(201, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(new TextView(getApplicationContext()));
	}
}
