package com.beldelin.platform.android.gamecenter.sogou;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;

/**
 * Hides the progress dialog opened in init before reporting, on both failure and success.
 */
final class BeldelinProxyStubImpl4sogou$2 implements InitCallbackListener {
	BeldelinProxyStubImpl4sogou$2(Beldelin.initCallback callback) {
		this.callback = callback;
	}
    
    private final Beldelin.initCallback callback;
	
	@Override
	public void initFail(int type, final String message) {
		BeldelinToastUtil.hideProgressDialog();
		
		// The type and message are packed into one string, e.g. type 3 with "net" gives
		// "initFail:3|net".
		this.callback.onComplete(-1, "initFail:" + type + "|" + message);
	}

	@Override
	public void initSuccess() {
		BeldelinToastUtil.hideProgressDialog();
		
		this.callback.onComplete(0, "initSuccess");
	}
}
