package com.tencent.wegame.core.toast

import com.tencent.wegame.core.dialog.ToastUtils

/**
 * Shows a short message to the user, through the app's toast.
 */
object Toaster {
    @JvmStatic
    fun show(text: String?) {
        ToastUtils.showToast(text ?: "")
    }
}
