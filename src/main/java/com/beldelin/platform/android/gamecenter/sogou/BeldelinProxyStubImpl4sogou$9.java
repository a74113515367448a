package com.beldelin.platform.android.gamecenter.sogou;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.sogou.gamecenter.sdk.listener.OnExitListener;

/**
 * Gives the SDK exit listener a context and only forwards completion to the game's exit callback.
 */
final class BeldelinProxyStubImpl4sogou$9 extends OnExitListener {
	BeldelinProxyStubImpl4sogou$9(Context context, Beldelin.ExitCallback callback) {
		super(context);
		this.callback = callback;
	}
	
	private final Beldelin.ExitCallback callback;

	@Override
	public void onCompleted() {
		this.callback.onComplete();
	}
}
