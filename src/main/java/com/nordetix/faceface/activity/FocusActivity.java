/*
 * Full-screen screen that shows the image named by the imagePath extra in a FocusImageView inside
 * a 1080 x 1080 container, scaled to the screen width. A native banner and a bottom bar of
 * controls share the space below it. Eight arrow buttons call the view's four adjust methods with
 * true or false, and the confirm button calls confirm. The next menu item sends the view's current
 * image matrix and the path to DoubleActivity. The banner is created while the layout is sized and
 * is given this activity's resume, pause and destroy.
 */
package com.nordetix.faceface.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.tracking.ActivityTracker;
import com.nordetix.ad.widget.BannerType;
import com.nordetix.ad.widget.SmartNativeBannerLayout;
import com.nordetix.common.util.BitmapUtils;
import com.nordetix.faceface.R;
import com.nordetix.faceface.util.ToastUtils;
import com.nordetix.faceface.view.FocusImageView;

public class FocusActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout bottomBar;
	private FrameLayout container;
	private FocusImageView focusView;
	private SmartNativeBannerLayout bannerLayout;
	private String imagePath;
	private ImageView confirmButton,adjustOneUp,adjustOneDown,adjustTwoUp,adjustTwoDown,adjustThreeUp,adjustThreeDown,adjustFourUp,adjustFourDown;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adjust);
		container = (FrameLayout) findViewById(R.id.container);
		setupActionBar();
		imagePath = getIntent().getStringExtra("imagePath");
		Bitmap bitmap;
		if (!TextUtils.isEmpty(imagePath)) {
			// The decoded bitmap serves only to test that the file loads; the view itself is given
			// the path.
			bitmap = BitmapUtils.decodeBitmap(imagePath, 200, 200, BitmapUtils.readOrientation(imagePath));
		} else {
			bitmap = null;
		}
		// On failure the activity finishes before any view is set up, leaving bannerLayout and
		// focusView null. The null checks in onResume, onPause and onDestroy cover that case.
		if (bitmap == null) {
			ToastUtils.show(this, R.string.load_pic_failure);
			this.finish();
		} else {
			setupImageView();
			findViews();
			// findViews has to run first, since this sets listeners on the buttons it fills in.
			bindClickListeners();
		}
	}

	private void bindClickListeners() {
		confirmButton.setOnClickListener(this);
		adjustOneUp.setOnClickListener(this);
		adjustOneDown.setOnClickListener(this);
		adjustTwoUp.setOnClickListener(this);
		adjustTwoDown.setOnClickListener(this);
		adjustThreeUp.setOnClickListener(this);
		adjustThreeDown.setOnClickListener(this);
		adjustFourUp.setOnClickListener(this);
		adjustFourDown.setOnClickListener(this);
	}

	private void findViews() {
		confirmButton = (ImageView) findViewById(R.id.iv_confirm);
		adjustOneUp = (ImageView) findViewById(R.id.iv_one_up);
		adjustOneDown = (ImageView) findViewById(R.id.iv_one_down);
		adjustTwoUp = (ImageView) findViewById(R.id.iv_two_up);
		adjustTwoDown = (ImageView) findViewById(R.id.iv_two_down);
		adjustThreeUp = (ImageView) findViewById(R.id.iv_three_up);
		adjustThreeDown = (ImageView) findViewById(R.id.iv_three_down);
		adjustFourUp = (ImageView) findViewById(R.id.iv_four_up);
		adjustFourDown = (ImageView) findViewById(R.id.iv_four_down);
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setLogo(getResources().getDrawable(R.drawable.ic_bg_logo));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);             
        actionBar.setHomeButtonEnabled(true); 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.next:
			// The nine floats are the matrix in the row-major form that Matrix.getValues gives and
			// Matrix.setValues accepts.
			Matrix matrix = focusView.getImageMatrix();
			float[] values = new float[9];
			matrix.getValues(values);
			Intent intent = new Intent(this,DoubleActivity.class);
			intent.putExtra("matrix_values", values);
			intent.putExtra("imagePath", imagePath);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void setupImageView() {
		focusView = new FocusImageView(getApplicationContext());
		focusView.setImage(imagePath);
		// The view and its container are fixed at 1080 x 1080 pixels; the container is then scaled
		// to the screen instead of being laid out at screen size.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1080, 1080);
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		lp.width = params.width;
		lp.height = params.height ;
		focusView.setLayoutParams(params);
		int actionBarHeight = getActionBarHeight(); 
		container.addView(focusView);
		WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        int bannerHeight = measureBannerHeight();
        
        // Scaling runs about the container's centre, which leaves a margin of (1080 - width) / 2
        // on each side; the translations take that margin out. On a 720 px wide screen, scale is
        // 0.667, the container shows as 720 x 720, and both translations are -180. That moves it
        // to the top-left of its laid-out position. The Y shift can reuse width because the
        // container is square.
        float scale = width/1080f;
        
        container.setScaleX(scale);
        container.setScaleY(scale);
        
        container.setTranslationX((width-1080)/2f);
        container.setTranslationY((width-1080)/2f);
		
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        ViewGroup.LayoutParams bottomParams = bottomBar.getLayoutParams();
        bottomParams.width = width;
        // 1080 * scale equals the screen width, so the bar gets the height left after a square
        // image, the action bar and the banner. On a 720 x 1280 display with a 112 px action bar
        // and a 150 px banner, that is 1280 - 720 - 112 - 150 = 298.
        bottomParams.height = (int) (height-1080*scale-actionBarHeight-bannerHeight);
	}
	
	 /**
	  * Returns 0 when the theme does not define actionBarSize; otherwise converts that dimension
	  * to pixels for the current display.
	  */
	 public int getActionBarHeight() {
	        int actionBarHeight = 0;
	        TypedValue tv = new TypedValue();
	        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
	            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
	        }
	        return actionBarHeight;
	    }
	
	/**
	 * Sets up the banner first so its ad views exist, then measures it with no size limit to get
	 * its natural height. On the Facebook path that is the height of the invisible front copy,
	 * since the back copy is GONE.
	 */
	private int measureBannerHeight() {
		initBanner();
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		bannerLayout.measure(widthMeasureSpec, heightMeasureSpec);
        return  bannerLayout.getMeasuredHeight();
	}
	
	private void initBanner() {
		// Any failure finding or configuring the banner is printed and ignored.
		try {
			bannerLayout = (SmartNativeBannerLayout) findViewById(R.id.native_banner_layout_container);
			bannerLayout.setBannerType(BannerType.FBNATIVE_AND_ADMOBBANNER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_one_up://先对1做操作，依次是iv_two_up...4_up
			focusView.adjustOne(true);
			break;
		case R.id.iv_one_down:
			focusView.adjustOne(false);
			break;
		case R.id.iv_two_up:
			focusView.adjustTwo(true);
			break;
		case R.id.iv_two_down:
			focusView.adjustTwo(false);
			break;
		case R.id.iv_three_up:
			focusView.adjustThree(true);
			break;
		case R.id.iv_three_down:
			focusView.adjustThree(false);
			break;
		case R.id.iv_four_up:
			focusView.adjustFour(true);
			break;
		case R.id.iv_four_down:
			focusView.adjustFour(false);
			break;
		case R.id.iv_confirm:
			focusView.confirm();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (bannerLayout != null) {
			bannerLayout.destroy();
		}
		super.onDestroy();
		if (focusView != null) {
			focusView = null;
		}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (bannerLayout != null) {
			bannerLayout.onResume();
		}
		ActivityTracker.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// The banner is paused before super.onPause, and onResume resumes it only after
		// super.onResume.
		if (bannerLayout != null) {
			bannerLayout.onPause();
		}
		super.onPause();
		ActivityTracker.onPause(this);
	}
}
