/*
 * Stand-in for the Appota game SDK (a sign-in and billing service, served nowhere). Signs in one
 * user, with a fresh access token each time; a pay answers unpaid.
 */
package com.appota.gamesdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AppotaGameSDK {

	public interface Callback {
		public void onLoginSuccess(String userId, String accessToken);

		public void onPayFailed(String paymentState, String reason);
	}

	static final String USER_ID = "appota-1001";

	private static Callback callback;
	private static String userId;

	public static void init(Context context, String paymentNotifyUrl, String clientKey, String secretKey,
			boolean portrait, Callback sdkCallback) {
		callback = sdkCallback;
	}

	public static void login(Context context) {
		userId = USER_ID;
		callback.onLoginSuccess(userId, UUID.randomUUID().toString());
	}

	public static void logout() {
		userId = null;
	}

	public static void showUserInfo() {
		Log.i("AppotaGameSDK", "user: " + (userId == null ? "nobody signed in" : userId));
	}

	public static void finish() {
		userId = null;
		callback = null;
	}

	public static void pay(String paymentState) {
		callback.onPayFailed(paymentState, userId == null ? "not signed in" : "unpaid");
	}
}
