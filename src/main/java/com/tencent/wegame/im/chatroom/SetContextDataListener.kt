/*
 * Lets items add providers at run time: the event's args, taken as a map of names to values, is
 * added to the adapter's providers.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsEventListener as EventListener

internal class SetContextDataListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        @Suppress("UNCHECKED_CAST")
        adapter.addProvider(args as Map<String, Any?>)
    }

}
