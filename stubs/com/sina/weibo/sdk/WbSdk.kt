/*
 * Stand-in for the Weibo SDK's entry (install with the app's auth info) and its support check (b_2:
 * a(context).b() tells whether the Weibo app supports SDK sharing; without the app it does not).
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

class b_2 private constructor(private val context: Context) {
    fun b(): Boolean = false

    companion object {
        @JvmStatic
        fun a(context: Context): b_2 = b_2(context)
    }
}
