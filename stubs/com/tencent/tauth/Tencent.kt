/*
 * Stand-in for the QQ sharing SDK: its entry point, listener and error. The QQ app can't be had here:
 * a share answers the listener with an error saying so.
 */
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.os.Bundle

interface IUiListener {
    fun onComplete(o: Any)
    fun onError(uiError: UiError)
    fun onCancel()
}

class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?)

class Tencent private constructor(val appId: String, val context: Context) {
    fun shareToQQ(activity: Activity, params: Bundle?, listener: IUiListener?) {
        listener?.onError(UiError(-1, "QQ is not available", params?.toString()))
    }

    fun shareToQzone(activity: Activity, params: Bundle?, listener: IUiListener?) {
        listener?.onError(UiError(-1, "QQ is not available", params?.toString()))
    }

    companion object {
        @JvmStatic
        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId, context)
    }
}
