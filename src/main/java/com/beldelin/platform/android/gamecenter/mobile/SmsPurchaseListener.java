/*
 * Reports a successful SMS payment, with its order id and token, to BeldelinTimer, then passes
 * every result on to the caller's listener.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinTimer;

/**
 * Wraps the caller's listener. Only success (0) is reported to BeldelinTimer, and every result is
 * still forwarded.
 */
final class SmsPurchaseListener implements Beldelin.PurchaseListener {
    private final String itemCode;
    private final int price;
    private final String orderId;
    private final String token;
    private final Beldelin.PurchaseListener listener;

    SmsPurchaseListener(String itemCode, int price, String orderId, String token, Beldelin.PurchaseListener listener) {
        this.itemCode = itemCode;
        this.price = price;
        this.orderId = orderId;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onComplete(int responseCode, String desc) {
        if (responseCode == 0) {
            // The description is the item code joined to the result text; for example, item "600"
            // with "Pay successful" gives "600:Pay successful". The price is sent as a string, and
            // the report's own result is discarded.
            BeldelinTimer.platFormPurchase("sms", itemCode + ":" + desc, price + "", orderId, token,
                    new SmsPurchaseNoopListener());
        }
        listener.onComplete(responseCode, desc);
    }
}
