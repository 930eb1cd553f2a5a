package com.tencent.wegame.im.chatroom

import com.tencent.lego.adapter.bridge.BridgeEventListener
import com.tencent.lego.adapter.list.ItemAdapter

class RefreshEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        // source, topic and args are ignored; all items update.
        adapter.updateAll()
    }
}
