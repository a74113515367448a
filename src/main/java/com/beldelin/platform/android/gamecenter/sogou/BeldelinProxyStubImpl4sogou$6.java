package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order for a purchase. It hides the dialog opened in purchase and either
 * starts payment or answers the listener at once.
 */
final class BeldelinProxyStubImpl4sogou$6 implements Beldelin.GetOrderListener {
	BeldelinProxyStubImpl4sogou$6(BeldelinProxyStubImpl4sogou stub, Activity activity, Beldelin.PurchaseDialogListener listener, int amount, String productName, int rate){
		this.stub = stub;
		this.activity = activity;
		this.listener = listener;
		this.amount = amount;
		this.productName = productName;
		this.rate = rate;
	}
	
	BeldelinProxyStubImpl4sogou stub;
	private final Activity activity;
	private final Beldelin.PurchaseDialogListener listener;
	private final int amount;
	private final String productName;
	private final int rate;
	
	@Override
	public void onComplete(int result, String msg, BeldelinDataEntity beldelinEntity) {
		BeldelinToastUtil.hideProgressDialog();
		
		// Only result 0 yields an order. Any other code is passed on with its message unchanged.
		if(result == 0) {
			String jsonStr = beldelinEntity.getData();
			try {
				JSONObject jsonObject = BeldelinUtil.parseJson(jsonStr);
				// Data without order_id throws JSONException, which ends the purchase with -1.
				final String cp_order_id = jsonObject.getString("order_id");
				//创建订单，sdk执行与服务器交互
				activity.runOnUiThread(new BeldelinProxyStubImpl4sogou$6$1(this, this.amount, activity, this.productName, this.rate, cp_order_id, this.listener));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(activity, msg);
			this.listener.onComplete(result, msg);
		}
	}
}
