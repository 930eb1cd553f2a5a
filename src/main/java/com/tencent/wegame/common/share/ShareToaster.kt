package com.tencent.wegame.common.share

import android.content.Context

object ShareToaster {

    /**
     * Both methods pass the message to the registered service's copyToClipboard. They do nothing
     * if no service is registered.
     */
    fun showToast(context: Context, msg: String) {
        com.tencent.privaza.common.share.ShareHelper.getInstance()
                .imageLoader?.copyToClipboard(context, msg)
    }

    fun showToastRes(context: Context, sid: Int) {
        com.tencent.privaza.common.share.ShareHelper.getInstance()
                .imageLoader?.copyToClipboard(context,context.getString(sid))
    }
}
