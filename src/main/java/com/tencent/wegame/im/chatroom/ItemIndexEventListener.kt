package com.tencent.wegame.im.chatroom

import com.tencent.lego.adapter.bridge.BridgeEventListener
import com.tencent.lego.adapter.list.ItemAdapter

class ItemIndexEventListener(private val adapter: ItemAdapter): BridgeEventListener {

    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        // source is the item and args the whole payload. A source not found in the list is
        // skipped.
        adapter.items.indexOf(source).takeIf { it >= 0 }?.apply {
            adapter.updateItem(this, args)
        }
    }
}
