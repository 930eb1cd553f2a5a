/*
 * Reports whether any network known to the connectivity service is connected, and treats a missing
 * service as connected.
 */
package com.tencent.privaza.autoplay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Returns on the first connected network, so an empty network list falls through to
            // false.
            for (Network network : connectivityManager.getAllNetworks()) {
                if (connectivityManager.getNetworkInfo(network).isConnected()) {
                    return true;
                }
            }
        } else {
            // Without a connectivity service the network is assumed to be available
            return true;
        }
        return false;
    }
}
