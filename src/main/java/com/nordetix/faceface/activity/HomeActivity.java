/*
 * Home screen: opens the camera or a document picker and sends the resulting image path to
 * FocusActivity. On creation it warns if external storage isn't mounted, starts an app-list load,
 * and decides from counters in the "config" preferences whether to prompt for a rating. It then
 * increments launchCount and sets up a banner, an interstitial and an exit dialog. The first back
 * press shows the exit dialog or a toast, and a second press within three seconds leaves.
 * onDestroy cancels a running app-list task and destroys whichever ad objects were created.
 */
package com.nordetix.faceface.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetix.ad.AdLoader;
import com.nordetix.ad.callback.AdCallback;
import com.nordetix.ad.callback.PriorityListener;
import com.nordetix.ad.model.AdInfo;
import com.nordetix.ad.widget.AdWidget;
import com.nordetix.ad.widget.OnAdCloseListener;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.task.AppListLoadedCallback;
import com.nordetix.apps.task.AppListLoader;
import com.nordetix.apps.task.LoadMode;
import com.nordetix.common.util.AppConfig;
import com.nordetix.common.util.BitmapUtils;
import com.nordetix.faceface.R;
import com.nordetix.faceface.util.MenuStatistics;
import com.nordetix.faceface.util.Storage;
import com.nordetix.faceface.util.ToastUtils;
import com.stats.agent.StatsAgent;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 应用的主界面,其中包括打开相册和拍照的按钮
 *
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends BaseActivity implements AdCallback{

	/**
	 * AsyncTask that loads the app list; it is kept so onDestroy can cancel it.
	 */
	private AppListLoader appListTask;
	/**
	 * The "config" preferences holding the launch, save, rating and ad-priority values.
	 */
	SharedPreferences preferences;

	private AdLoader bannerAd;
	private AdLoader interstitialAd;
	/**
	 * Exit dialog, shown on the first back press once it reports ready.
	 */
	private AdWidget exitDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_home);
		setupActionBar();
		// Must be set before checkRatingPrompt and the launch counter below, since both read it.
		preferences = getSharedPreferences("config",MODE_PRIVATE);
		if(!isSdCardMounted()){
			showSdCardWarning();
		}
		loadAppList();
		
		menuButton= (ImageButton) findViewById(R.id.action_menu);
		menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The custom menu button opens the same options menu that onCreateOptionsMenu
				// fills.
				openOptionsMenu();
			}
		});
				
		//摄像机
		ImageButton takePhoto = (ImageButton) findViewById(R.id.btn_take_photo);
		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// create a media file to save the image
				String fileName = DateFormat.format("yyyyMMdd_HHmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				// The path, file and Uri are set together, so a non-null photoUri means photoFile
				// is set too; the request-150 branch relies on this.
				photoPath = Storage.PHOTO_DIR + fileName;
				photoFile = new File(photoPath);
				// Parent folders are created before the Uri goes to the camera app, which writes
				// the image there.
				if (!photoFile.getParentFile().exists()) {
					photoFile.getParentFile().mkdirs();
				}
				photoUri = Uri.fromFile(photoFile) ;
				captureImage.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
				// Request 150; onActivityResult opens FocusActivity if the file exists.
				startActivityForResult(captureImage, 150);
			}
		});
		
		//相册
		loadPhotoButton = (ImageButton) findViewById(R.id.btn_load_photo);
		loadPhotoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request 1: ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can
				// be opened as a stream.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			}
		});
		// The prompt check runs before the increment, so it sees the previous count. The stored
		// value is 0, 1 and 2 on the first three launches and 3 on the fourth, which shows the
		// dialog.
		checkRatingPrompt();
		
		launchCount = preferences.getInt("launchCount",0);
		Editor editor = preferences.edit();
		editor.putInt("launchCount", ++launchCount);
		editor.commit();
		loadAds();
	}
	private void loadAds() {
		bindViews();
		try {
			// Any earlier interstitial is destroyed before a new one replaces it.
			if(interstitialAd!=null){
				interstitialAd.destroy();
			}
			
			interstitialAd = AdLoader.createInterstitial(this,new AdCallback() {

				@Override
				public void onAdLoaded() {
					
				}

				@Override
				public void onAdInfoReceived(AdInfo adinfo) {
					// Stores the priority of the ad that was served; getPriority reads it back
					// when the loader next asks.
					preferences.edit().putInt("interstitial_priority", adinfo
							.getPriority()).commit();
				}

				@Override
				public void onAdFailed(int reason) {
					
				}

				@Override
				public void onAdClosed() {
				
				}

				@Override
				public void onAdClicked(int position) {
					
				}

				@Override
				public void refreshAds() {
					
				}
			}
			,new PriorityListener() {
			
				@Override
				public List<Integer> getPriority() {
					//第二个参数：轮到第几个广告平台
					int priority = preferences.getInt("interstitial_priority", 0);
					return AppConfig.getPriorityList(priority,2);
				}
			});
			// This activity is passed in as the callbacks, so banner events reach the AdCallback
			// methods at the end of this class, including refreshAds.
			bannerAd = AdLoader.createBanner(this, "003"
					,AppConfig.resolveKey(this,getString(R.string.ob_banner)) 
					,AppConfig.resolveKey(this,getString(R.string.baidu_banner)) 
					,true, this, this, this);
			
			// 调用banner广告
			bannerAd.load();
			bannerAd.show();
			
			//退出提示对话框
			exitDialog = new AdWidget(this,AdWidget.STYLE_EXIT);
			exitDialog.setOnAdCloseListener(new OnAdCloseListener() {
				
				@Override
				public void onAdClosed(int closeButton) {
					// Either button finishes the activity; the positive one then opens the market
					// for the dialog's click URL when there is one.
					if(closeButton == DialogInterface.BUTTON_POSITIVE){//装
						finish();
						if(!TextUtils.isEmpty(exitDialog.getClickUrl()))
							AppConfig.openMarket(HomeActivity.this, exitDialog.getClickUrl());
					}else if(closeButton == DialogInterface.BUTTON_NEGATIVE){//不装
						finish();
					}
				}
			});
			
		} catch (Exception e1) {
			// An exception anywhere above leaves the later fields null. For example, a failed
			// banner leaves exitDialog null, so onBackPressed falls back to the toast and
			// onDestroy skips it.
			e1.printStackTrace();
		}
	}
	View adContainer;
	View ratingContainer;
	ImageView firstImageView;
	ImageView secondImageView;
	Button ratingButton;
	View starContainer;
	private void bindViews() {
		adContainer = findViewById(R.id.ad_container);
		ratingContainer = findViewById(R.id.home_rating_container);
		firstImageView = (ImageView)findViewById(R.id.home_rating_star_iv_1);
		secondImageView = (ImageView)findViewById(R.id.home_rating_star_iv_2);
		ratingButton = (Button)findViewById(R.id.home_rating_btn);
		starContainer = findViewById(R.id.home_rating_star_container);
	}

	/**
	 * Values copied from preferences: launchCount by onCreate and checkRatingPrompt, the two flags
	 * by checkRatingPrompt.
	 */
	private int launchCount;
	private boolean noRemind;
	private boolean twiceEvaluate;

	private ImageButton menuButton;
	/**
	 * Decides whether to show the rating dialog. isNoRemind, set by its positive or negative
	 * button, stops all prompts. Without "isTwiseEvaluate" the dialog shows when the stored
	 * launchCount is exactly 3. With it, the dialog shows when "saveCount" is a non-zero even
	 * number such as 2 or 4, so 0 and odd counts never prompt.
	 */
	private void checkRatingPrompt() {
		noRemind = preferences.getBoolean("isNoRemind",false);
		if(noRemind){
			return;
		}
		twiceEvaluate = preferences.getBoolean("isTwiseEvaluate", false);
		if(!twiceEvaluate){
			launchCount = preferences.getInt("launchCount",0);
			if(launchCount == 3){
				showRateDialog();
			}
		}else{
			int saveCount = preferences.getInt("saveCount",0);
			if(saveCount != 0 && saveCount % 2 == 0){
				showRateDialog();
			}
		}
	}
	AlertDialog rateDialog;
	/**
	 * 评价窗口
	 */
	private void showRateDialog() {
		AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
		rateDialogBuilder.setMessage(R.string.evaluate_desc);
		rateDialogBuilder.setPositiveButton(R.string.evaluate_positive_option, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Editor editor = preferences.edit();
				editor.putBoolean("isNoRemind", true).commit();
				AppConfig.openMarket(HomeActivity.this, getPackageName());
			}
		});
		rateDialogBuilder.setNeutralButton(R.string.evaluate_neutral_option, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Editor editor = preferences.edit();
				editor.putInt("launchCount", 0);
				editor.commit();
			}
		});
		rateDialogBuilder.setNegativeButton(R.string.evaluate_negative_option, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Editor editor = preferences.edit();
				editor.putBoolean("isNoRemind", true).commit();
			}
		});
		rateDialog = rateDialogBuilder.show();
	}
	private ImageButton loadPhotoButton;

	/**
	 * 判断SD卡是否已安装
	 * @return
	 */
	private boolean isSdCardMounted(){
		// Only MEDIA_MOUNTED counts; a read-only mount also triggers the warning.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	private void showSdCardWarning() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.sdcard_warning_desc));
		// The button only closes the dialog; startup continues either way.
		builder.setPositiveButton(R.string.sdcard_warning_positive_option, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}




	/**
	 * 加载应用列表
	 */
	private void loadAppList() {
		appListTask = new AppListLoader(this,new AppListLoadedCallback() {
			
			// The loaded list is not used here.
			@Override
			public void onLoaded(AppInfo[] appInfos) {
				
			}
		},LoadMode.AUTO);
		appListTask.execute();
	}



	private void setupActionBar() {
		// The action bar is transparent and shows nothing, so the custom menu button is the way
		// into the menu.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		switch(item.getItemId()){
		case R.id.action_open_appstore:
			MenuStatistics.onOpenAppStore(this);
			startActivity(new Intent(this,AndroidApplicationsActivity.class));
			break;
		case R.id.action_evaluate:
			MenuStatistics.onEvaluate(this);
			AppConfig.openMarket(this, getPackageName());
			break;
		case R.id.action_feedback:
			MenuStatistics.onFeedback(this);
			sendFeedback();
			break;
		case R.id.action_sharing:
			MenuStatistics.onShare(this);
			shareApp();
			break;
		case R.id.action_follow_me:
			MenuStatistics.onFollow(this);
			// Opens the profile page in whichever app handles the link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("http://social.example/sample_profile"));
		    startActivity(intent);
			break;
		case R.id.action_update_direct:
			MenuStatistics.onUpdate(this);
			AppConfig.openMarket(this, getPackageName());
			break;
		}
		return true;
	}

	/**
	 * 分享
	 */
	private void shareApp() {
		String shareStr = getString(R.string.recommend_text);
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("text/plain");
		shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		shareintent.putExtra(Intent.EXTRA_TEXT, shareStr);
		shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareintent, getTitle()));
	}

	/**
	 * 发送邮件
	*/
	private void sendFeedback() {
		Uri uri = Uri.parse("mailto:" + "feedback@mail.example");  
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);  
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));  
		
		Display display  = getWindowManager().getDefaultDisplay();  
        Point outSize = new Point();  
        display.getSize(outSize);
        int width = outSize.x;  
        int height = outSize.y;  
        // The body joins the version name, the model directly followed by the SDK level, the
        // screen size and the language. For example, version name X, model M, SDK 28, a 1080 by
        // 1920 screen and English give X:M28:1080*1920:language:en.
        mailIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder(String.valueOf(getVersionName())).append(":")
        		.append(android.os.Build.MODEL).append(android.os.Build.VERSION.SDK_INT)
        		.append(":").append(width).append("*").append(height)
        		.append(":").append("language:").append(getLanguage()).toString());
		startActivity(Intent.createChooser(mailIntent, getString(R.string.feedback_title)));
	}
	private String getLanguage(){
		Configuration cfg = getResources().getConfiguration(); 
		return cfg.locale.getLanguage();
	}
	private String getVersionName(){
		PackageManager packageManager = getPackageManager();
		PackageInfo p;
		try {
			p = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			p = null;
		}
		// Returns an empty string when the package lookup fails, so the feedback body still
		// builds.
		return p == null ? "" : p.versionName;
	}

	String photoPath;
	Uri photoUri;
	File photoFile;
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
			photoFile = new File(photoPath);
			// Both the file and the Uri are rebuilt, keeping the rule that a non-null photoUri
			// comes with a photoFile.
			photoUri = Uri.fromFile(photoFile);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 1) {
			if (data != null) {
				 // Get the Uri of the selected file 
			     Uri uri = data.getData();
			     if(uri != null){
			    	 String imageSrcPath = BitmapUtils.getImagePath(this, uri);
			    	 // An empty path, or one ending in ".gif", is refused with a toast.
			    	 if(TextUtils.isEmpty(imageSrcPath)||imageSrcPath.endsWith(".gif")){
			    		 ToastUtils.show(this, R.string.unsupport_image);
			    	 }else{
			    		 openFocus(imageSrcPath);
			    	 }
			     }
			}
		} else if (requestCode == 150) {// 拍完照片后，启动抠图界面
			// A non-null photoUri means a capture was started or restored. The file's existence,
			// not resultCode, decides whether FocusActivity opens.
			if (photoUri != null&&photoFile.exists()) {
					openFocus(photoPath);
			} 
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Starts FocusActivity with the path under "imagePath"; this activity stays on the stack.
	 */
	private void openFocus(String imageSrcPath){
		Intent intent = new Intent(this,FocusActivity.class);
		intent.putExtra("imagePath", imageSrcPath);
		startActivity(intent);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled; passing true lets its worker thread be interrupted.
		if (appListTask != null  && appListTask.getStatus() == AsyncTask.Status.RUNNING) {
			appListTask.cancel(true);
		}
		if(bannerAd!=null){
			bannerAd.destroy();
		}
		if(exitDialog!=null){
			exitDialog.destroy();
		}
		
		if(interstitialAd!=null){
			interstitialAd.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatsAgent is told of every resume and every pause.
		StatsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	/**
	 * Back presses since the last reset; an odd count means the next press exits.
	 */
	int backPressCount = 0;
	@Override
	public void onBackPressed() {
		backPressCount++;
		// For example, the first press makes the count 1 and shows the dialog or toast. A second
		// press within 3000 ms makes it 2 and performs the normal back. After the delay the count
		// returns to 0 and the cycle restarts.
		if (backPressCount % 2 == 0) {
			super.onBackPressed();
		} else {
			if(exitDialog!=null && exitDialog.isReady()){
				exitDialog.show();
			}else{
				Toast.makeText(HomeActivity.this, R.string.back_pressed_tip,
						Toast.LENGTH_SHORT).show();
			}
			// 3秒后将backPressCount置为0
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					backPressCount = 0;
				}
			}, 3000);
		}
	
	}
	/**
	 * These banner events need no action here.
	 */
	@Override
	public void onAdLoaded() {
		
	}
	@Override
	public void onAdFailed(int reason) {
		
	}
	@Override
	public void onAdClosed() {
		
	}
	@Override
	public void onAdClicked(int position) {
		
	}
	/**
	 * Called through the banner loader; it loads and shows the interstitial. If creating the
	 * interstitial failed, the resulting exception is caught and printed.
	 */
	@Override
	public void refreshAds() {
		
		try {
			interstitialAd.load();
			interstitialAd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onAdInfoReceived(AdInfo adinfo) {
		
	}

	
}
