/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): pay result. */
package com.sogou.gamecenter.sdk.listener;

public interface PayCallbackListener {
	public void paySuccess(String appData, String orderId);

	public void payFail(int statusCode, String orderId, String msg);
}
