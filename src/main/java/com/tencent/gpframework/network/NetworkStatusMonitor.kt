/*
 * Reports connectivity changes to a subclass while started. start registers a receiver for the
 * connectivity broadcast and stop unregisters it. The receiver field doubles as the started flag,
 * so a second start and a stop before start do nothing. On each broadcast the active network is
 * read from ConnectivityManager; with no active network, both values are false.
 */
package com.tencent.gpframework.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Watches the device's connectivity while started: each change of the network comes to
 * onNetworkStatusChanged with whether a network is connected and whether it is Wi-Fi.
 */
abstract class NetworkStatusMonitor(context: Context) {
    /**
     * The application context is kept, so the registered receiver keeps no activity alive; the
     * given context is the fallback when there is none.
     */
    private val context: Context = context.applicationContext ?: context
    private var receiver: BroadcastReceiver? = null

    abstract fun onNetworkStatusChanged(isConnected: Boolean, isWifi: Boolean)

    fun isStarted(): Boolean = receiver != null

    fun start() {
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
                @Suppress("DEPRECATION")
                onNetworkStatusChanged(info?.isConnected == true, info?.type == ConnectivityManager.TYPE_WIFI)
            }
        }
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun stop() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
