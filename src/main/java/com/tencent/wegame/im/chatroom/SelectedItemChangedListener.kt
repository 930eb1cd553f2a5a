/*
 * Handles events whose args list starts with a Predicate: the first adapter item it accepts is
 * rebound, with the remaining elements as payload. Example: [pred, "state"] rebinds the first item
 * pred accepts with payload ["state"]; no match does nothing.
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsItem as BaseItem
import lib.common.list.adapter.core.DsEventListener as EventListener
import com.tencent.privaza.datasource.Predicate

internal class SelectedItemChangedListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        val list = args as List<*>

        val list2 = adapter.items
        val index = list2.indexOfFirst { item ->
            @Suppress("UNCHECKED_CAST")
            (list[0] as Predicate<BaseItem>).test(item)
        }
        if (index >= 0) {
            adapter.notifyItemChanged(index, list.drop(1))
        }
    }

}
