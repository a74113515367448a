/*
 * Runs one carrier payment on the UI thread. It resolves the pay code from the stub's config, then
 * starts an order with the SDK that matches the stub's type. Results come back through the
 * wrapper, which records successful payments, while the case of no pay code goes straight to the
 * original listener.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import android.app.Activity;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import cn.egame.terminal.paysdk.EgamePay;

final class PayTask implements Runnable {
    private final String itemCode;
    private final Activity activity;
    private final Beldelin.PurchaseListener listener;
    private final String itemName;
    private final Beldelin.PurchaseListener wrapper;
    private BeldelinProxyStubImpl4mobile stub;

    PayTask(BeldelinProxyStubImpl4mobile stub, String itemCode, Activity activity, Beldelin.PurchaseListener listener, String itemName,
            Beldelin.PurchaseListener wrapper) {
        this.stub = stub;
        this.itemCode = itemCode;
        this.activity = activity;
        this.listener = listener;
        this.itemName = itemName;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        String payCode = itemCode;
        if (stub.config != null && !stub.config.isEmpty()) {
            // Once config is loaded, the key is type followed by item code; for example, type 1
            // and item "600" look up "1600". A missing key gives "" and is treated as unsupported.
            payCode = stub.config.getProperty(stub.type + itemCode, "").trim();
        }
        if (TextUtils.isEmpty(payCode)) {
            BeldelinToastUtil.showMessage(activity, stub.channel + "手机卡暂时不支持此金额充值，请选择其它金额！");
            // Reports cancel (2) to the unwrapped listener, so nothing is recorded for this
            // attempt.
            listener.onComplete(2,
                    "Pay Canceled");
        } else {
            if (stub.type == 1) {
                BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "mmPay:" + itemName + "," + payCode);
                // Must be set before the order, because onBillingFinish reports to this field.
                stub.purchaseListener = wrapper;
                try {
                    stub.mmPurchase.order(activity, payCode,
                            stub.purchaseCallback);
                } catch (Exception ex) {
                    // An exception from the mm order is reported as a failure through the wrapper.
                    wrapper.onComplete(1,
                            "Pay failed");
                }

            } else if (stub.type == 2) {
                BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "uniPay:" + itemName + "," + payCode);

                Utils.getInstances().pay(activity, payCode,
                        new UnipayPurchaseListener(wrapper));
            } else if (stub.type == 3) {
                BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                        "egamePay:" + itemName + "," + payCode);
                // The Egame order takes the pay code as toolsAlias and the item name as toolsDesc.
                HashMap<String, String> egame = new HashMap<String, String>();
                egame.put("toolsAlias", payCode); // 商品代码
                egame.put("toolsDesc", itemName); // 商品描述
                EgamePay.pay(activity, egame, new EgamePurchaseListener(
                        wrapper));
            }
        }
    }
}
