/*
 * Tracks whether any network is connected and passes each change to registered listeners. register
 * installs one shared receiver on the application context for connectivity broadcasts. Each
 * broadcast re-checks availability through NetworkStateUtils, stores the result in the static
 * connected flag, and calls onConnected or onDisconnected on every non-null listener. The listener
 * list and the flag are static, so all receiver instances share them, and isConnected reports
 * false until the first broadcast arrives.
 */
package com.tencent.wglogin.authsuite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.log2.Logger;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    private static  BroadcastReceiver instance = null;
    private static boolean connected = false;
    private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();

    /**
     * Lazily creates the single receiver that register hands to the system.
     */
    private static BroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Every listener gets the same callback, chosen from the flag just written. A second
     * "connected" broadcast therefore calls onConnected again, even though the state did not
     * change.
     */
    private void notifyListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        for (int i = 0, size = listeners.size(); i < size; i++) {
            NetStateListener listener = listeners.get(i);
            if (listener != null) {
                if (isConnected()) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Records the instance the system delivers to, so later getInstance calls return it.
        instance = this;
        String action = intent.getAction();
        if (action != null && action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Availability is queried directly from the system rather than read from the intent
            // extras.
            if (!NetworkStateUtils.isNetworkAvailable(context)) {
                Logger.e(NetStateReceiver.class.getName(), "<--- network disconnected --->");
                connected = false;
            } else {
                Logger.e(NetStateReceiver.class.getName(), "<--- network connected --->");
                connected = true;
            }
            notifyListeners();
        }
    }

    /**
     * Removes the first equal entry; a listener that was never added is a no-op.
     */
    public static void removeListener(NetStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers on the application context, so the receiver is tied to the application rather
        // than to the calling component.
        context.getApplicationContext().registerReceiver(getInstance(), filter);
    }

    public static void addListener(NetStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<NetStateListener>();
        }
        // There is no duplicate check, so a listener added twice gets two callbacks per change.
        listeners.add(listener);
    }

}
