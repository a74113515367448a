/*
 * Stand-in for the Baidu location SDK's client (a device service, not served). start() reports
 * what Android's LocationManager last knew, with province, city and district from Geocoder, and
 * repeats on the option's scan span until stop(): type 68 while the device has no network,
 * 61 or 161 for a GPS or network fix, 62 when nothing is known. requestOfflineLocation() reports
 * the last fix as 66, or 67 when there is none.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean debug;

	private final Runnable scan = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			Location last = lastKnown();
			report(!online() ? 68 : last == null ? 62
					: LocationManager.GPS_PROVIDER.equals(last.getProvider()) ? 61 : 161, last);
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		this.geocoder = new Geocoder(this.context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public void requestOfflineLocation() {
		handler.post(new Runnable() {
			public void run() {
				Location last = lastKnown();
				report(last == null ? 67 : 66, last);
			}
		});
	}

	private boolean online() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** The newer of the GPS and the network fix, or null. */
	private Location lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location fix = lm.getLastKnownLocation(provider);
				if (fix != null && (best == null || fix.getTime() > best.getTime())) {
					best = fix;
				}
			}
		} catch (SecurityException e) {
			Log.w("LocationClient", "no location permission", e);
		}
		return best;
	}

	private void report(int type, Location fix) {
		Address address = null;
		if (fix != null && option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				address = found == null || found.isEmpty() ? null : found.get(0);
			} catch (IOException e) {
				Log.w("LocationClient", "no address for the fix", e);
			}
		}
		BDLocation location = address == null ? new BDLocation(type, null, null, null)
				: new BDLocation(type, address.getAdminArea(), address.getLocality(), address.getSubLocality());
		if (debug) {
			Log.d("LocationClient", "locType " + type + " at " + fix);
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
