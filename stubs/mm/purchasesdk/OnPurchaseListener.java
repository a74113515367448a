/* Stand-in for the China Mobile MM purchase SDK (a billing service, served nowhere): its results. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	public void onInitFinish(int code);

	public void onBillingFinish(int code, HashMap map);

	public void onQueryFinish(int code, HashMap map);

	public void onBeforeApply();

	public void onAfterApply();

	public void onBeforeDownload();

	public void onAfterDownload();

	public void onUnsubscribeFinish(int code);
}
