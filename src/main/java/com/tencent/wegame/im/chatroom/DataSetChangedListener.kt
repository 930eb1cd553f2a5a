package com.tencent.wegame.im.chatroom

import com.tencent.lego.adapter.bean.BaseBeanAdapter
import com.tencent.lego.adapter.event.EventListener

/**
 * Rebinds every row without a payload.
 */
internal class DataSetChangedListener(private val adapter: BaseBeanAdapter) : EventListener {
    override fun onEvent(sender: Any?, event: String, args: Any?) = adapter.notifyDataSetChanged()
}
