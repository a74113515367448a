package com.beldelin.platform.android.gamecenter.sogou;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Finishes a Beldelin login started from doLogin or a user refresh. loginListener is read when the
 * login completes, so the latest doLogin receives it.
 */
final class BeldelinProxyStubImpl4sogou$4 implements Beldelin.RegistListener {
	BeldelinProxyStubImpl4sogou$4(BeldelinProxyStubImpl4sogou stub) {
		this.stub = stub;
	}
	
	private BeldelinProxyStubImpl4sogou stub;
	
	@Override
	public void onComplete(int result, String msg,
			BeldelinEntity beldelinEntity) {
		
		BeldelinToastUtil.hideProgressDialog();
		
		this.stub.loginListener.onComplete(result, msg, beldelinEntity);
	}
}
