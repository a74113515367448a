/*
 * Sends store purchase records to Beldelin's servers for confirmation and replays unconfirmed ones
 * on a back-off schedule. platFormPurchase maps a channel name to a URL and channel-specific
 * request fields, saves the order in the local orderlist table through the shared
 * Beldelin.dbManager, and posts it asynchronously. When the server answers retcode 0, it deletes
 * the saved row by its unique id. start() schedules one BeldelinTimerTask; each run walks the
 * stored orders of the current user and server, replays or checks them, prunes old rows and
 * schedules the next run. timer and retryIndex are static, and the last run closes the database
 * and clears dbManager.
 */
package com.beldelin.platform.android;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinTimer {
	
	private static Timer timer = null;

	/**
	 * Delays in milliseconds, from 5 s up to 10 min: nine runs at most, about 1335 s after start
	 * in total, each delay counted from the end of the previous run.
	 */
	private static int[] retryDelays = new int[] { 5000, 10000, 20000, 40000,
			60000, 120000, 180000, 300000, 600000 };

	/**
	 * Index into retryDelays for the delay before the next run; start and cancel reset it to 0.
	 */
	private static int retryIndex = 0;

	public static void cancel() {

		if (timer != null) {

			timer.cancel();
			timer = null;
			retryIndex = 0;
		}
	}

	public static void platFormPurchase(final String channel,
			String orderInfo1, String orderInfo2, String orderInfo3,
			String orderInfo4, final Beldelin.PurchaseListener listener) {
		
		String userId = Beldelin.getUserId();
		String userName = Beldelin.getUname();

		Bundle rParams = new Bundle();
		rParams.putString("ac_id", Beldelin.AC_ID);
		rParams.putString("user_id", userId);
		rParams.putString("user_name", userName);
		rParams.putString("pay_platform", Beldelin.PLATFORM_DOMAIN);
		rParams.putString("pid", Beldelin.PRODUCT_ID);
		rParams.putString("rid", Beldelin.SERVER_ID);
		rParams.putString("pay_partners_order_id", orderInfo4);

		// A channel outside the list below leaves url empty unless purchaseCheckUrl replaces it.
		String url = "";
		if ("naver".equals(channel)) {
			url = Beldelin.NAVER_PURCHASE_URL;

			rParams.putString("result", orderInfo1);
			rParams.putString("signature", orderInfo2);
		} else if ("kt".equals(channel)) {
			url = Beldelin.KT_PURCHASE_URL;

			rParams.putString("app_id", orderInfo1);
			rParams.putString("goods_id", orderInfo2);
			rParams.putString("tid", orderInfo3);
			rParams.putString("sandbox", Beldelin.DEBUG_MODE ? "1" : "0");
		} else if ("kakao".equals(channel)) {
			url = Beldelin.KAKAO_PURCHASE_URL;

			rParams.putString("order_id", orderInfo1);
			rParams.putString("goods_id", orderInfo2);
			rParams.putString("token", orderInfo3);
		} else if ("googleplay".equals(channel)) {
			url = Beldelin.GOOGLEPLAY_PURCHASE_URL;

			rParams.putString("signture_data", orderInfo1);
			rParams.putString("signture", orderInfo2);
			rParams.putString("goods_id", orderInfo3);
		} else if ("tstore".equals(channel)) {
			url = Beldelin.TSTORE_PURCHASE_URL;

			// orderInfo1 holds appid and goods id joined by three underscores. orderInfo2, the
			// tid, needs at least three underscore-separated parts, the third starting with ten
			// digits of epoch seconds, or the split or parse throws.
			String orderArr[] = orderInfo1.split("___");
			rParams.putString("appid", orderArr[0]);
			rParams.putString("goods_id", orderArr[1]);
			rParams.putString("tid", orderInfo2);
			rParams.putString("txid", orderInfo3);

			String[] tidArr = orderInfo2.split("_");
			long timestampSend = Long.valueOf(tidArr[2].substring(0, 10));
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
			// Seconds are multiplied by 1000 for Date, and the day is formatted in the Asia/Seoul
			// time zone.
			rParams.putString("date", format.format(new Date(timestampSend * 1000)));
			rParams.putString("sandbox", Beldelin.DEBUG_MODE ? "1" : "0");
		} else if ("twmobile".equals(channel)) {
			url = Beldelin.TWMOBILE_PURCHASE_URL;

			rParams.putString("twMobileuserId", orderInfo1);
			rParams.putString("goods_id", orderInfo2);
			rParams.putString("tid", orderInfo3);
		} else if ("amazon".equals(channel)) {
			url = Beldelin.AMAZON_PURCHASE_URL;

			rParams.putString("purchaseToken", orderInfo1);
			String orderArr[] = orderInfo2.split("___");
			rParams.putString("amazonUser", orderArr[0]);
			rParams.putString("requestId", orderArr[1]);
			rParams.putString("goods_id", orderInfo3);
		} else if ("sms".equals(channel)) {
			url = Beldelin.SMS_PURCHASE_URL;

			rParams.putString("goods_id", orderInfo1);
			rParams.putString("price", orderInfo2);
			rParams.putString("order_id", orderInfo3);
			rParams.putString("token", orderInfo4);
		}

		if (!TextUtils.isEmpty(Beldelin.purchaseCheckUrl)) {
			// A configured check URL overrides every channel's URL. The channel is appended with
			// &, so the configured URL must already carry a query string.
			url = Beldelin.purchaseCheckUrl + "&channel=" + channel;
		}

		// Same hash as the stored row's unique id below, so a successful reply deletes exactly
		// that row; a null part enters the string as null.
		final String uniqueId = BeldelinUtil.md5(orderInfo1 + orderInfo2
				+ orderInfo3 + orderInfo4);

		// Without a user id only sms orders proceed; otherwise the error is logged and the
		// listener is never called.
		if (userId.equals("") && !"sms".equals(channel)) {
			Log.e("com.beldelin.platform.android.BeldelinTimer", ":platFormPurchase:userId is empty.");
		} else if (!TextUtils.isEmpty(url)) {

			// The order is saved before the request, so a lost reply leaves a row for the timer to
			// replay; insert keeps an existing conflicting row.
			if (Beldelin.dbManager != null) {
				BeldelinOrderListEntity orderList = new BeldelinOrderListEntity();

				orderList.setUserId(Beldelin.getUserId());
				orderList.setUserName(Beldelin.getUname());

				orderList.setUniqueId(BeldelinUtil.md5(orderInfo1 + orderInfo2
						+ orderInfo3 + orderInfo4));
				orderList.setOrderChannel(channel);
				orderList.setOrderDate(String
						.valueOf(System.currentTimeMillis()));

				orderList.setOrderInfo1(orderInfo1);
				orderList.setOrderInfo2(orderInfo2);
				orderList.setOrderInfo3(orderInfo3);
				orderList.setOrderInfo4(orderInfo4);
				orderList.setOrderInfo5(Beldelin.SERVER_ID);

				Beldelin.dbManager.insert(orderList);
			}

			// Results reach the listener as -2, -3 or -4 for network errors, -5 for an unreadable
			// reply, or else the server's retcode with retmsg.
			Beldelin.asyncRequest(url, rParams, "POST", new Beldelin.RequestListener() {

				public void onIOException(IOException e) {
					listener.onComplete(-2, "Connect network failure. Please wait.");
				}

				public void onFileNotFoundException(FileNotFoundException e) {
					listener.onComplete(-3, "Connect network failure. Please wait.");
				}

				public void onMalformedURLException(MalformedURLException e) {
					listener.onComplete(-4, "Connect network failure. Please wait.");
				}

				public void onComplete(String response) {

					try {
						JSONObject json = BeldelinUtil.parseJson(response);
						int retCode = json.getInt("retcode");
						String retMsg = json.getString("retmsg");

						// Only retcode 0 removes the saved row and forwards the raw response to
						// the proxy's purchaseListener.
						if (retCode == 0) {
							if (Beldelin.dbManager != null) {
								Beldelin.dbManager.deleteUniqueId(uniqueId);
							}

							if (BeldelinProxy.getInstance().purchaseListener != null){
								BeldelinProxy.getInstance().purchaseListener.onComplete(0, response);
							}
						}
						listener.onComplete(retCode, retMsg);
					} catch (JSONException e) {
						listener.onComplete(-5, e.getMessage());
					}

				}
			});
		} else {
			// With no URL, no request is sent and any saved row for this order is dropped.
			if (Beldelin.dbManager != null) {
				Beldelin.dbManager.deleteUniqueId(uniqueId);
			}
		}

	}

	/**
	 * Only the first call schedules a run; later calls do nothing while a timer exists.
	 */
	public static void start() {
		if (timer == null) {
			
			timer = new Timer();
			retryIndex = 0;
			timer.schedule(new BeldelinTimerTask(), retryDelays[retryIndex]);
		}
	}

	final static class BeldelinTimerTask extends TimerTask {

		public final void run(){
			
			try {
				if (Beldelin.dbManager != null) {
					
					BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", "doUnFinishedPurchase");

					Cursor orderList = Beldelin.dbManager.queryOrderList(Beldelin.getUserId(), Beldelin.SERVER_ID);
					orderList.moveToFirst();
					
					while (!orderList.isAfterLast()) {

						final int orderId = orderList.getInt(orderList.getColumnIndex("_id"));

						final String channel = orderList.getString(orderList.getColumnIndex("order_channel"));
						final String orderInfo1 = orderList.getString(orderList.getColumnIndex("order_info_1"));
						final String orderInfo2 = orderList.getString(orderList.getColumnIndex("order_info_2"));
						final String orderInfo3 = orderList.getString(orderList.getColumnIndex("order_info_3"));
						final String orderInfo4 = orderList.getString(orderList.getColumnIndex("order_info_4"));
						BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", "order:" + orderId + "|" + channel + "|" + orderInfo1 + "|" + orderInfo2 + "|" + orderInfo3 + "|" + orderInfo4);

						// checkorder rows older than 7,200,000 ms (2 hours) are deleted. Newer
						// ones go to Beldelin.checkOrder with the row id negated, e.g. row 12 as
						// -12.
						if (channel.equalsIgnoreCase("checkorder")) {
							
							long date = 0;
							
							try {
								date = Long.parseLong(orderList.getString(orderList.getColumnIndex("order_date")));
							} catch (Exception e) {
								// an unreadable date leaves 0, so the order counts as expired
							}

							if (date < System.currentTimeMillis() - 7200000){
								Beldelin.dbManager.delete(orderId);
							}else{
								Beldelin.checkOrder(-orderId, orderInfo1);
							}

						} else if (channel.equalsIgnoreCase("qq")) {
							
						} else {
							
							// Other channels, qq excepted, are replayed through platFormPurchase,
							// which saves them again with insert and on retcode 0 also deletes by
							// unique id.
							BeldelinTimer.platFormPurchase(channel, orderInfo1, orderInfo2,
									orderInfo3, orderInfo4,
									new Beldelin.PurchaseListener() {
										
										public void onComplete(int errorCode, String msg) {

											if (errorCode == 0) {
												// Removal here is by row id, so the retried row goes
												// once the platform accepts it, unless the ninth run
												// has closed the database meanwhile.
												if (Beldelin.dbManager != null) {
													Beldelin.dbManager.delete(orderId);
												}
											} else {
												BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", ":doUnFinishedPurchase Beldelin " + channel + " Pay error:" + msg);
											}
										}
									});
						}

						orderList.moveToNext();
					}

					// After each walk, rows whose order_date is 7 days old or more are removed,
					// whatever their channel.
					Beldelin.dbManager.deleteOld(7);
					orderList.close();
				}
			} catch (Exception e) {
				Log.e("com.beldelin.platform.android.BeldelinTimer", "BeldelinTimerTask run error", e);
			}

			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", retryIndex + " In BeldelinTimerTask.");

			// Rescheduling runs even after an exception above. The run at index 8 raises the index
			// to 9, past the last delay, so the timer is cancelled, retryIndex reset and the
			// database closed. dbManager becomes null, and later platFormPurchase calls then save
			// nothing.
			retryIndex += 1;
			if (retryIndex > (retryDelays.length - 1)) {
				cancel();
				if (Beldelin.dbManager != null) {
					Beldelin.dbManager.closeDB();
					Beldelin.dbManager = null;
				}
			}else if (BeldelinTimer.timer != null){
				// timer is checked again because cancel() may have cleared it while this run was
				// in progress.
				BeldelinTimer.timer.schedule(new BeldelinTimerTask(), retryDelays[retryIndex]);
			}
		}

	}

}
