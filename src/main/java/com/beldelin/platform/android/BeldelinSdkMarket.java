/*
 * Static bridge between the Beldelin platform and the AppotaSdk and ZmeSdk libraries; init, login,
 * logout, user-info and finish calls pass straight through. The two pay methods store the partner
 * order id on Beldelin, request a server order through Beldelin.getOrder on their channel, and on
 * retCode 0 read one field from the returned JSON and hand it to the SDK's pay on the UI thread. A
 * JSON error or a non-zero code shows a toast and calls Beldelin.purchaseClose with the same
 * message.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;

import com.beldelin.platform.android.gamecenter.appota.AppotaSdk;
import com.beldelin.platform.android.gamecenter.zme.ZmeSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BeldelinSdkMarket {
	
	public static void appota2Init(final Context activity, final String appotaUnid, final String appotaUnkey, final boolean appotaPortrait, final Beldelin.RegistListener registerListener) {

		AppotaSdk.init(activity, Beldelin.APPOTA_PAY_URL, Beldelin.APPOTA_LOGIN_URL, appotaUnid, appotaUnkey, appotaPortrait, registerListener);
	}

	public static void appota2Login(Context context) {

		AppotaSdk.login(context);
	}

	public static void appota2Logout() {

		AppotaSdk.logout();
	}

	public static void appota2ShowUserInfo() {

		AppotaSdk.showUserInfo();
	}

	public static void appota2Finish() {

		AppotaSdk.finish();
	}

	public static void appota2Pay(final Context context, String partnersOrderId) {

		// The product id is read before the request, so the value joined into the payment string
		// is the one current at this call.
		final String productId = Beldelin.PRODUCT_ID;
		Beldelin.setPartenersOrderId(partnersOrderId);

		Beldelin.getOrder("appota", new Beldelin.GetOrderListener() {
			
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {

		 		if (retCode == 0) {

					String result = entity.getData();
					try {
						// The reply's data must be JSON with an order_id; a missing field throws
						// JSONException and takes the failure path. context is cast to Activity
						// for runOnUiThread, so callers must pass an Activity.
						final String orderId = BeldelinUtil.parseJson(result).getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// Order id and product id are joined by three underscores, e.g.
								// order 8801 and product p1 give 8801___p1.
								AppotaSdk.pay(orderId+"___"+productId);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("生成订单失败，请稍后再试");
					}
				} else {

					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose(retMsg);
				}

			}
		});

	} 
	
	public static void zingMeInit(final String czzingmeAppId,
			final String czzingmeAccessKey, final String czzingmeSecretKey,
			final boolean czzingmeScreenOrientationPortrait,
			final boolean czzingmeFullScreenEnable,
			final boolean czzingmeShowReconnectLayout,
			final int czzingmeErrorDialogStyle) {
		
		ZmeSdk.init(czzingmeAppId, czzingmeAccessKey, czzingmeSecretKey, czzingmeScreenOrientationPortrait, czzingmeFullScreenEnable, czzingmeShowReconnectLayout, czzingmeErrorDialogStyle);
	}

	public static void zingMeLogin(Context context, boolean zingMeOpenChatForm, Beldelin.RegistListener registInErrorListener) {

		ZmeSdk.login(context, zingMeOpenChatForm, registInErrorListener);
	}

	public static void zingMePay(final Context context, final String payFlag ,
			String czzingmeItemIds, String czzingmeItemNames,
			String czzingmeItemQuantities, String czzingmeItemPrices,
			String czzingmeAmount, String partnersOrderId) {
		
		Beldelin.setPartenersOrderId(partnersOrderId);
		
		List<String> payOrderExt = new ArrayList<String>();

		// Each entry carries a key, then a quote, colon and quote, then the value, so itemIDs 5
		// becomes itemIDs":"5; the list then goes through BeldelinUtil.listToJson into
		// Beldelin.PAY_ORDER_EXT.
		payOrderExt.add("zingMeFlag\":\"android_" + Beldelin.PRODUCT_ID);
		payOrderExt.add("itemIDs\":\"" + czzingmeItemIds);
		payOrderExt.add("itemNames\":\"" + czzingmeItemNames);
		payOrderExt.add("itemQuantities\":\"" + czzingmeItemQuantities);
		payOrderExt.add("itemPrices\":\"" + czzingmeItemPrices);
		payOrderExt.add("amount\":\"" + czzingmeAmount);

		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(payOrderExt);

		Beldelin.getOrder("zingme", new Beldelin.GetOrderListener() {
			
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {

		 		if (retCode == 0) {

					String result = entity.getData();
					try {
						final String encodedData = BeldelinUtil.parseJson(result).getString("encodedData");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// payFlag and context are captured from the caller and passed to
								// ZmeSdk.pay unchanged, together with the server's encodedData.
								ZmeSdk.pay(context, payFlag, encodedData);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("生成订单失败，请稍后再试");
					}
				} else {

					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose(retMsg);
				}

			}
		});

	} 

	public static void zingMeLogout(Context context) {
		ZmeSdk.logout(context);
	}
}
