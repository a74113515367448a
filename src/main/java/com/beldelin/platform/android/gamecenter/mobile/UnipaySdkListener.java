/*
 * Logs pay results that reach the Unicom SDK listener registered in ApplicationOnCreate, and
 * passes them nowhere.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import android.util.Log;

import com.unicom.dcLoader.Utils;

final class UnipaySdkListener implements Utils.UnipayPayResultListener {
	public void PayResult(String tradeId, int resultCode, int payType,
			String extraInfo) {
		Log.i("KunlunProxyStubImpl4mobile", "PayResult:" + tradeId + "|"
				+ resultCode + "|" + payType + "|" + extraInfo);
	}
}
