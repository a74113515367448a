/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): sign-in result. */
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface LoginCallbackListener {
	public void loginSuccess(int type, UserInfo user);

	public void loginFail(int type, String message);
}
