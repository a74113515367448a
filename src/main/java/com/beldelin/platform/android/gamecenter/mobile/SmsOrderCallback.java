/*
 * Receives the server's answer to an SMS order request and starts the carrier payment. It wraps
 * the caller's listener in SmsPurchaseListener with the order id and token, then posts a PayTask
 * to the activity's UI thread.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsOrderCallback implements Beldelin.GetOrderListener {
    private final Activity activity;
    private final Beldelin.PurchaseListener listener;
    private final int price;
    private final String itemCode;
    private final String itemName;
    private BeldelinProxyStubImpl4mobile stub;

    SmsOrderCallback(BeldelinProxyStubImpl4mobile stub, Activity activity, String itemName, String itemCode, int price,
            Beldelin.PurchaseListener listener) {
        this.stub = stub;
        this.activity = activity;
        this.itemName = itemName;
        this.itemCode = itemCode;
        this.price = price;
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String msg, BeldelinDataEntity data) {
        // Hides the progress dialog that smsPay showed.
        BeldelinToastUtil.hideProgressDialog();
        String orderId = "";
        String token = "";
        JSONObject obj;
        // On a non-zero code or a JSON parse error, orderId and token stay "", but the payment
        // still goes ahead.
        if (code == 0) {
            try {
                String respData = data.getData();

                obj = BeldelinUtil.parseJson(respData);
                orderId = obj.optString("order_id", "");
                token = obj.optString("token", "");
            } catch (JSONException e) {
                // 解析订单失败
            }
        }
        Beldelin.PurchaseListener smsPurchaseListener = new SmsPurchaseListener(itemCode, price, orderId, token, listener);
        // The raw listener is given for the unsupported case and the wrapper for SDK results.
        activity.runOnUiThread(new PayTask(stub, itemCode, activity, listener, itemName, smsPurchaseListener));
    }

}
