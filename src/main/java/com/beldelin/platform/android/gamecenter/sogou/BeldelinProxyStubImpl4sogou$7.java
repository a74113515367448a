package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;

/**
 * Reports the SDK payment result. purchaseListener hears only of success, and receives the Beldelin
 * order id.
 */
final class BeldelinProxyStubImpl4sogou$7 implements PayCallbackListener {
	BeldelinProxyStubImpl4sogou$7(BeldelinProxyStubImpl4sogou stub, Beldelin.PurchaseDialogListener listener, Activity activity, String cp_order_id){
		this.stub = stub;
		this.listener = listener;
		this.activity = activity;
		this.appData = cp_order_id;
	}
	
	private BeldelinProxyStubImpl4sogou stub;
	private final Beldelin.PurchaseDialogListener listener;
	private final Activity activity;
	private final String appData;
	
	@Override
	public void payFail(int statusCode, String orderId, String msg) {
		// Every failure becomes -1, and the SDK status code and message are dropped.
		this.listener.onComplete(-1, "sogou onpayFail");
		
		// Express users get the account completion flow after either result, posted to the UI
		// thread.
		if (this.stub.sogouPlatform.getUserInfo(activity).isExpressUser()){
			activity.runOnUiThread(new BeldelinProxyStubImpl4sogou$8(this.stub, activity));
		}
	}
	
	@Override
	public void paySuccess(String appData, String orderId) {
		if (this.stub.beldelinProxy.purchaseListener != null){
			// Uses the order id saved at construction, not this callback's appData argument.
			this.stub.beldelinProxy.purchaseListener.onComplete(0, this.appData);
		}
		this.listener.onComplete(0, "sogou paySuccess");
		
		if (this.stub.sogouPlatform.getUserInfo(activity).isExpressUser()){
			activity.runOnUiThread(new BeldelinProxyStubImpl4sogou$8(this.stub, activity));
		}
	}
}
