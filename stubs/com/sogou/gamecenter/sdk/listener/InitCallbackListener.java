/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): init result. */
package com.sogou.gamecenter.sdk.listener;

public interface InitCallbackListener {
	public void initSuccess();

	public void initFail(int type, String message);
}
