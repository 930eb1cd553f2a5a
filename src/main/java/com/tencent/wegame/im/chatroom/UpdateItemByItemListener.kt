/*
 * Rebinds a given item: args is a list whose first element is the item to find and whose rest is
 * the payload; an item not in the adapter is ignored. Example: [item, "x"] notifies item's
 * position with ["x"].
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsItem as BaseItem
import lib.common.list.adapter.core.DsEventListener as EventListener

internal class UpdateItemByItemListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        val list = adapter.items

        val params = args as List<*>
        val marker = params[0] as BaseItem
        val indexToUpdate = list.indexOf(marker)
        if (indexToUpdate >= 0) {
            adapter.notifyItemChanged(indexToUpdate, params.drop(1))
        }
    }

}
