/*
 * Works like the index listener, but args start with the item itself; its position is looked up in
 * the adapter's list, and the rest of args is the payload.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsItem as BaseItem
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter

class ItemEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        val r = args as List<Any?>
        val list = adapter.items
        val t = r[0] as BaseItem
        // indexOf compares with equals, so the first equal item is updated; an item not in the
        // list gives -1 and nothing happens.
        list.indexOf(t).takeIf { it >= 0 }?.apply {
            adapter.updateItem(this, r.drop(1))
        }
    }
}
