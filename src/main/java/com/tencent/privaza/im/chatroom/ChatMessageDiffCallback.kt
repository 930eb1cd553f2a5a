/*
 * Compares two chat lists of DsItem for DiffUtil, reading each item's bean through
 * BaseRecyclerAdapter.getBean. Items match by SuperMessage id, and the old bean's Diffable.diff
 * against the new bean decides both content equality and the change payload.
 */
package com.tencent.privaza.im.chatroom

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wg.im.message.entity.SuperMessage
import com.tencent.privaza.service.business.im.bean.Diffable
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsItem

class ChatMessageDiffCallback(
    private val oldItems: List<DsItem>,
    private val newItems: List<DsItem>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull and the safe cast turn an out-of-range position or a non-adapter item into a
        // null bean instead of throwing.
        val oldData = (oldItems.getOrNull(oldItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        val newData = (newItems.getOrNull(newItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        return if (oldData is Diffable) {
            val diff = oldData.diff(newData)
            // Requiring equal positions makes a moved but unchanged message count as changed, so
            // getChangePayload runs and reports "_position".
            diff?.isEmpty() == true && oldItemPosition == newItemPosition
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = (oldItems.getOrNull(oldItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        val newData = (newItems.getOrNull(newItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        // Beans that are not both SuperMessage never match, so DiffUtil treats them as a removal
        // plus an insertion.
        return if (oldData is SuperMessage && newData is SuperMessage) {
            oldData.id == newData.id
        } else {
            false
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldData = (oldItems.getOrNull(oldItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        val newData = (newItems.getOrNull(newItemPosition) as? BaseRecyclerAdapter<*>)?.getBean()

        if (oldData is Diffable) {
            // Copied to a mutable set so the position key can be added; a null diff yields a null
            // payload.
            val diff = oldData.diff(newData)?.toMutableSet()

            if (diff != null) {
                // A moved item is reported as a position change in the payload
                if (oldItemPosition != newItemPosition) {
                    diff.add("_position")
                }

                return diff
            }
        }

        return null
    }
}
