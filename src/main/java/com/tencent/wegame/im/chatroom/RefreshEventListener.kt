/*
 * Ignores the event's source and args and asks the adapter to refresh every item.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter

class RefreshEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        adapter.updateAll()
    }
}
