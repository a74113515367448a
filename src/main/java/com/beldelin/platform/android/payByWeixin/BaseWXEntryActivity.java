/*
 * Receives WeChat SDK callbacks after a payment request returns to the app, turns the outcome into
 * a toast or a purchase-listener call, then closes the purchase and this activity. Both onCreate
 * and onNewIntent pass the current intent to the IWXAPI, which calls back onReq or onResp here. On
 * success the order id is recovered from the extData string sent with the request.
 */
package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	private String appid;
	private BeldelinProxy beldelinProxy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		beldelinProxy = BeldelinProxy.getInstance();
		// The app id comes from the platform metadata, and the api built from it must exist before
		// onNewIntent uses it.
		appid = beldelinProxy.getMetaData().getString("Beldelin.weixin_appid");
		api = WXAPIFactory.createWXAPI(this, appid);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps later getIntent calls in line with the newest
		// callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		BeldelinUtil.logd(BaseWXEntryActivity.class.getName(), "onPayFinish, BaseReq = " + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		BeldelinUtil.logd(BaseWXEntryActivity.class.getName(), "onPayFinish, errCode = " + resp.errCode);
		// Only pay responses are inspected; any other type goes straight to closing the purchase.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp response = (PayResp) resp;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				BeldelinToastUtil.showMessage(BaseWXEntryActivity.this, "取消支付");
				break;
			case BaseResp.ErrCode.ERR_OK:
				// For example, an extData of "abc_orderId=42" puts the marker at index 3, so the
				// substring starts at 3 + 9 = 12 and yields "42".
				String extData = response.extData;
				// the order id follows the "_orderId=" marker appended when the request was sent
				String orderId = extData.substring(extData.indexOf("_orderId=") + 9, extData.length());
				// The listener may be unset, and 0 is passed as the success code.
				if (BeldelinProxy.getInstance().purchaseListener != null) {
					BeldelinProxy.getInstance().purchaseListener.onComplete(0, orderId);
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				BeldelinToastUtil.showMessage(BaseWXEntryActivity.this, "无权限");
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				BeldelinToastUtil.showMessage(BaseWXEntryActivity.this, "支付失败");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				BeldelinToastUtil.showMessage(BaseWXEntryActivity.this, "不支持");
				break;
			case BaseResp.ErrCode.ERR_COMM:
				BeldelinToastUtil.showMessage(BaseWXEntryActivity.this, "签名出错");
				break;
			// Any other error code shows no message.
			default:
				break;
			}
		}
		// This runs for every response, paid or not, and for non-pay responses too.
		Beldelin.purchaseClose("wechat purchase finish");
		finish();
	}
}
