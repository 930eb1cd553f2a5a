/*
 * A single process-wide broadcast receiver for connectivity change broadcasts that asks
 * NetStateUtils for the network type and tells each listener in its list. register and unregister
 * attach that single instance to a context. A type of NETWORK_NO calls onNetworkLost, and any
 * other type calls onNetworkChanged with it.
 */
package com.tencent.privaza.framework.common.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils.NetworkType;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * Listeners are called in list order on the thread that delivers the broadcast.
     */
    private List<NetStateListener> listeners = new ArrayList<>();

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(SingletonHolder.INSTANCE, filter);
    }

    public static void unregister(Context context) {
        // Unregistering also removes every listener from the shared instance.
        SingletonHolder.INSTANCE.listeners.clear();
        context.unregisterReceiver(SingletonHolder.INSTANCE);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, even if the receiver is registered for them.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType type = NetStateUtils.getNetworkType(context);
            notifyListeners(type);
        }
    }

    private void notifyListeners(NetworkType type) {
        if (type == NetworkType.NETWORK_NO) {
            for (NetStateListener listener : listeners) {
                listener.onNetworkLost();
            }
        } else {
            for (NetStateListener listener : listeners) {
                listener.onNetworkChanged(type);
            }

        }
    }

    /**
     * The holder class creates the instance the first time register or unregister uses it.
     */
    private static class SingletonHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }
}
