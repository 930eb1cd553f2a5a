/*
 * Updates the first adapter item that satisfies a predicate carried in the event. The args list
 * holds the predicate first and the update payload after it. Each event and each match is logged
 * at verbose level.
 */
package com.tencent.wegame.im.chatroom

import android.util.Log
import lib.common.list.adapter.core.DsEventListener as BridgeEventListener
import lib.common.list.adapter.core.DsItem as BaseItem
import lib.common.list.adapter.core.DsAdapterBase as ItemAdapter
import com.tencent.privaza.datasource.Predicate

class PredicateEventListener(private val adapter: ItemAdapter): BridgeEventListener {
    override fun onEvent(source: Any?, topic: String?, args: Any?) {
        Log.v("nib-test", "[ITEM_BRIDGE_EVENT_NOTIFY_ITEM_CHANGED_BY_ITEM_PREDICATE]")
        val r = args as List<Any?>
        val list = adapter.items
        // The predicate is cast again for every item tested, and the scan stops at the first
        // match, so later matches are not updated; with no match the index is -1 and nothing
        // changes.
        list.indexOfFirst {
            (r[0] as Predicate<BaseItem>).test(it)
        }.takeIf { it >= 0 }?.apply {
            Log.v("nib-test", "[ITEM_BRIDGE_EVENT_NOTIFY_ITEM_CHANGED_BY_ITEM_PREDICATE] index=$this, args=$args")
            adapter.updateItem(this, r.drop(1))
        }
    }
}
