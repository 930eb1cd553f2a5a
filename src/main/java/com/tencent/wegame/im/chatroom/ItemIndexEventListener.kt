/*
 * Updates the adapter item that is the event source itself, passing args unchanged as the payload.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter

class ItemIndexEventListener(private val adapter: ItemAdapter): BridgeEventListener {

    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        // A source not present in the items, including null, gives -1 and is skipped.
        adapter.items.indexOf(source).takeIf { it >= 0 }?.apply {
            adapter.updateItem(this, args)
        }
    }
}
