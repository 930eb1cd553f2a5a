/*
 * Stand-in for the Weibo SDK's share handler. The Weibo app can't be had here: it keeps the last message
 * it was asked to share and hands it to no one.
 */
package com.sina.weibo.sdk.share

import android.app.Activity
import com.sina.weibo.sdk.api.WeiboMultiMessage

class WbShareHandler(val activity: Activity) {
    var lastMessage: WeiboMultiMessage? = null
        private set

    fun registerApp(): Boolean = true

    fun shareMessage(message: WeiboMultiMessage, clientOnly: Boolean) {
        lastMessage = message
    }
}
