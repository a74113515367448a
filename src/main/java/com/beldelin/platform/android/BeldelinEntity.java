package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * The signed-in user as the platform answers it: {"user_id":..,"uname":..}.
 */
public class BeldelinEntity {

	private final String userId;
	private final String uname;

	BeldelinEntity(JSONObject data) {
		userId = data.optString("user_id", "");
		uname = data.optString("uname", "");
	}

	public String getUserId() {
		return userId;
	}

	public String getUname() {
		return uname;
	}
}
