/*
 * Turns Egame SDK callbacks into Beldelin purchase codes: 0 for success, 1 for failure and 2 for
 * cancel, each with a fixed message. The parameter maps and the failure code are logged nowhere
 * and are not passed on, so the caller sees only the code and message.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.Map;

final class EgamePurchaseListener implements EgamePayListener {
    private final Beldelin.PurchaseListener listener;

    EgamePurchaseListener(Beldelin.PurchaseListener listener) {
        this.listener = listener;
    }

    public void payCancel(Map<String, String> paramMap) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "egame payCancel");
        listener.onComplete(2,
                "Pay Canceled");
    }

    public void payFailed(Map<String, String> paramMap, int paramInt) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "egame payFailed");
        listener.onComplete(1, "Pay Failed");
    }

    public void paySuccess(Map<String, String> paramMap) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "egame paySuccess");
        listener.onComplete(0,
                "Pay Successful");
    }
}
