package com.beldelin.platform.android.gamecenter.sogou;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Finishes the Beldelin login after a user switch. It hides the dialog shown in reLogin and answers
 * the listener captured at that call.
 */
final class BeldelinProxyStubImpl4sogou$5$1 implements Beldelin.RegistListener {
	BeldelinProxyStubImpl4sogou$5$1(Beldelin.LoginListener listener) {
		this.listener = listener;
	}

	private final Beldelin.LoginListener listener;
	
	@Override
	public void onComplete(int result, String msg,
			BeldelinEntity beldelinEntity) {
		
		BeldelinToastUtil.hideProgressDialog();
		
		listener.onComplete(result, msg, beldelinEntity);
	}
}
