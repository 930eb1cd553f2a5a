/*
 * Implements the message box protocol. Start and stop go to the MessageBoxManager singleton, and
 * message box pages are opened by handing an app-scheme link to OpenSDK.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.api.MessageBoxProtocol

class MessageBoxProtocolImpl : MessageBoxProtocol {

    override fun startService(context: Context) {
        // The manager is looked up with the application context rather than with the caller's
        // context.
        val before = context.applicationContext
        val messageBoxManager = MessageBoxManager.getInstance(before)
        // If getInstance returns null, both start and stop do nothing.
        messageBoxManager?.refresh()
    }

    override fun stopService(context: Context) {
        val messageBoxManager = MessageBoxManager.getInstance(context)
        messageBoxManager?.release()
    }

    /** Opens the message box page (its conversations). */
    override fun openMessageBox(context: Context) {
        OpenSDK.peekInstance().handle(context, context.getString(R.string.app_page_scheme) + "://im_msgbox")
    }

    /** The message center is the message box page on its first tab. */
    override fun openMessageCenter(context: Context) {
        OpenSDK.peekInstance().handle(context, context.getString(R.string.app_page_scheme) + "://im_msgbox?tab=0")
    }
}
