/*
 * Discards purchase results; it serves as the callback for BeldelinTimer's purchase report.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import com.beldelin.platform.android.Beldelin;

final class SmsPurchaseNoopListener implements Beldelin.PurchaseListener {
    @Override
    public void onComplete(int responseCode, String desc) {

    }
}
