package com.tencent.wegame.messagebox.api

import android.content.Context
import app.service.Service2

/**
 * Service contract. Each call opens its screen from the given context.
 */
interface MessageBoxProtocol : Service2 {
    fun openMessageBox(context: Context)

    fun openMessageCenter(context: Context)
}
