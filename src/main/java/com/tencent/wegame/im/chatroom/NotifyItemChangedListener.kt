/*
 * Rebinds the posting item itself: the sender is located in the adapter's items and its position
 * is notified with args as payload; a sender not in the list is ignored.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsEventListener as EventListener

internal class NotifyItemChangedListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        val list = adapter.items

        val indexToUpdate = list.indexOf(sender)
        if (indexToUpdate >= 0) {
            adapter.notifyItemChanged(indexToUpdate, args)
        }
    }
}
