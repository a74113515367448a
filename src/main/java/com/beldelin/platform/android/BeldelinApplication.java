package com.beldelin.platform.android;

import android.app.Application;

/**
 * The application named in the manifest; lets the channel stub set up at application start.
 */
public class BeldelinApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		BeldelinProxy.getInstance().ApplicationOnCreate(this);
	}
}
