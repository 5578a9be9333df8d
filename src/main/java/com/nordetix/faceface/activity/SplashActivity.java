/*
 * Splash screen: it scales the app icon from 1 to 1.2 about the screen centre while it initializes
 * the ad loader, the app manager and the push service. After the same delay it opens HomeActivity
 * and finishes.
 */
package com.nordetix.faceface.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.google.android.gcm.RCPushService;
import com.nordetix.ad.AdLoader;
import com.nordetix.apps.AppManager;
import com.nordetix.apps.core.AppInitializer;
import com.nordetix.faceface.R;

public class SplashActivity extends Activity {
	
	/**
	 * Used for both the animation length and the handler delay, so the zoom ends as HomeActivity
	 * opens.
	 */
	private final int delayMillis = 1500;
	private final Handler handle = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		AdLoader.init(this);
		ImageView img = (ImageView) findViewById(R.id.ivAppIcon);
		Display display = this.getWindowManager().getDefaultDisplay();
		AppInitializer.init(this);
		// 启动推送服务
		startService(new Intent(this, RCPushService.class));
		
		try {
			// A refresh failure is caught and printed, so the splash still goes on to
			// HomeActivity.
			AppManager.getInstance(this).refresh();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, display.getWidth()/2, display.getHeight()/2);
		scaleAnimation.setDuration(delayMillis);
		handle.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		}, delayMillis);
		img.startAnimation(scaleAnimation);
	}

	@Override
	protected void onDestroy() {
		// Back or a rotation during the delay must not open Home.
		handle.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
