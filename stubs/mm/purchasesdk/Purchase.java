/*
 * Stand-in for the China Mobile MM purchase SDK (a billing service, served nowhere). init answers
 * 100 once an app id and key are set, 101 otherwise; an order answers 401 (not paid) with its pay
 * code; only a test's setPaid(true) makes it answer 102 (paid) with a trade id.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int INIT_FAILED = 101;
	public static final int ORDER_OK = 102;
	public static final int ORDER_NOT_PAID = 401;

	private static Purchase instance;
	private static boolean paid;

	private String appId;
	private String appKey;
	private int trades;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: whether orders answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_FAILED:
			return "初始化失败：缺少应用信息";
		case ORDER_OK:
			return "订购成功";
		case ORDER_NOT_PAID:
			return "订购未完成";
		default:
			return "未知结果：" + code;
		}
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		boolean ready = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
		listener.onInitFinish(ready ? INIT_OK : INIT_FAILED);
	}

	public String order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		if (paid) {
			String tradeId = appId + "-" + (++trades);
			result.put("TradeID", tradeId);
			listener.onBillingFinish(ORDER_OK, result);
			return tradeId;
		}
		listener.onBillingFinish(ORDER_NOT_PAID, result);
		return null;
	}
}
