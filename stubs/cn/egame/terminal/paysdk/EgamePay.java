/*
 * Stand-in for the China Telecom Egame pay SDK (a billing service, served nowhere). A pay answers
 * cancelled (not paid); only a test's setPaid(true) makes it answer paid. A pay before init fails.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

public class EgamePay {

	private static boolean initialized;
	private static boolean paid;

	/** For tests only: whether pays answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void init(Activity activity) {
		initialized = true;
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (!initialized) {
			listener.payFailed(params, -1);
		} else if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
