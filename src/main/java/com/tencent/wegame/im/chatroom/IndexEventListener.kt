/*
 * Refreshes one adapter item when a bridge event arrives whose args list starts with the item's
 * position; the remaining elements are passed as the update payload.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter

class IndexEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        // Negative positions are ignored; for example, args [3, "x"] updates item 3 with ["x"].
        val r = args as List<Any?>
        (r[0] as Int).takeIf { it >= 0 }?.apply {
            adapter.updateItem(this, r.drop(1))
        }
    }

}
