package com.tencent.wegame.messagebox.api

import android.content.Context
import app.service.Service

/**
 * Service contract. Each call opens its screen from the given context.
 */
interface MessageBoxProtocol : Service {
    fun openMessageBox(context: Context)

    fun openMessageCenter(context: Context)

    /** Starts the message box's work (unread counts, new-message pushes) for the signed-in user. */
    fun startService(context: Context)

    fun stopService(context: Context)
}
