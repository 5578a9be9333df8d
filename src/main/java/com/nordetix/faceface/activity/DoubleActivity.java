/*
 * Runs the photo editor screen. onCreate reads an image path and a float matrix from the launching
 * Intent, builds a 1080 by 1080 ImageEditView with a BeautifyView stacked over it inside a scaled
 * FrameLayout, and routes the editor buttons to one onClick switch. Tab clicks call hidePanels and
 * setChildActivated so that one panel and one highlighted tab show at a time; the beautify tab may
 * first play a guide animation. A sliding menu holds share buttons and ads. Sharing goes through
 * saveImage, which renders the container into a JPEG and sets imageSaved, the flag that back and
 * home handling check before offering a save dialog.
 */
package com.nordetix.faceface.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nordetix.ad.AdLoader;
import com.nordetix.ad.callback.AdCallback;
import com.nordetix.ad.model.AdItem;
import com.nordetix.ad.widget.AdWidget;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.common.util.BitmapUtils;
import com.nordetix.common.util.KeyUtils;
import com.nordetix.faceface.MyApplication;
import com.nordetix.faceface.R;
import com.nordetix.faceface.adapter.FodderAdapter;
import com.nordetix.faceface.util.AppUtils;
import com.nordetix.faceface.util.EventLogger;
import com.nordetix.faceface.util.FilePaths;
import com.nordetix.faceface.util.FodderProvider;
import com.nordetix.faceface.util.MediaUtils;
import com.nordetix.faceface.util.ResourceUtils;
import com.nordetix.faceface.util.ShareEventLogger;
import com.nordetix.faceface.util.ToastUtils;
import com.nordetix.faceface.util.WatermarkUtils;
import com.nordetix.faceface.view.BeautifyView;
import com.nordetix.faceface.view.ImageEditView;
import com.nordetix.faceface.view.SwitchButton;
import com.nordetix.fodder.model.FodderItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.stats.agent.StatsAgent;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Editor Activity. Whcih contains enhance,stickers,beautify,and slidemenu.
 *
 */
public class DoubleActivity extends BaseActivity implements View.OnClickListener, AdCallback, AdapterView.OnItemClickListener {
		
	/***float array for the image matrix*******/
	private float[] matrixValues;
	
	/***imagePath for init the editor with image***/
	private String imagePath;
	
	/****tab buttons*****/
	private ImageButton tabFilterButton, tabStickerButton, tabBeautifyButton, tabAdjustButton, compareButton;
	
	/**
	 * filterPanelLayout is the panel shown by the filter tab and adjustPanelLayout the one shown
	 * by the adjust tab; setupEditorView resizes both to fill the space under the scaled editor.
	 */
	private LinearLayout filterPanelLayout, adjustPanelLayout;
	
	/**
	 * Row of adjust buttons whose children setChildActivated addresses by index: 0 tone, 1
	 * brightness, 2 contrast, 3 saturation.
	 */
	private LinearLayout adjustOptionsLayout;
	
	/**
	 * Both seek bars get their change listeners in findEditorViews, through AdjustSeekBarListener
	 * and StrengthSeekBarListener, not in bindEditorListeners.
	 */
	private SeekBar adjustSeekBar, strengthSeekBar;
	
	
	private ImageButton toneButton, brightnessButton, contrastButton, saturationButton, eyeButton, faceButton, noseButton, mouthButton, chinButton, browButton, lipButton, skinButton, teethButton;
	
	/**
	 * Horizontal fodder list backed by fodderAdapter; clicks reach onItemClick, and its height is
	 * set in setupEditorView like the panels.
	 */
	private HListView fodderListView;
	
	/**
	 * Tab row whose children are highlighted by index: 1 adjust, 2 filters, 3 beautify, 4 the
	 * sticker list. onClick reads child 3 to tell whether the beautify tab is active.
	 */
	private LinearLayout tabBarLayout;
	
	/**
	 * Created in code by setupEditorView rather than found in the layout, and set to null in
	 * onDestroy.
	 */
	ImageEditView mDoubleView;
	
	/**
	 * Added to the container after mDoubleView, so it draws above it; the shader buttons pass it a
	 * shader number from 1 to 3.
	 */
	private BeautifyView mBeautifyView;
	
	/**
	 * isMenuShowing on this menu decides what the back key and the home button do.
	 */
	private SlidingMenu mSlideMenu;
	
	private ImageButton mMenuShareButton, mInstagramButton, mFacebookButton, mInstagramShareButton, mFacebookShareButton, mShareMoreButton;
	
	private SwitchButton mSwitchButton;
	
	LinearLayout beautifyPanelLayout;
	
	/**
	 * Shader buttons sit at children 1 to 3 of shaderPanelLayout, matching the numbers passed to
	 * setBeautifyShader.
	 */
	private LinearLayout shaderPanelLayout;
	private ImageButton shaderButtonOne, shaderButtonTwo, shaderButtonThree, shaderResetButton;
	
	
	/***MenuItems on actionbar**/
	private MenuItem openMenuItem;
	private MenuItem closeMenuItem;
	/**
	 * Set up by setupActionBar; taps on its logo arrive in onOptionsItemSelected as
	 * android.R.id.home.
	 */
	private ActionBar actionBar;
	
	/** the editview layout contains  image  **/
	private FrameLayout editorContainer;
	
	/****indicate whether saved the image to phone memory**/
	boolean imageSaved = false;
	
	/** whether a watermark is drawn on the saved image **/
	boolean addWatermark = true;
	
	/** file name of the last saved image **/
	private String savedFileName;
	
	/**
	 * Holds the dialog most recently shown by showExitDialog.
	 */
	Dialog saveDialog;
	
