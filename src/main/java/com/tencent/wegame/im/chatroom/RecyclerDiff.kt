/*
 * Replaces an adapter's items with a new bean list and animates the change. It snapshots the old
 * items and rebuilds the items from the beans. It then diffs old against new with the
 * caller-supplied callback and dispatches the resulting updates to the adapter.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem

fun DsAdapterBase.applyDiff(context: Context, beans: List<Any>, diffCallbackProvider:(old:List<DsItem>, new:List<DsItem>)->DiffUtil.Callback) {
    val oldItems = items
    clearItems()
    setItems(beans)
    val newItems = items
    val diffResult = DiffUtil.calculateDiff(diffCallbackProvider(oldItems, newItems))
    diffResult.dispatchUpdatesTo(this)
}
