package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;

/**
 * Opens the Sogou account completion flow, and the finish code it returns is ignored.
 */
final class BeldelinProxyStubImpl4sogou$8 implements Runnable {
	BeldelinProxyStubImpl4sogou$8(BeldelinProxyStubImpl4sogou stub, Activity activity){
		this.stub = stub;
		this.activity = activity;
	}
	
	private BeldelinProxyStubImpl4sogou stub;
	private final Activity activity;
	
	@Override
	public void run() {
		this.stub.sogouPlatform.perfectAccount(activity, new PerfectAccountListener() {
			@Override
			public void onFinished(int code) {
				
			}
		});
	}
}