	/**
	 * Application object whose guideShown flag outlives this activity, so the beautify guide plays
	 * once per application process.
	 */
	private MyApplication app;
	
	/**
	 * Built by createAnimation: the downward and upward guide animators played one after the
	 * other.
	 */
	private AnimatorSet set;
	ImageView animationImageView;
	
	/**
	 * Guide overlay, null until the beautify tab first needs it; it is then added to
	 * editorContainer as a third child after the edit and beautify views.
	 */
	private View animationView;
	
	/**
	 * Display size read in setupEditorView to scale the 1080 pixel editor and size the panels.
	 */
	private int screenHeight, screenWidth;
	
	/**
	 * Reread from the "launchCount" preference (default 1) on each beautify tab click; the guide
	 * logic runs only while it is 1.
	 */
	private int launchCount;
	
	/**
	 * Request code passed to FodderActivity; onActivityResult checks the result code 201, not this
	 * value.
	 */
	final int REQUEST_FODDER = 200;
	
	
	/****image display options***/
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).
			showImageOnLoading(android.R.color.transparent).
			showImageOnFail(android.R.color.transparent).
			showImageForEmptyUri(android.R.color.transparent).cacheInMemory(true).build();
	
	/**
	 * Same settings as displayOptions: RGB_565 decoding, transparent placeholders for loading,
	 * failure and empty URIs, and memory caching.
	 */
	private DisplayImageOptions displayOptionsTwo = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).
			showImageOnLoading(android.R.color.transparent).
			showImageOnFail(android.R.color.transparent).
			showImageForEmptyUri(android.R.color.transparent).cacheInMemory(true).build();
	
	/** record the the fodder list position **/
	private int position = 0;
	
	/**record the current fodder type **/
	String type = "animal";
	
	private String extraInfo = "";
	
	/**
	 * "config" preferences opened in onCreate; within this class they are read only for
	 * launchCount.
	 */
	private SharedPreferences preferences;

	private AdWidget adWidget;
	
	/**
	 * Shown again each time the sliding menu closes and destroyed in onDestroy.
	 */
	private AdLoader mFodderAdLoader;
	
	/**
	 * Sliding menu ad loader; loadFirstAd destroys the previous instance before creating a new
	 * one.
	 */
	private AdLoader mAdLoaderOne;
	
	/**
	 * Promotion loader rebuilt by loadSecondAd each time the sliding menu closes.
	 */
	private AdLoader mAdLoaderTwo;
	
	View menuHeaderView, menuPanelView;
	
	ImageView menuImageOne, menuImageTwo;
	
	Button menuButton;
	
	View menuFooterView;
	
	/**
	 * Overlay inside the sliding menu, made visible right before MenuShareThread starts.
	 */
	FrameLayout loadingOverlay;
	
	ProgressDialog progressDialog;
	
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before setContentView, so the layout is first measured
		// without the status bar.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//initialize views
		
		setContentView(R.layout.activity_double);
		// The sliding menu is attached right after the content view is set, so findMenuButtons can
		// look up views inside the menu layout.
		initSlidingMenu();
		app = (MyApplication) getApplication();
		editorContainer = (FrameLayout) findViewById(R.id.doubleImageContainer);
		setupActionBar();
		Intent intent = getIntent();
		// imagePath must be set before findEditorViews, which decodes a thumbnail from it;
		// getFloatArrayExtra gives null when the caller sent no matrix.
		imagePath = intent.getStringExtra("imagePath");
		matrixValues = intent.getFloatArrayExtra("matrix_values");
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		findEditorViews();
		// setupEditorView resizes panels that findEditorViews looked up, so the two calls must
		// stay in this order.
		setupEditorView();
		System.out.println("mDoubleView.isHardwareAccelerated()"+mDoubleView.isHardwareAccelerated());
		// The caller's matrix is applied before the image is loaded into the edit view.
		mDoubleView.setImageMatrix(matrixValues);
		mDoubleView.setImage(imagePath);
		// Listeners are bound last, once every button field has been assigned.
		bindEditorListeners();
		
		
	}

	/**
	 * Sets up the sliding menu, its buttons and its ads.
	 */
	private void initSlidingMenu(){
		mSlideMenu = new SlidingMenu(this);
		mSlideMenu.setMode(1);
		mSlideMenu.setTouchModeAbove(2);
		mSlideMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlideMenu.setFadeDegree(0.35f);
		mSlideMenu.attachToActivity(this, 1);
		mSlideMenu.setMenu(R.layout.layout_menu_content);
		// Runs after setMenu, because the buttons live in the layout_menu_content layout that
		// setMenu inflates.
		findMenuButtons();
		bindMenuListeners();
		initAdWidget();
		// initAdWidget runs first so the ad widget exists before the menu ad loads.
		loadFirstAd();
	}
	private void initAdWidget(){
		adWidget = new AdWidget(this, AdWidget.DEFAULT_STYLE);
		adWidget.setAdListener(new AdWidgetListener(this));
	}
	
	private void findMenuViews(){
		// These views are looked up inside the sliding menu, not the activity content.
		menuHeaderView = mSlideMenu.findViewById(R.id.slidingadview4_choosepanel);
		menuPanelView = mSlideMenu.findViewById(R.id.slidingadpanel);
		menuImageOne = (ImageView) mSlideMenu.findViewById(R.id.slidingadview1);
		menuImageTwo = (ImageView) mSlideMenu.findViewById(R.id.slidingadview2);
		menuButton = (Button) mSlideMenu.findViewById(R.id.slidingadview3);
		menuFooterView = mSlideMenu.findViewById(R.id.slidingadview4_adwidget);
	}
	/**
	 * Loads the sliding menu ad, destroying the previous one first.
	 */
	final void loadFirstAd(){
		// Destroying the old loader first keeps repeated calls from leaving an earlier loader
		// alive.
		if(mAdLoaderOne != null){
			mAdLoaderOne.destroy();
		}
		// Errors from create, prepare or show are printed and swallowed, so setup of the menu
		// continues without an ad.
		try{
			mAdLoaderOne = AdLoader.create(this, new AdSuccessListener(this), new AdFailureListener(this));
			mAdLoaderOne.prepare();
			mAdLoaderOne.show();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindMenuListeners(){
		mMenuShareButton.setOnClickListener(this);
		mInstagramButton.setOnClickListener(this);
		mFacebookButton.setOnClickListener(this);
		mInstagramShareButton.setOnClickListener(this);
		mFacebookShareButton.setOnClickListener(this);
		mShareMoreButton.setOnClickListener(this);
		// The switch's changes are handled by SwitchChangeListener, which is given this activity.
		mSwitchButton.setOnChangeListener(new SwitchChangeListener(this));
	}

	/**
	 * map the button view with its variables
	 */
	private void findMenuButtons(){
		mMenuShareButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_share);
		mInstagramButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_instagram);
		mFacebookButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_facebook);
		loadingOverlay = (FrameLayout) mSlideMenu.findViewById(R.id.loadingoverlay);
		mInstagramShareButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_instagram);
		mFacebookShareButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_facebook);
		mShareMoreButton = (ImageButton) mSlideMenu.findViewById(R.id.menu_more);
		mSwitchButton = (SwitchButton) mSlideMenu.findViewById(R.id.image_switch);
		findMenuViews();
	}
	
	/**
	 * setup the action bar logo and home button.
	 */
	private void setupActionBar(){
		// Replaces the home icon with a return arrow and makes it clickable; with home-as-up off,
		// the tap still arrives as android.R.id.home.
		actionBar = getActionBar();
		actionBar.setLogo(getResources().getDrawable(R.drawable.blue_return));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * Bind some action listeners.
	 */
	private void bindEditorListeners(){

		tabFilterButton.setOnClickListener(this);
		tabStickerButton.setOnClickListener(this);
		tabBeautifyButton.setOnClickListener(this);
		tabAdjustButton.setOnClickListener(this);
		compareButton.setOnClickListener(this);
		
		//the beautify,adjust list buttons listeners
		toneButton.setOnClickListener(this);
		brightnessButton.setOnClickListener(this);
		contrastButton.setOnClickListener(this);
		saturationButton.setOnClickListener(this);
		
		shaderButtonOne.setOnClickListener(this);
		shaderButtonTwo.setOnClickListener(this);
		shaderButtonThree.setOnClickListener(this);
		shaderResetButton.setOnClickListener(this);
		
		eyeButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		noseButton.setOnClickListener(this);
		mouthButton.setOnClickListener(this);
		chinButton.setOnClickListener(this);
		browButton.setOnClickListener(this);
		lipButton.setOnClickListener(this);
		skinButton.setOnClickListener(this);
		teethButton.setOnClickListener(this);
		fodderListView.setOnItemClickListener(this);
		// Clicks on the editor container reach the doubleImageContainer case of onClick, which
		// acts only while the beautify guide is up.
		editorContainer.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The open and close items swap visibility each time the sliding menu opens or closes; the
		// close item starts hidden.
		getMenuInflater().inflate(R.menu.main, menu);
		openMenuItem = menu.findItem(R.id.menu_item_open);
		closeMenuItem = menu.findItem(R.id.menu_item_close);
		closeMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onBackPressed() {
		// With the menu open, back closes it, reloads the promotion ad, restores the open item and
		// shows the fodder ad again. Otherwise back leaves, asking first when the image is
		// unsaved.
		if(mSlideMenu.isMenuShowing()){
			loadSecondAd();
			mSlideMenu.toggle();
			openMenuItem.setVisible(true);
			closeMenuItem.setVisible(false);
			if(mFodderAdLoader != null){
				mFodderAdLoader.show();
			}
		}else {
			if(!imageSaved){
				// true here is forwarded to SaveOkListener as showOnhome.
				showExitDialog(true);
			}else {
				finish();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Checkable items are checked before dispatch.
		if(item.isCheckable()){
			item.setChecked(true);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			// Same closing steps as onBackPressed, plus a CloseMenuRunnable posted on the menu 500
			// ms later.
			if(mSlideMenu.isMenuShowing()){
				loadSecondAd();
				openMenuItem.setVisible(true);
				closeMenuItem.setVisible(false);
				mSlideMenu.toggle();
				if(mFodderAdLoader != null){
					mFodderAdLoader.show();
				}
				mSlideMenu.postDelayed(new CloseMenuRunnable(this), 500);
			}else if(!imageSaved){
				// The home button passes false, while the back key and the home_page item pass
				// true.
				showExitDialog(false);
				}else{
					finish();
				}
			
			break;
			
		case R.id.menu_item_open:
			if(!mSlideMenu.isMenuShowing()){
				// Opening the menu clears imageSaved, so the next share or exit renders and writes
				// the image again.
				imageSaved = false;
				mSlideMenu.toggle();
				openMenuItem.setVisible(false);
				closeMenuItem.setVisible(true);
			}
			break;	
			
		// Goes straight to HomeActivity only when the image has been saved; otherwise the save
		// dialog comes first.
		case R.id.home_page:
			if(imageSaved){
				goHome();
			}else{
				showExitDialog(true);
			}	
			break;
		
		// This item starts AndroidApplicationsActivity; closing the menu goes through the home
		// button or back key instead.
		case R.id.menu_item_close:
			startActivity(new Intent(DoubleActivity.this, AndroidApplicationsActivity.class));
			break;
		
		default:
			break;
		}
		// Every item is reported as handled, including ids not in the switch.
		return true;
	}
	
	private void loadSecondAd(){
		if(mAdLoaderTwo != null)
			mAdLoaderTwo.destroy();
		try {
			// Promotion loader for placement "004", with two resource strings passed through
			// KeyUtils.decode. This activity fills the remaining arguments; it implements
			// AdCallback, whose methods here are empty.
			mAdLoaderTwo = AdLoader.createPromotion(this, "004",
					KeyUtils.decode(DoubleActivity.this,
							getString(R.string.key_promote_aid)),
							KeyUtils.decode(DoubleActivity.this,
									getString(R.string.key_promote_pr)), true, 
									DoubleActivity.this, this,
									this);
			mAdLoaderTwo.prepare();
			mAdLoaderTwo.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	final void goHome(){
		// CLEAR_TOP finishes any activities stacked above an existing HomeActivity, and finish
		// closes this one as well.
		Intent intent = new Intent(DoubleActivity.this, HomeActivity.class);
		//Clear the activities above HomeActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	private void showExitDialog(boolean showOnhome){
		// showOnhome is forwarded to SaveOkListener and the cancel button goes to
		// SaveCancelListener; the shown dialog is kept in saveDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.save_image_question);
		builder.setPositiveButton(android.R.string.ok, new SaveOkListener(this,showOnhome));
		builder.setNegativeButton(android.R.string.cancel, new SaveCancelListener(this));
		saveDialog = builder.show();
	}
/**
 * mapping new views with variables and addListeners if necessary
 */
	private void findEditorViews(){ 
		// The progress dialog and bar are created here, unattached to any layout.
		progressDialog = new ProgressDialog(this);
		progressBar = new ProgressBar(this);
		tabFilterButton = (ImageButton) findViewById(R.id.tab_filters);
		tabStickerButton = (ImageButton) findViewById(R.id.tab_stickers);
		tabBeautifyButton = (ImageButton) findViewById(R.id.tab_beautify);
		tabAdjustButton = (ImageButton) findViewById(R.id.tab_adjust);
		// The adjust tab and the tone option start highlighted.
		tabAdjustButton.setActivated(true);
		compareButton = (ImageButton) findViewById(R.id.tab_compare);
		beautifyPanelLayout = (LinearLayout) findViewById(R.id.list_beautify);
		shaderPanelLayout = (LinearLayout) findViewById(R.id.panel_shader);
		shaderButtonOne = (ImageButton) findViewById(R.id.shader_one);
		shaderButtonTwo = (ImageButton) findViewById(R.id.shader_two);
		shaderButtonThree = (ImageButton) findViewById(R.id.shader_three);
		shaderResetButton = (ImageButton) findViewById(R.id.shader_reset);
		strengthSeekBar = (SeekBar) findViewById(R.id.seekbar_beautify_strength);
		// Seek bar listeners are attached here, as each bar is found.
		strengthSeekBar.setOnSeekBarChangeListener(new StrengthSeekBarListener(this));
		adjustOptionsLayout = (LinearLayout) findViewById(R.id.layout_beautify);
		filterPanelLayout = (LinearLayout) findViewById(R.id.list_tabs);
		toneButton = (ImageButton) findViewById(R.id.btn_tone);
		toneButton.setActivated(true);
		brightnessButton = (ImageButton) findViewById(R.id.btn_brightness);
		contrastButton= (ImageButton) findViewById(R.id.btn_contrast);
		saturationButton = (ImageButton) findViewById(R.id.btn_saturation);
		adjustSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust);
		adjustSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
		eyeButton = (ImageButton) findViewById(R.id.btn_eyes);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		noseButton=(ImageButton) findViewById(R.id.btn_nose);
		mouthButton = (ImageButton) findViewById(R.id.btn_mouth);
		chinButton = (ImageButton) findViewById(R.id.btn_chin);
		browButton = (ImageButton) findViewById(R.id.btn_brow);
		lipButton = (ImageButton) findViewById(R.id.btn_lip);
		skinButton = (ImageButton) findViewById(R.id.btn_skin);
		teethButton = (ImageButton) findViewById(R.id.btn_teeth);
		adjustPanelLayout = (LinearLayout) findViewById(R.id.list_effectfliters);
		fodderListView = (HListView) findViewById(R.id.list_stickers);
		
		// Asks for a 200 by 200 decode of the source photo, corrected for its stored orientation,
		// as the thumbnail FodderAdapter uses with the fodders from FodderProvider. This is why
		// imagePath must be read first.
		Bitmap srcBitmap = BitmapUtils.decodeBitmap(imagePath, 200, 200,
				BitmapUtils.readOrientation(imagePath));
		fodderAdapter = new FodderAdapter(this, FodderProvider.getFodders(this), srcBitmap);
		fodderListView.setAdapter(fodderAdapter);
		// The panel_sticker layout holds the tab buttons that onClick highlights by index.
		tabBarLayout = (LinearLayout) findViewById(R.id.panel_sticker);
	}
	
	/***
	 * index reference to the position of the view in the viewgroup.set the exclusive
	 * showing of the viewgroup children,force showing when force is true. 
	 * 
	 */
	private void setChildActivated(ViewGroup viewGroup,int index,boolean force){
		// With force false, the child at index is toggled and every other child cleared; with
		// force true, all are cleared and the index child is then turned on. Example: index 2,
		// force false, child 2 already active leaves no child active, which is how a second tap on
		// a shader button clears its highlight. index must be below the child count, or getChildAt
		// returns null.
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if(i ==index && !force){
				if(viewGroup.getChildAt(index).isActivated()){
					viewGroup.getChildAt(index).setActivated(false);
				}else{
					viewGroup.getChildAt(index).setActivated(true);
				}
			}else{
				viewGroup.getChildAt(i).setActivated(false);
			}
		}
		// Done after the loop, because the loop cleared the index child too when force is true.
		if(force){
			viewGroup.getChildAt(index).setActivated(true);
		}
	}

	/**
	 * hide the first launch animation view and all the panels, including the filter panel
	 * and the sticker list.
	 */
	private void hidePanels(){
   	 	// animationView stays null until the beautify guide has been built once.
   	 	if(animationView != null)	
   	 	animationView.setVisibility(View.GONE);
   	 	// Each tab switch clears the current operation on the edit view before the panels are
   	 	// hidden.
   	 	mDoubleView.clearOperation();
   	 	filterPanelLayout.setVisibility(View.GONE);
		beautifyPanelLayout.setVisibility(View.GONE);
		adjustPanelLayout.setVisibility(View.GONE);
		fodderListView.setVisibility(View.GONE);

    }
	/*
	 * adds the edit view and the beautify view at 1080x1080, scales the container to the
	 * screen width and sizes the panels to fill the space below it.
	 */
	 private void setupEditorView() { 
	    mDoubleView = new ImageEditView(this);
	    // The editor works at a fixed 1080 by 1080 pixels, and the container gets the same size,
	    // so drawing and saving use that size on any screen.
	    FrameLayout.LayoutParams mDoubleViewLayoutParams = new FrameLayout.LayoutParams(1080, 1080);
	    ViewGroup.LayoutParams containerLayoutParams = editorContainer.getLayoutParams();
	    containerLayoutParams.width = mDoubleViewLayoutParams.width;
	    containerLayoutParams.height = mDoubleViewLayoutParams.height;
	    mDoubleView.setLayoutParams(mDoubleViewLayoutParams);
	    editorContainer.addView(mDoubleView);
	    FrameLayout.LayoutParams beautifyViewLayoutParams = 
	    		new FrameLayout.LayoutParams(1080, 1080);
	    mBeautifyView = new BeautifyView(this);
	    mBeautifyView.setLayoutParams(beautifyViewLayoutParams);
	    // Added second, so the beautify view sits above mDoubleView; the guide view later becomes
	    // the third child.
	    editorContainer.addView(mBeautifyView);
	    //set default beautify effect
	    setChildActivated(shaderPanelLayout, 1, false);
	    mBeautifyView.setBeautifyShader(1);
	    Display display = getWindowManager().getDefaultDisplay();
	    screenWidth = display.getWidth();
	    screenHeight = display.getHeight();
	    // The bottom banner is counted as 60 dp, for example 120 px at density 2.
	    int banarHeight = dpToPx(this, 60);
	    // Example: a 720 px wide screen gives a factor of 0.667 and a translation of (720 - 1080)
	    // / 2 = -180. Scaling pivots on the view's center, so the scaled square is 720 wide with
	    // its center at 540. Shifting it by -180 in both axes puts its top left corner at 0,0. The
	    // width is used for Y as well because the editor is square.
	    float screenFactor = (float) screenWidth / 1080.0f; 
	    float transLateX = (screenWidth - 1080) / 2.0f;
	    float translateY = (screenWidth - 1080) / 2.0f;
	    System.out.println("scale"+screenFactor);
	   
	    
	    editorContainer.setScaleX(screenFactor);
	    editorContainer.setScaleY(screenFactor);
	    editorContainer.setTranslationX(transLateX);
	    editorContainer.setTranslationY(translateY);
	    int actionBarHeight = getActionBarHeight();
	    System.out.println("banarHeight"+banarHeight+"  actionBarHeight"+actionBarHeight);
	    ViewGroup.LayoutParams filterPanelLp = filterPanelLayout.getLayoutParams();
	    filterPanelLp.width = screenWidth;
	    // Each panel's height is the screen height minus the scaled editor (1080 times the factor,
	    // which equals the screen width), the action bar and the banner. Example at density 2:
	    // 1280 - 720 - 112 - 120 = 328 px.
	    filterPanelLp.height = (int) (screenHeight -( 1080.0f * screenFactor) - actionBarHeight-banarHeight);
	    ViewGroup.LayoutParams rlBeautifyLp = beautifyPanelLayout.getLayoutParams();
	    rlBeautifyLp.width = screenWidth;
	    rlBeautifyLp.height = (int) (screenHeight -( 1080.0f * screenFactor) - actionBarHeight-banarHeight);
	    System.out.println("height"+screenHeight+"rlBeautifyLp.height"+rlBeautifyLp.height);
	    
	    ViewGroup.LayoutParams adjustPanelLp = adjustPanelLayout.getLayoutParams();
	    adjustPanelLp.width = screenWidth;
	    adjustPanelLp.height = (int) (screenHeight -( 1080.0f * screenFactor) - actionBarHeight-banarHeight);
	    ViewGroup.LayoutParams staickerListLp = fodderListView.getLayoutParams();
	    staickerListLp.width = screenWidth;
	    staickerListLp.height = (int) (screenHeight -( 1080.0f * screenFactor) - actionBarHeight-banarHeight);
	    
	    // Toolbar callbacks from the edit view go to ToolbarOperationHandler.
	    mDoubleView.setOnOperationToolbarHandler(new ToolbarOperationHandler(this));
	}

	 public static int dpToPx(Context context, float dp) {
		    // Adding 0.5 before the int cast rounds to the nearest pixel: 60 dp at density 1.33
		    // gives 79.8 + 0.5, truncated to 80.
		    return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
       }
	 
		public int getActionBarHeight() {
			// Stays 0 when the theme does not resolve actionBarSize.
			int actionBarHeight = 0;
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
					true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
			}
			return actionBarHeight;
		}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doubleImageContainer:
			// Acts only for the first-launch guide: when launchCount is 1 and beautify tab child 3
			// is active, it removes the guide, ends guide mode, enables beautify mode, stops
			// listening to container clicks and marks guideShown.
			try {
				//dismiss the first launch guide once the beautify tab is active
				if(launchCount == 1){
					if(tabBarLayout.getChildAt(3).isActivated()){
						animationView.setVisibility(View.GONE);
						editorContainer.removeView(animationView);
						mDoubleView.setGuideShowing(false);
						mDoubleView.setBeautifyMode(true);
						editorContainer.setOnClickListener(null);
						app.guideShown = true;
					}
				}
			} catch (Exception e) {
				// Any exception, such as a null animationView, triggers the same teardown, with a
				// null check before the guide is removed.
				if(animationView != null){
					animationView.setVisibility(View.GONE);
					editorContainer.removeView(animationView);
				}
				mDoubleView.setGuideShowing(false);
				mDoubleView.setBeautifyMode(true);
				editorContainer.setOnClickListener(null);
				app.guideShown = true;
				e.printStackTrace();
			}
			break;
		case 2131427427:
			mDoubleView.setEyeMode(false);
			break;
		case 2131427428:
			mDoubleView.setFaceMode(true);
			break;
		case 2131427429:
			mDoubleView.setFaceMode(false);
			break;
		case R.id.tab_filters:
			// Panels are hidden first, then tab child 2 is highlighted and the filter panel shown.
			hidePanels();
			setChildActivated(tabBarLayout, 2, true);
			filterPanelLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_stickers:
			//pick a fodder
			Intent intent = new Intent(this, FodderActivity.class);
			// The current fodder type is sent as currentFodderType; the pick comes back through
			// onActivityResult.
			intent.putExtra("currentFodderType", type);
			startActivityForResult(intent, REQUEST_FODDER);
			break;
			 
		case R.id.tab_adjust:
			setChildActivated(tabBarLayout, 1, true);
			hidePanels();
			adjustPanelLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_beautify:
			
			// The guide path runs only when launchCount is 1 and guideShown is false. The first
			// time, it binds the container listener, builds and adds the guide and turns on guide
			// mode. Later clicks before dismissal restart the existing animation.
			launchCount = preferences.getInt("launchCount", 1);
			 hidePanels();
			 try {
				 if(launchCount == 1&& app.guideShown == false){
					 if(animationView == null){
						 editorContainer.setOnClickListener(this);
						 createAnimation();
						 editorContainer.addView(animationView);
						 mDoubleView.setGuideShowing(true);
						 startAnimation();
					 }else{
						 startAnimation();
					 }
					 
					 
				 }else {
					 mDoubleView.setBeautifyMode(true);
				}
			} catch (Exception e) {
				// On failure, the guide is removed only when the container holds three children
				// (edit view, beautify view, guide), and beautify mode is enabled directly.
				if(editorContainer.getChildCount() == 3 && animationView != null){
					editorContainer.removeView(animationView);
				}
				mDoubleView.setBeautifyMode(true);
				e.printStackTrace();
			}
			//show the beautify layout
			setChildActivated(tabBarLayout, 3, true);
			beautifyPanelLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_compare:
			//show the sticker list
			setChildActivated(tabBarLayout, 4, true);
			hidePanels();
			fodderListView.setVisibility(View.VISIBLE);
			break;
		case R.id.menu_share:
			// The overlay is shown before MenuShareThread starts; the share itself runs on that
			// thread.
			loadingOverlay.setVisibility(View.VISIBLE);
			new MenuShareThread(this).start();
			ShareEventLogger.logMenuShare(this);
			break;
			
		case R.id.menu_instagram:
			ShareEventLogger.logInstagramShare(this);
			// Each share button logs its event, then calls shareToPackage with a fixed package
			// name.
			shareToPackage("com.instagram.android");
			break;
		case R.id.menu_facebook:
			ShareEventLogger.logFacebookShare(this);
			shareToPackage("com.facebook.katana");
			break;
		case R.id.menu_more:
			ShareEventLogger.logMoreShare(this);
			shareImage();
			break;
			
		// Tone and brightness share setToneMode with true and false, and contrast and saturation
		// share setContrastMode; the highlighted index in adjustOptionsLayout follows the button.
		case R.id.btn_tone:
			
			EventLogger.logTone(this);
			setChildActivated(adjustOptionsLayout,0,true);
			mDoubleView.setToneMode(true);
			break;
		case R.id.btn_brightness:
			EventLogger.logBrightness(this);
			setChildActivated(adjustOptionsLayout, 1, true);
			mDoubleView.setToneMode(false);
			break;
		case R.id.btn_contrast:
			EventLogger.logContrast(this);
			setChildActivated(adjustOptionsLayout, 2, true);
			mDoubleView.setContrastMode(true);
			break;
		case R.id.btn_saturation:
			EventLogger.logSaturation(this);
			setChildActivated(adjustOptionsLayout, 3, true);
			mDoubleView.setContrastMode(false);
			break;
		case R.id.shader_reset:
			EventLogger.logShaderOne(this);
			mDoubleView.resetBeautify();
			break;
			
		case R.id.shader_one:
			// Shader buttons use force false, so a second tap clears the highlight while
			// setBeautifyShader still receives the same number.
			setChildActivated(shaderPanelLayout, 1, false);
			EventLogger.logShaderOne(this);
			mBeautifyView.setBeautifyShader(1);
			break;
		case R.id.shader_two:
			setChildActivated(shaderPanelLayout, 2, false);
			EventLogger.logShaderTwo(this);
			mBeautifyView.setBeautifyShader(2);
			break;
		case R.id.shader_three:
			setChildActivated(shaderPanelLayout, 3, false);
			EventLogger.logShaderThree(this);
			mBeautifyView.setBeautifyShader(3);
			break;
			
		case R.id.btn_eyes:
			// The feature buttons pair on single setters with true or false: brow and lip on
			// setBrowMode, mouth and chin on setMouthMode, face and nose on setFaceMode, skin and
			// teeth on setSkinMode.
			EventLogger.logEyes(this);
			mDoubleView.setEyeMode(false);
			break;
			
		case R.id.btn_brow:
			EventLogger.logBrow(this);
			mDoubleView.setBrowMode(true);
			break;
			
		case R.id.btn_mouth:
			EventLogger.logMouth(this);
			mDoubleView.setMouthMode(true);
			break;
		case R.id.btn_chin:
			EventLogger.logChin(this);
			mDoubleView.setMouthMode(false);
			break;
		case R.id.btn_lip:
			EventLogger.logLip(this);
			mDoubleView.setBrowMode(false);
			break;
		case R.id.btn_face:
			EventLogger.logFace(this);
			mDoubleView.setFaceMode(true);
			break;
		case R.id.btn_nose:
			EventLogger.logNose(this);
			mDoubleView.setFaceMode(false);
			break;
		case R.id.btn_skin:
			EventLogger.logSkin(this);
			mDoubleView.setSkinMode(true);
			break;
		case R.id.btn_teeth:
			EventLogger.logTeeth(this);
			mDoubleView.setSkinMode(false);
			break;
		
		default:
			break;
		}
	}
	
	private void startAnimation(){
		 // set must already have been built by createAnimation; the guide is made visible and the
		 // edit view's current operation cleared.
		 set.start();
		 animationView.setVisibility(View.VISIBLE);
		 mDoubleView.clearOperation();
}
 private void createAnimation(){
	 animationView = View.inflate(this, R.layout.animation_view_upper, null);
	 animationImageView = (ImageView) animationView.findViewById(R.id.tip_guide);
	 // The guide point runs from (540, 0) to (540, 1080), down the horizontal center of the 1080
	 // editor, in 2 seconds; back reverses it, and the set plays the two for 4 seconds in total.
	 ValueAnimator down = ValueAnimator.ofObject(new PointEvaluatorDown(this), new PointF(540.0f, 0.0f), new PointF(540.0f, 1080.0f));
	 down.setDuration(2000);
	 down.addUpdateListener(new DownUpdateListener(this));
	 ValueAnimator back = ValueAnimator.ofObject(new PointEvaluatorUp(this), new PointF(540.0f, 1080.0f), new PointF(540.0f, 0.0f));
	 back.setDuration(2000);
	 back.addUpdateListener(new UpUpdateListener(this));
	 down.setTarget(animationImageView);
	 back.setTarget(animationImageView);
	 set = new AnimatorSet();
	 set.playSequentially(down,back);
 }

 private void shareImage(){
	 // Saves without a toast when needed; the second check returns if that save failed, so no
	 // intent points at a missing file.
	 if(!imageSaved)
			  saveImage(false);
	 if(!imageSaved)
		 return;
		 Intent imageIntent = new Intent(Intent.ACTION_SEND);
		 // savedFileName comes from the latest saveImage call, which wrote it.
		 Uri imageUri = Uri.fromFile(new File(FilePaths.SAVE_DIR,
					savedFileName));
		 imageIntent.setType("image/*");
		 imageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		 // NEW_TASK lets the chooser start outside this task; the activity title is used as the
		 // chooser title.
		 imageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(Intent.createChooser(imageIntent, getTitle()));
 }
 
 /**
  * share the saved image with the given package, or tell the user that the app
  * is not installed.
  */
 public void shareToPackage(String packageName){
	 // The image is saved before the install check, so a file is written even when the target app
	 // is missing.
	 if(!imageSaved)
	   saveImage(false);
	 if(!imageSaved)
		 return;
		 Intent sendIntent = new Intent();
		 sendIntent.setAction(Intent.ACTION_SEND);
		 // An empty package name skips the check and leaves the send intent open to any app; a
		 // missing app gets a toast whose text is picked by the package name.
		 if (!TextUtils.isEmpty(packageName)) {
			if(!AppUtils.isInstalled(this, packageName)){
				ToastUtils.show(this, packageName.contains("instagram")?getString(R.string.instagram_not_installed):getString(R.string.facebook_not_installed));
				return;
			}else{
				sendIntent.setPackage(packageName);
			}
		}
		 
		 Uri imageUri = Uri.fromFile(new File(FilePaths.SAVE_DIR, savedFileName));
		 sendIntent.setType("image/*");
		 sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		 // A share message from resources is sent as text alongside the image.
		 sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.galleryphotoeditor_sharemessage));
		 startActivity(sendIntent);
 }
  void saveImage(final boolean showSavedToast){
	    // An image that is already saved is not written again, but message 1001 is still sent. A
	    // fresh save sends it only when showSavedToast is true.
	    if(imageSaved){
	    	handler.sendEmptyMessage(1001);
	    }else{
	    	// getWidth and getHeight ignore the scale from setupEditorView, so the bitmap takes
	    	// the container's laid-out size, set to 1080 by 1080 there.
	    	Bitmap saveBitmap = Bitmap.createBitmap(editorContainer.getWidth(), editorContainer.getHeight(), Bitmap.Config.ARGB_8888);

	    	File saveFile = new File(FilePaths.SAVE_DIR);
	    	if(!saveFile.exists()) saveFile.mkdirs();

	    	Canvas imageCanvas = new Canvas(saveBitmap);
	    	// Renders every child still attached to the container, stacked in order: edit view,
	    	// beautify view, and the guide if it was never removed.
	    	editorContainer.draw(imageCanvas);

	    	// The name runs from two-digit year to seconds plus .jpg, so two saves within the same
	    	// second produce the same file name.
	    	savedFileName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
	    	
	    	if(addWatermark){
	    		
	    		// The watermark drawable is chosen by fodder type: watermark_animal by default,
	    		// watermark_other after a custom image is applied.
	    		String waterMarkName = "watermark_"+type;
				int waterMarkId = ResourceUtils.getIdentifier(getPackageName(), "drawable", waterMarkName);
				WatermarkUtils.draw(imageCanvas, BitmapFactory.decodeResource(getResources(), waterMarkId));
	    	}
	    	// Detaches the canvas from the bitmap once drawing is done.
	    	imageCanvas.setBitmap(null);

	    	try {
	    		FileOutputStream output = new FileOutputStream(new File(FilePaths.SAVE_DIR, savedFileName));
	    		// imageSaved is set only when compress reports success; an exception before this
	    		// point leaves it unchanged.
	    		imageSaved = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
	    		System.out.println("isViewSave"+imageSaved);
	    		output.flush();
	    		output.close();
	    		if(imageSaved){
	    			MediaUtils.scanFile(DoubleActivity.this, FilePaths.SAVE_DIR + savedFileName);
	    			// Message 1001 goes to DoubleHandler only when the caller asked for the saved
	    			// toast.
	    			if(showSavedToast)
	    			handler.sendEmptyMessage(1001);
	    		}
	    		
	    	} catch (Exception e) {
	    		
	    		e.printStackTrace();
	    	}

	    }

	}
