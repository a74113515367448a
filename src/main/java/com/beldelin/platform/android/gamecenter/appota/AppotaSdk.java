package com.beldelin.platform.android.gamecenter.appota;

import android.content.Context;
import android.os.Bundle;

import com.appota.gamesdk.AppotaGameSDK;
import com.beldelin.platform.android.Beldelin;

/**
 * Bridge between BeldelinSdkMarket and the Appota game SDK: an Appota sign-in is checked by the
 * platform at its Appota login URL, and a pay that does not go through closes the purchase.
 */
public class AppotaSdk {

	private static String loginUrl;
	private static Beldelin.RegistListener registListener;

	public static void init(Context context, String payUrl, String loginUrl, String appotaUnid,
			String appotaUnkey, boolean portrait, Beldelin.RegistListener listener) {
		AppotaSdk.loginUrl = loginUrl;
		AppotaSdk.registListener = listener;
		AppotaGameSDK.init(context, payUrl, appotaUnid, appotaUnkey, portrait, new AppotaGameSDK.Callback() {
			public void onLoginSuccess(String userId, String accessToken) {
				Bundle params = new Bundle();
				params.putString("uid", userId);
				params.putString("access_token", accessToken);
				Beldelin.platformLogin(AppotaSdk.loginUrl, params, registListener);
			}

			public void onPayFailed(String paymentState, String reason) {
				Beldelin.purchaseClose("appota pay " + paymentState + ": " + reason);
			}
		});
	}

	public static void login(Context context) {
		AppotaGameSDK.login(context);
	}

	public static void logout() {
		AppotaGameSDK.logout();
		Beldelin.logout(null);
	}

	public static void showUserInfo() {
		AppotaGameSDK.showUserInfo();
	}

	public static void finish() {
		AppotaGameSDK.finish();
	}

	/** paymentState is the platform's order id and the product id joined by "___". */
	public static void pay(String paymentState) {
		AppotaGameSDK.pay(paymentState);
	}
}
