package com.beldelin.platform.android.paypal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PayPal settings of one purchase, from the JSON text that the game hands to
 * PaypalApi.purchase, e.g. {"appID":"APP-80W284485P519543T","server":0,"currency":"USD",...}.
 */
public class PaypalConfig {

	public static String appID;
	/** The PayPal server: 0 sandbox, 1 live. */
	public static int server;
	public static String language;
	public static String currency;
	public static String recipient;
	public static String merchantName;
	public static String ipnUrl;
	public static String memoPrefix;

	public static void init(String configurInfo) {
		JSONObject config;
		try {
			config = new JSONObject(configurInfo);
		} catch (JSONException e) {
			throw new IllegalArgumentException("PayPal config is not JSON: " + configurInfo, e);
		}
		appID = config.optString("appID");
		server = config.optInt("server");
		language = config.optString("language", "en_US");
		currency = config.optString("currency", "USD");
		recipient = config.optString("recipient");
		merchantName = config.optString("merchantName");
		ipnUrl = config.optString("ipnUrl");
		memoPrefix = config.optString("memoPrefix");
	}
}
