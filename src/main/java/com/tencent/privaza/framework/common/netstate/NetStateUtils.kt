/*
 * Maps the active network that ConnectivityManager reports onto the utilcode NetworkType enum, and
 * derives connectivity from that one mapping. getNetworkType is the only method that reads the
 * system. isConnected and its two aliases just compare its result with NETWORK_NO, so any other
 * kind, unknown included, counts as connected. A null context, a missing service or no connected
 * active network all come out as NETWORK_NO.
 */
package com.tencent.privaza.framework.common.netstate

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.NetworkUtils.NetworkType

/**
 * The device's network as the pages ask for it: whether one is connected, and its kind (none, Wi-Fi, ethernet or a
 * mobile generation), read from the connectivity service of the given context.
 */
object NetStateUtils {

    @JvmStatic
    fun isConnected(context: Context?): Boolean = getNetworkType(context) != NetworkType.NETWORK_NO

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkType(context: Context?): NetworkType {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return NetworkType.NETWORK_NO
        }
        // Transports other than Wi-Fi, ethernet and mobile, such as Bluetooth or VPN, fall to
        // NETWORK_UNKNOWN, yet isConnected still reports them as connected.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
            // Mobile subtypes not listed here, for example NETWORK_TYPE_UMTS or NETWORK_TYPE_HSPA,
            // reach the else branch and report 3G.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.NETWORK_2G
                TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.NETWORK_4G
                TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> NetworkType.NETWORK_UNKNOWN
                else -> NetworkType.NETWORK_3G
            }
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }
}