/**
  * handles the fodder picked in FodderActivity: either an asset fodder by position
  * or an image file by path.
  * */

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 201 is handled. A missing or -1 position means a custom image: the type
		// becomes "other" and the image at fodderImagePath is applied as the template.
		if(resultCode == 201){
			if(data != null){
				type = data.getStringExtra("currentFodderType");
				position = data.getIntExtra("currentFodderPosition", -1);
				if(position != -1)
					loadNextFodder();
				else{
					type = "other";
					String mPath = data.getStringExtra("fodderImagePath");
					mDoubleView.setTemplateBitmap(mPath);
			        mDoubleView.applyTemplate();
				}
			}
		}
	}
private void loadNextFodder() {
		
		try {
			// Fodders of a type are the files listed under the assets folder fodder/<type>,
			// indexed by position.
			String fodders[] = getAssets().list("fodder/" + type);
			int length = fodders.length;
			String path = "fodder/"
					+ type + "/"+ fodders[position];
			//load next fodder file and then increment the position 
			new LoadFodderTask(this).execute(path);
			// Example with 3 files: position 2 loads the last file and wraps to 0; position 0
			// loads the first and becomes 1.
			if (position < length-1) {
				position++;
			}else{
				position = 0; //set position 0 when it comes to the end
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private FodderAdapter fodderAdapter;
	/**
	 * load the image resource once get the position of the fodder view 
	 * with on item click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The logged position is 1-based.
		EventLogger.logFodderSelected(this, position + 1);
		// Only the currently visible rows are cleared; the adapter is also told the selection.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setActivated(false);
		}
		view.setActivated(true);
		fodderAdapter.setSelectedPosition(position);
		// position indexes the array from FodderProvider.getFodders, which also fed the adapter in
		// findEditorViews.
		loadFodderImage(FodderProvider.getFodders(this)[position]);
	}
	/**
	 * load the fodder image in the background
	 */
	private void loadFodderImage(FodderItem image) {
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
		// behind them on the serial default.
		new LoadFodderImageTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, image);
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each ad loader and the ad widget are destroyed when present; the loaders may never have
		// been created.
		if(mFodderAdLoader != null)
		mFodderAdLoader.destroy();
		if(mAdLoaderOne != null)
		mAdLoaderOne.destroy();
		if(mAdLoaderTwo != null)
		mAdLoaderTwo.destroy();
		if(adWidget != null){
			adWidget.destroy();
		}
		mSlideMenu = null;
		mDoubleView = null;
		// Removing all views detaches the edit, beautify and guide views before the container
		// reference is dropped.
		editorContainer.removeAllViews();
		editorContainer = null;
		fodderAdapter = null;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// StatsAgent resume and pause calls are paired with the activity lifecycle.
		StatsAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	/**
	 * Receives message 1001 from saveImage; DoubleHandler is given this activity.
	 */
	private Handler handler = new DoubleHandler(this);
	
	/**
	 * The AdCallback methods are empty, so ad events reported to this activity are ignored.
	 */
	@Override
	public void onAdStart() {
		
	}

	@Override
	public void onAdFinish() {
	}

	@Override
	public void onAdCancel() {
		
	}

	@Override
	public void onAppClick(int indexApp) {
		
	}
	@Override
	public void onAppShow(int indexApp) {
		
	}
	@Override
	public void onAdReceived(AdItem index) {
		
	}
}
