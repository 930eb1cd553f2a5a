package com.tencent.wegame.core

import com.tencent.wegame.framework.common.opensdk.OpenSDK

/** A pushed message (title, description, the page URL it points at); handled on the main screen by opening its page. */
class MessageReceiver {
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var url: String? = null

    fun handle() {
        val target = url ?: return
        OpenSDK.peekInstance().handle(ContextHolder.getApplicationContext(), target)
    }
}
