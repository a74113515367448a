/*
 * The contract every channel adapter implements. BeldelinProxy builds one by reflection from the
 * channel name, and then forwards its init, login, purchase, exit and activity lifecycle calls
 * here.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;

/**
 * What each channel adapter does for BeldelinProxy; the proxy loads one by the channel named in
 * the meta-data Beldelin.channel.
 */
public interface BeldelinProxyStub {

	/**
	 * BeldelinProxy calls this after Beldelin.init, so the platform URLs and the product id are
	 * already set.
	 */
	public void init(Activity activity, Beldelin.initCallback callback);

	public void onCreate(Activity activity);

	public void onRestart(Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void doLogin(Activity activity, Beldelin.LoginListener listener);

	public void purchase(Activity activity, String desc, int price, int count, String mark,
			Beldelin.PurchaseDialogListener listener);

	public void reLogin(Activity activity, Beldelin.LoginListener listener);

	public void exit(Activity activity, Beldelin.ExitCallback callback);
}
