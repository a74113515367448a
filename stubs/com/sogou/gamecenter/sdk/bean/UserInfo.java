/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): the signed-in user; an express (quick-play) user until the account is completed. */
package com.sogou.gamecenter.sdk.bean;

public class UserInfo {

	private final long userId;
	private final String sessionKey;
	private final boolean expressUser;

	public UserInfo(long userId, String sessionKey, boolean expressUser) {
		this.userId = userId;
		this.sessionKey = sessionKey;
		this.expressUser = expressUser;
	}

	public long getUserId() {
		return userId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public boolean isExpressUser() {
		return expressUser;
	}
}
