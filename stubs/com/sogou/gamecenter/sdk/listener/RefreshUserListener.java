/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): told when the user changes from the float menu. */
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface RefreshUserListener {
	public void refresh(UserInfo user);
}
