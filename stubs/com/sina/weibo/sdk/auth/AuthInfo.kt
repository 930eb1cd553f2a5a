/* Stand-in for the Weibo SDK's app auth info (see WbSdk). */
package com.sina.weibo.sdk.auth

import android.content.Context

class AuthInfo(val context: Context, val appKey: String, val redirectUrl: String, val scope: String)
