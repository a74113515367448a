/*
 * Single entry point for a game: the Application's ApplicationOnCreate and then init load the
 * channel stub by name from the meta-data, and every other call is forwarded to that stub. The
 * forwarding methods need one of those two to have run first, because stub starts null. init also
 * runs Beldelin.init before stub.init, so the platform URLs and product id are ready before the
 * channel starts. Stubs and Beldelin.checkOrder read the public listener fields directly.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What a game calls: hands each call to the channel stub that the meta-data Beldelin.channel
 * names, com.beldelin.platform.android.gamecenter.&lt;channel&gt;.BeldelinProxyStubImpl4&lt;channel&gt;.
 */
public class BeldelinProxy {

	/**
	 * Created lazily, and the creation is synchronized so that two threads do not make two
	 * instances.
	 */
	private static BeldelinProxy instance;

	/**
	 * Read directly by stubs and by Beldelin.checkOrder, so a null value simply means no one is
	 * told.
	 */
	public Beldelin.LogoutListener logoutListener;
	public Beldelin.PurchaseListener purchaseListener;

	BeldelinProxyStub stub;
	private String stubChannel;
	private Context context;

	public static synchronized BeldelinProxy getInstance() {
		if (instance == null) {
			instance = new BeldelinProxy();
		}
		return instance;
	}

	/**
	 * Run by the Application: loads the channel stub and lets it set up at application start,
	 * where it has an ApplicationOnCreate(Application).
	 */
	public void ApplicationOnCreate(Application application) {
		context = application;
		// Clearing the stub makes loadStub create a fresh one even when the channel is unchanged.
		stub = null;
		loadStub();
		try {
			// getMethod finds public methods only. A missing method is ignored, but any other
			// failure, including an exception thrown by the stub's own method, stops application
			// start with IllegalStateException.
			stub.getClass().getMethod("ApplicationOnCreate", Application.class).invoke(stub, application);
		} catch (NoSuchMethodException e) {
			// this channel has nothing to do at application start
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void loadStub() {
		String channel = Beldelin.metaString(getMetaData(), "Beldelin.channel");
		// A later init with the same channel reuses the stub that ApplicationOnCreate loaded.
		if (stub != null && channel.equals(stubChannel)) {
			return;
		}
		try {
			// Channel "zme" gives
			// com.beldelin.platform.android.gamecenter.zme.BeldelinProxyStubImpl4zme. An empty or
			// unknown channel fails as IllegalStateException, while a class that does not
			// implement BeldelinProxyStub throws ClassCastException.
			stub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter."
					+ channel + ".BeldelinProxyStubImpl4" + channel).getDeclaredConstructor().newInstance();
			stubChannel = channel;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no stub for the channel \"" + channel + "\"", e);
		}
	}

	/** The application's meta-data; an empty Bundle where it has none. */
	public Bundle getMetaData() {
		// Needs context to be set, so this only works after ApplicationOnCreate or init.
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta == null ? new Bundle() : meta;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	public void init(Activity activity, Beldelin.initCallback callback) {
		// Keeps the application context rather than the activity.
		context = activity.getApplicationContext();
		loadStub();
		Beldelin.init(activity, getMetaData());
		stub.init(activity, callback);
	}

	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		stub.doLogin(activity, listener);
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		stub.reLogin(activity, listener);
	}

	public void purchase(Activity activity, String desc, int price, int count, String mark,
			Beldelin.PurchaseDialogListener listener) {
		stub.purchase(activity, desc, price, count, mark, listener);
	}

	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		stub.exit(activity, callback);
	}

	public void setLogoutListener(Beldelin.LogoutListener listener) {
		logoutListener = listener;
	}

	public void setBeldelinServerId(String serverId) {
		// Read by later orders and role submissions as rid.
		Beldelin.SERVER_ID = serverId;
	}

	/** Sends the player's role (roleId, roleName, roleLevel, serverName, serverId) to the platform. */
	public void submitRoleInfo(Context context, Bundle role) {
		// The role Bundle itself is sent, after user_id, pid and rid have been added to it.
		Beldelin.submitRoleInfo(role);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		stub.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onResume(Activity activity) {
		stub.onResume(activity);
	}

	public void onPause(Activity activity) {
		stub.onPause(activity);
	}

	public void onStop(Activity activity) {
		stub.onStop(activity);
	}

	public void onRestart(Activity activity) {
		stub.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		stub.onDestroy(activity);
	}
}
