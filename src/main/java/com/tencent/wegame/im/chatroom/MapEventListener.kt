/*
 * Forwards an event's args to the adapter as extras; args must be a string-keyed map, and null or
 * any other type makes the cast throw.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter

class MapEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        adapter.updateExtras(args as Map<String, Any?>)
    }

}
