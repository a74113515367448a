/*
 * Bridges the ZingMe SDK to the platform. A ZingMe sign-in turns its user id and session into JSON
 * and sends them to the platform as a third-party login. A failed pay closes the purchase under
 * way, and logout signs out of both ZingMe and the platform.
 */
package com.beldelin.platform.android.gamecenter.zme;

import android.app.Activity;
import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.zing.zingme.sdk.ZingMeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge between BeldelinSdkMarket and the ZingMe SDK: a ZingMe sign-in goes on to the platform as
 * a third-party login, and a pay that does not go through closes the purchase.
 */
public class ZmeSdk {

	public static void init(String appId, String accessKey, String secretKey, boolean portrait,
			boolean fullScreen, boolean showReconnectLayout, int errorDialogStyle) {
		ZingMeSDK.init(appId, accessKey, secretKey, portrait, fullScreen, showReconnectLayout, errorDialogStyle);
	}

	public static void login(final Context context, boolean openChatForm, final Beldelin.RegistListener listener) {
		ZingMeSDK.login(context, openChatForm, new ZingMeSDK.LoginCallback() {
			public void onLoginSuccess(String userId, String sessionId) {
				// Each entry holds key":"value, so userId 42 and session s give
				// {"uid":"42","token":"s"}.
				List<String> params = new ArrayList<String>();
				params.add("uid\":\"" + userId);
				params.add("token\":\"" + sessionId);
				String loginResult = BeldelinUtil.listToJson(params);
				// The context has to be an Activity, or the cast throws ClassCastException. The
				// listener hears the platform's answer, not ZingMe's.
				Beldelin.thirdPartyLogin((Activity) context, loginResult, "zingme", Beldelin.DEBUG_MODE, listener);
			}
		});
	}

	public static void pay(Context context, String payFlag, String encodedData) {
		ZingMeSDK.pay(context, payFlag, encodedData, new ZingMeSDK.PayCallback() {
			public void onPayFailed(String encodedData, String reason) {
				// Reaches the purchase listener as -1, carrying ZingMe's data and reason.
				Beldelin.purchaseClose("zingme pay " + encodedData + ": " + reason);
			}
		});
	}

	public static void logout(Context context) {
		ZingMeSDK.logout(context);
		// Clears the platform's stored user after the ZingMe logout.
		Beldelin.logout((Activity) context);
	}
}
