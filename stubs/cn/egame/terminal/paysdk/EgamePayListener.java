/* Stand-in for the China Telecom Egame pay SDK (a billing service, served nowhere): its results. */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	public void paySuccess(Map<String, String> params);

	public void payFailed(Map<String, String> params, int code);

	public void payCancel(Map<String, String> params);
}
