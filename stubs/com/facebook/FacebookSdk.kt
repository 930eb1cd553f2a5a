/*
 * Stand-in for the Facebook SDK's core: sdk set-up (d(context)), callback manager, callback and
 * exception. The Facebook app and service can't be had here (see share.widget.ShareDialog).
 */
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun d(context: Context) {
        isInitialized = true
    }
}

interface CallbackManager {
    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {}
    }
}

interface FacebookCallback<T> {
    fun onSuccess(result: T)
    fun onCancel()
    fun onError(error: FacebookException)
}

class FacebookException(message: String) : RuntimeException(message)
