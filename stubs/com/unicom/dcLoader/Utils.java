/*
 * Stand-in for the China Unicom pay SDK (a billing service, served nowhere). A pay answers 3
 * (cancelled, not paid); only a test's setPaid(true) makes it answer 1 (paid) with a trade id.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public interface UnipayPayResultListener {
		public void PayResult(String tradeId, int resultCode, int payType, String extraInfo);
	}

	private static Utils instance;
	private static boolean paid;

	private UnipayPayResultListener sdkListener;
	private int trades;

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** For tests only: whether pays answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		sdkListener = listener;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		if (sdkListener == null) {
			listener.PayResult(null, 2, 0, "SDK not initialised");
		} else if (paid) {
			listener.PayResult("unicom-" + (++trades), 1, 0, payCode);
		} else {
			listener.PayResult(null, 3, 0, payCode);
		}
	}
}
