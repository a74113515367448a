/*
 * Holds four user strings, each null until set. ChannelBase.setUserInfo fills all four in one
 * call. Getters return exactly the last value set, with no checks.
 */
package com.quatelix.runningman.beldelin.uc;

public class UserInfo
{
	//用户ID
	private String mUserId = null;
	//用户名称
	private String mUserName = null;
	//登录时获取的access token
	private String mUserAccessToken = null;
	//渠道内的用户ID
	private String mUserIdInChannel = null;

	public String getUserAccessToken() {
		return mUserAccessToken;
	}
	public void setUserAccessToken(String userAccessToken) {
		this.mUserAccessToken = userAccessToken;
	}
	public String getUserIdInChannel() {
		return mUserIdInChannel;
	}
	public void setUserIdInChannel(String userIdInChannel) {
		this.mUserIdInChannel = userIdInChannel;
	}
	public String getUserId() {
		return mUserId;
	}
	public void setUserId(String userId) {
		this.mUserId = userId;
	}
	public String getUserName() {
		return mUserName;
	}
	public void setUserName(String userName) {
		this.mUserName = userName;
	}
}
