package com.tencent.wegame.common.share

import android.content.Context
import android.widget.Toast

object ShareToaster {

    /**
     * Both methods show the message as a short toast.
     */
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToastRes(context: Context, sid: Int) {
        Toast.makeText(context, context.getString(sid), Toast.LENGTH_SHORT).show()
    }
}
