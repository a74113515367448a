/*
 * Stand-in for the ZingMe SDK (a sign-in and billing service, served nowhere). Signs in one user,
 * with a fresh session id each time; a pay answers unpaid.
 */
package com.zing.zingme.sdk;

import android.content.Context;

import java.util.UUID;

public class ZingMeSDK {

	public interface LoginCallback {
		public void onLoginSuccess(String userId, String sessionId);
	}

	public interface PayCallback {
		public void onPayFailed(String encodedData, String reason);
	}

	static final String USER_ID = "zingme-2001";

	private static String appId;
	private static String userId;

	public static void init(String zingMeAppId, String accessKey, String secretKey, boolean portrait,
			boolean fullScreen, boolean showReconnectLayout, int errorDialogStyle) {
		appId = zingMeAppId;
	}

	public static void login(Context context, boolean openChatForm, LoginCallback callback) {
		userId = USER_ID;
		callback.onLoginSuccess(userId, appId + "-" + UUID.randomUUID());
	}

	public static void pay(Context context, String payFlag, String encodedData, PayCallback callback) {
		callback.onPayFailed(encodedData, userId == null ? "not signed in" : "unpaid");
	}

	public static void logout(Context context) {
		userId = null;
	}
}
