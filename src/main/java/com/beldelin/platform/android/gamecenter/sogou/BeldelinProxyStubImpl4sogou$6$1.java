package com.beldelin.platform.android.gamecenter.sogou;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

/**
 * Builds the Sogou order on the UI thread once Beldelin has issued an order id, then starts the SDK
 * payment.
 */
final class BeldelinProxyStubImpl4sogou$6$1 implements Runnable {
	BeldelinProxyStubImpl4sogou$6$1(BeldelinProxyStubImpl4sogou$6 parent, int amount, Activity activity, String productName, int rate, String cp_order_id, Beldelin.PurchaseDialogListener listener) {
		this.parent = parent;
		this.amount = amount;
		this.activity = activity;
		this.productName = productName;
		this.rate = rate;
		this.cp_order_id = cp_order_id;
		this.listener = listener;
	}
	
	private BeldelinProxyStubImpl4sogou$6 parent;
	private final int amount;
	private final Activity activity;
	private final String productName;
	private final int rate;
	private final String cp_order_id;
	private final Beldelin.PurchaseDialogListener listener;
	
	@Override
	public void run() {
		// Integer division drops the remainder: 250 gives 2, and 99 gives 0.
		int Yuan_Amount = this.amount / 100;
		Map<String, Object> orderInfo = new HashMap<String, Object>();
		orderInfo.put("currency", this.parent.stub.beldelinProxy.getMetaData().getString("Beldelin.sogou.goldName"));  //货币名称
		orderInfo.put("rate", rate);
		orderInfo.put("product_name", this.productName);
		orderInfo.put("amount", Yuan_Amount);
		// The Beldelin order id goes out as app_data, and $7 later reports this same id to
		// purchaseListener.
		orderInfo.put("app_data", this.cp_order_id);
		// The last argument comes from the amountEditable meta-data flag, which reads as false
		// when absent.
		this.parent.stub.sogouPlatform.pay(activity, orderInfo,
				new BeldelinProxyStubImpl4sogou$7(this.parent.stub, this.listener, activity, this.cp_order_id),
				this.parent.stub.beldelinProxy.getMetaData().getBoolean("Beldelin.sogou.amountEditable"));
	}
}
