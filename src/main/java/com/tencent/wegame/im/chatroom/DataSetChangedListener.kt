/*
 * Rebuilds the whole list when an item posts the data-set-changed event; the sender, event name
 * and args are all ignored.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsEventListener as EventListener

internal class DataSetChangedListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) = adapter.notifyDataSetChanged()
}
