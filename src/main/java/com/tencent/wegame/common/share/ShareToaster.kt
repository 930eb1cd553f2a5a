package com.tencent.wegame.common.share

import android.content.Context

object ShareToaster {

    /**
     * Both methods pass the message to the registered service's copyToClipboard. They do nothing
     * if no service is registered.
     */
    fun showToast(context: Context, msg: String) {
        ShareModuleRegistry.getInstance()
                .shareService?.copyToClipboard(context, msg)
    }

    fun showToastRes(context: Context, sid: Int) {
        ShareModuleRegistry.getInstance()
                .shareService?.copyToClipboard(context,context.getString(sid))
    }
}
