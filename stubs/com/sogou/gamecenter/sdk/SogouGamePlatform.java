/*
 * Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere). One user signs
 * in, with a user id and a fresh session key each time, as an express (quick-play) user until
 * perfectAccount completes the account. A pay answers unpaid; only a test's setPaid(true) makes
 * it answer paid. exit() leaves at once, as if the player had confirmed the SDK's exit dialog.
 */
package com.sogou.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;
import com.sogou.gamecenter.sdk.listener.RefreshUserListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import java.util.Map;
import java.util.UUID;

public class SogouGamePlatform {

	static final long USER_ID = 20140001L;

	private static SogouGamePlatform instance;
	private static boolean paid;

	private boolean initialized;
	private UserInfo user;
	private boolean express = true;
	private int orders;
	RefreshUserListener refreshUserListener;

	public static synchronized SogouGamePlatform getInstance() {
		if (instance == null) {
			instance = new SogouGamePlatform();
		}
		return instance;
	}

	/** For tests only: whether pays answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void init(Context context, InitCallbackListener listener) {
		initialized = true;
		listener.initSuccess();
	}

	public void login(Activity activity, LoginCallbackListener listener) {
		if (!initialized) {
			listener.loginFail(-1, "not initialized");
			return;
		}
		user = new UserInfo(USER_ID, UUID.randomUUID().toString(), express);
		listener.loginSuccess(0, user);
	}

	public void switchUser(Activity activity, SwitchUserListener listener) {
		if (!initialized) {
			listener.switchFail(-1, "not initialized");
			return;
		}
		user = new UserInfo(USER_ID, UUID.randomUUID().toString(), express);
		listener.switchSuccess(0, user);
	}

	public boolean isLogin(Activity activity) {
		return user != null;
	}

	public UserInfo getUserInfo(Activity activity) {
		return user;
	}

	public FloatMenu createFloatMenu(Activity activity, boolean showRight) {
		return new FloatMenu();
	}

	public void addRefreshUserListener(RefreshUserListener listener) {
		refreshUserListener = listener;
	}

	/** The order's app_data comes back with the SDK's own order id. */
	public void pay(Activity activity, Map<String, Object> orderInfo, PayCallbackListener listener,
			boolean amountEditable) {
		String orderId = "sogou-" + (++orders);
		if (user == null) {
			listener.payFail(-2, orderId, "not signed in");
		} else if (paid) {
			listener.paySuccess(String.valueOf(orderInfo.get("app_data")), orderId);
		} else {
			listener.payFail(-1, orderId, "unpaid");
		}
	}

	public void perfectAccount(Activity activity, PerfectAccountListener listener) {
		express = false;
		user = new UserInfo(user.getUserId(), user.getSessionKey(), false);
		listener.onFinished(0);
	}

	public void exit(OnExitListener listener) {
		listener.onCompleted();
	}
}
