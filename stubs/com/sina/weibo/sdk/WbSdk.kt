/*
 * Stand-in for the Weibo SDK's entry (install with the app's auth info) and its support check (WbAppSupport:
 * getInstance(context).isSdkShareSupported() tells whether the Weibo app supports SDK sharing; without the app it does not).
 */
package com.sina.weibo.sdk

import android.content.Context
import com.sina.weibo.sdk.auth.AuthInfo

object WbSdk {
    @JvmStatic
    var authInfo: AuthInfo? = null
        private set

    @JvmStatic
    fun install(context: Context, authInfo: AuthInfo) {
        this.authInfo = authInfo
    }
}

class WbAppSupport private constructor(private val context: Context) {
    fun isSdkShareSupported(): Boolean = false

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WbAppSupport = WbAppSupport(context)
    }
}
