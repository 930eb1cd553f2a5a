/*
 * Answers whether the device has any connected network by asking the system connectivity service.
 * A null context, a missing service or an empty network list all count as not connected.
 */
package com.tencent.wglogin.authsuite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.log2.Logger;

public class NetworkStateUtils {
	public static boolean isNetworkAvailable(Context context) {
		if(context==null)return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;
		if (cm == null) {
			Logger.w("NetworkStateUtils", "couldn't get connectivity manager");
		} else {
			// Returns true as soon as any reported network is connected, whatever its type.
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			if (networkInfos != null) {
				for (NetworkInfo anInfo : networkInfos) {
					networkInfo = anInfo;
					if (networkInfo.isConnected()) {
						Log.d("NetworkStateUtils", "network is available");
						return true;
					}
				}

			}
		}
		Log.d("NetworkStateUtils", "network is not available");
		return false;

	}

}
