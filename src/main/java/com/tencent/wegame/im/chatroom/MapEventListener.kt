package com.tencent.wegame.im.chatroom

import com.tencent.lego.adapter.bridge.BridgeEventListener
import com.tencent.lego.adapter.list.ItemAdapter

class MapEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        // args must be a non-null Map, otherwise the cast throws.
        adapter.updateExtras(args as Map<String, Any?>)
    }

}
