/*
 * Stand-in for the MobileAppTracking SDK (a tracking service, served nowhere): logs each event it
 * is asked to track, under the tag "MobileAppTracker", and tells the MATResponse of it.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

	private final String advertiserId;
	private boolean allowDuplicates;
	private boolean debugMode;
	private String referrer;
	private MATResponse response;

	/**
	 * This stub ignores the context and the conversion key, unlike the real tracker, which uses
	 * them to send its events to its service.
	 */
	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setEventReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setMATResponse(MATResponse response) {
		this.response = response;
	}

	public void trackInstall(Context context) {
		track("install " + context.getPackageName());
	}

	public void trackAction(String action) {
		track(action);
	}

	public void trackAction(String action, double revenue, String currencyCode) {
		track(action + " " + revenue + " " + currencyCode);
	}

	private void track(String event) {
		String data = advertiserId + ": " + event + (referrer == null ? "" : " from " + referrer)
				+ (debugMode ? " (debug" + (allowDuplicates ? ", duplicates allowed)" : ")") : "");
		Log.i("MobileAppTracker", data);
		if (response != null) {
			response.didSucceedWithData(data);
		}
	}
}
