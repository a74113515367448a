/* Stand-in for the MobileAppTracking SDK (a tracking service, served nowhere): told of each event it logged. */
package com.mobileapptracker;

public interface MATResponse {
	public void didSucceedWithData(String data);
}
