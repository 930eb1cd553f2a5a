package com.tencent.wegame.messagebox

import android.content.Context
import com.tencent.wegame.messagebox.api.MessageBoxProtocol

class MessageBoxProtocolImpl : MessageBoxProtocol {

    /**
     * Takes the application context rather than the caller's, and a null manager means no refresh
     * happens.
     */
    override fun init(context: Context) {
        val before = context.applicationContext
        val messageBoxManager = MessageBoxManager.getInstance(before)
        messageBoxManager?.refresh()
    }

    override fun release(context: Context) {
        val messageBoxManager = MessageBoxManager.getInstance(context)
        messageBoxManager?.release()
    }
}
