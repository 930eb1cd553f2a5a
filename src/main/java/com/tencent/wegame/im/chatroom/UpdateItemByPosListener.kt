/*
 * Rebinds by position: args is [position, payload...], and a negative position is ignored.
 * Example: [3, "state"] notifies position 3 with ["state"].
 */
package com.tencent.wegame.im.chatroom

import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsEventListener as EventListener

internal class UpdateItemByPosListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        val list = args as List<*>
        val indexToUpdate = list[0] as Int
        if (indexToUpdate >= 0) {
            adapter.notifyItemChanged(indexToUpdate, list.drop(1))
        }
    }
}
