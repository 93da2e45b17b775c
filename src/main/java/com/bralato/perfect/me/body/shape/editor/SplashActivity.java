package com.bralato.perfect.me.body.shape.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends Activity {

	public static ArrayList<File> cachedFiles = new ArrayList<File>();
	public static ArrayList<String> cachedNames = new ArrayList<String>();
	public static ArrayList<String> tempPaths = new ArrayList<String>();
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize Fabric with crashlytics.
		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.activity_splash);

		AdManager adManager = new AdManager();
		adManager.initAds(getApplicationContext());

		// After one second opens the options screen. finish keeps the splash screen off the back
		// stack. If the splash screen is closed before then, onDestroy cancels it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this, Activity_Option.class);
				startActivity(i);

				finish();

			}
		}, 1000);

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
