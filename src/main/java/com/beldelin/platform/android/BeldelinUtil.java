package com.beldelin.platform.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinUtil {

	public static JSONObject parseJson(String json) throws JSONException {
		if (json == null) {
			throw new JSONException("no data");
		}
		return new JSONObject(json);
	}

	/**
	 * Each entry already holds key":"value, so the entries only need the outer quotes and braces:
	 * [a":"1, b":"2] gives {"a":"1","b":"2"}.
	 */
	public static String listToJson(List list) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < list.size(); i++) {
			sb.append(i == 0 ? "\"" : ",\"").append(list.get(i)).append('"');
		}
		return sb.append('}').toString();
	}

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void logd(String tag, String msg) {
		if (Beldelin.DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}

	/**
	 * The carrier of the SIM from its operator code: 1 China Mobile, 2 China Unicom, 3 China
	 * Telecom, 0 none or another.
	 */
	public static int getSimType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return 0;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46007":
			return 1;
		case "46001":
		case "46006":
			return 2;
		case "46003":
		case "46005":
		case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
