/*
 * Reports whether the mobile data connection is up or being set up. Other network types are not
 * consulted, so Wi-Fi alone gives false.
 */
package com.tencent.wegame.autoplay.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    // 仅检查移动数据网络是否已连接或正在连接
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }
}
