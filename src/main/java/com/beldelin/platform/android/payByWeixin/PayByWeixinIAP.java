/*
 * Starts a WeChat payment by recording the order details in Beldelin.PAY_ORDER_EXT, asking for an
 * order through Beldelin.getOrder and, once the order returns, sending a PayReq built from its
 * PayParams. The order id is appended to the caller's extData as "_orderId=<id>", which
 * BaseWXEntryActivity parses back out when WeChat answers. Each failure before sending shows a
 * message and calls Beldelin.purchaseClose; after a send, the entry activity closes the purchase.
 */
package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByWeixinIAP {

	private IWXAPI api = null;
	private String appid;
	private String partnerId = "YOUR_PARTNER_ID";
	private Activity mActivity;
	private BeldelinProxy beldelinProxy;

	public IWXAPI getApi() {
		return api;
	}

	public void purchase(final Activity activity, String orderPrice, String productName, final String extData) {
		beldelinProxy = BeldelinProxy.getInstance();
		mActivity = activity;
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中...");

		// The metadata partner id overrides the default when present, and String.valueOf turns a
		// non-string metadata value such as a number into text.
		if (beldelinProxy.getMetaData().containsKey("Beldelin.weixin_partnerid")) {
			partnerId = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.weixin_partnerid"));
		}
		appid = beldelinProxy.getMetaData().getString("Beldelin.weixin_appid");
		// The api is created without an app id and is then registered with the one from metadata.
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(appid);

		// Each entry already carries the quote, colon and quote that separate key from value, for
		// example appid":"wx1, before BeldelinUtil.listToJson assembles them.
		List<String> list = new ArrayList<String>();
		list.add("appid\":\"" + appid);
		list.add("order_price\":\"" + orderPrice);
		list.add("product_name\":\"" + productName);
		list.add("extData\":\"" + extData);

		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
		BeldelinUtil.logd(PayByWeixinIAP.class.getName(), list.toString());

		Beldelin.getOrder("weixin", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(final int ret, String msg, BeldelinDataEntity entity) {
				// The progress dialog is hidden first on every outcome.
				BeldelinToastUtil.hideProgressDialog();
				if (ret == 0) {

					// The order JSON must hold a top-level order_id and a PayParams object with
					// prepayid, noncestr, timestamp, package and sign; any missing key throws
					// JSONException, handled below.
					String json = entity.getData();
					try {
						JSONObject order = BeldelinUtil.parseJson(json);
						String orderId = order.getString("order_id");
						JSONObject payParams = order.getJSONObject("PayParams");
						String prepayId = payParams.getString("prepayid");
						String nonceStr = payParams.getString("noncestr");
						String timeStamp = payParams.getString("timestamp");
						String packageValue = payParams.getString("package");
						String sign = payParams.getString("sign");
						// For example, extData "item1" and order id 42 give "item1_orderId=42".
						String extData2 = extData + "_orderId=" + orderId;

						// Compares the supported API level of the installed WeChat with the
						// minimum it needs for pay.
						boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
						if (isPaySupported) {
							PayReq req = new PayReq();
							req.appId = appid;
							req.partnerId = partnerId;
							req.prepayId = prepayId;
							req.packageValue = packageValue;
							req.nonceStr = nonceStr;
							req.timeStamp = timeStamp;
							req.sign = sign;
							req.extData = extData2;
							// The outcome arrives later in BaseWXEntryActivity.onResp.
							api.sendReq(req);
						} else {
							BeldelinToastUtil.showMessage(mActivity, "很抱歉，当前微信版本不支持。");
							Beldelin.purchaseClose("weixin purchase finish");
						}
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("weixin create order error");
					}
				} else {
					// A non-zero result shows the message returned with it.
					BeldelinToastUtil.showMessage(activity, msg);
					Beldelin.purchaseClose("weixin create order error");
				}
			}
		});
	}
}
