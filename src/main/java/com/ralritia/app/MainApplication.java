/*
 * Application subclass whose onCreate only calls the framework's onCreate and adds no setup of its
 * own.
 */
package com.ralritia.app;

import android.app.Application;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
