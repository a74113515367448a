/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): result of completing an express account. */
package com.sogou.gamecenter.sdk.listener;

public interface PerfectAccountListener {
	public void onFinished(int code);
}
