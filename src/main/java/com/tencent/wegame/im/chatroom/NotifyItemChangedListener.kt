package com.tencent.wegame.im.chatroom

import com.tencent.lego.adapter.bean.BaseBeanAdapter
import com.tencent.lego.adapter.event.EventListener

/**
 * The sender is the item to refresh. args are passed through unchanged as the payload.
 */
internal class NotifyItemChangedListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) {
        val list = adapter.items

        val indexToUpdate = list.indexOf(sender)
        if (indexToUpdate >= 0) {
            adapter.notifyItemChanged(indexToUpdate, args)
        }
    }
}
