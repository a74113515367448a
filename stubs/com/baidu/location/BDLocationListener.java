/* Stand-in for the Baidu location SDK (a device service, not served): the result listener. */
package com.baidu.location;

public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);
}
