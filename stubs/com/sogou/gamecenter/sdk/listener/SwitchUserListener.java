/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): switch-user result. */
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface SwitchUserListener {
	public void switchSuccess(int type, UserInfo user);

	public void switchFail(int type, String message);
}
