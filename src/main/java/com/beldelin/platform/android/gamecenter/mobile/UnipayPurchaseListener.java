/*
 * Turns a Unicom SDK pay result into a Beldelin purchase code after logging all four values.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

final class UnipayPurchaseListener implements Utils.UnipayPayResultListener {
    private final Beldelin.PurchaseListener listener;

    UnipayPurchaseListener(Beldelin.PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void PayResult(String tradeId, int resultCode, int payType, String extraInfo) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "pay.PayResult:" + tradeId + "|" + resultCode + "|" + payType + "|"
                + extraInfo);
        // Result 1 maps to success (0), 2 to failure (1) and 3 to cancel (2). Any other value
        // counts as a failure (1) with the message "Pay fail".
        switch (resultCode) {
        case 1:
            listener.onComplete(0,
                    "Pay successful");

            break;
        case 2:
            listener.onComplete(1,
                    "Pay failed");
            break;
        case 3:
            listener.onComplete(2,
                    "Pay canceled");
            break;
        default:
            listener.onComplete(1,
                    "Pay fail");
            break;
        }
    }
}
