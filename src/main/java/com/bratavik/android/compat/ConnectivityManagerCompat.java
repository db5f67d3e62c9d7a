/*
 * Connectivity lookups that turn any exception, including one from a null context, into a null
 * result rather than letting it propagate.
 */
package com.bratavik.android.compat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityManagerCompat {

	private static final boolean DEBUG = false;

	private static final String TAG = "ConnectivityMgrCompat";

	private ConnectivityManagerCompat() {

	}

	public static ConnectivityManager getConnectivityManager(Context context) {
		ConnectivityManager connMgr = null;
		try {
			connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
		}
		return connMgr;
	}

	/**
	 * Returns null when the service is unavailable, when there is no active network, or when
	 * either call throws, so callers must null-check.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connMgr = getConnectivityManager(context);
		if (connMgr != null) {
			try {
				NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
				return netInfo;
			} catch (Exception e) {
			}
		}
		return null;
	}
}
