/*
 * Stand-in for the Facebook SDK's share dialog. The Facebook app and service can't be had here: show
 * answers the registered callback with an error saying so.
 */
package com.facebook.share.widget

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent

class ShareDialog(val activity: Activity) {
    enum class Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private var callback: FacebookCallback<Sharer.Result>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<Sharer.Result>) {
        this.callback = callback
    }

    fun show(content: ShareContent, mode: Mode) {
        callback?.onError(FacebookException("Facebook is not available"))
    }
}
