/*
 * Application class that runs MultiDex.install in attachBaseContext, before onCreate, so classes
 * in secondary dex files can load. onCreate then starts Crashlytics through Fabric and keeps
 * static references to itself and its application context.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class AppController extends Application {

	private static AppController instance;
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		instance = this;
		appContext = getApplicationContext();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
