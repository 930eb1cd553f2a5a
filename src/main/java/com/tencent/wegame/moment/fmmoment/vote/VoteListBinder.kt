/*
 * Prepares the vote RecyclerView inside a feed item and fills it with a feed's votes.
 * setupVoteList must run first: it installs a vertical layout and a DsAdapterBase whose
 * item-changed events refresh single rows. bindVotes then works only through that adapter, setting
 * feed context params before replacing the items.
 */
package com.tencent.wegame.moment.fmmoment.vote

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsEventListener
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.models.FeedBean

fun setupVoteList(context: Context, parent: View, rptSceneId:Int? = null): RecyclerView {
    val lv = parent.findViewById<RecyclerView>(MomentViewIds.vote_list_view)!!
    lv.isNestedScrollingEnabled = false
    lv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    val adapter = DsAdapterBase(context)
    adapter.setContextParams(mapOf("ctx_report_scene" to rptSceneId))
    adapter.eventBus.addListener(
        "_evt_notify_item_changed",
        object : DsEventListener {
            // Refresh the changed item, deferred while the list is computing its layout
            override fun onEvent(item: Any?, evtName: String?, param: Any?) {
                // Events for items not in the adapter are ignored.
                val pos = adapter.items.indexOf(item).takeIf { it >= 0 } ?: return
                // RecyclerView rejects adapter notifications during a layout pass, hence posting
                // to run afterwards.
                if (lv.isComputingLayout) {
                    lv.post { adapter.notifyItemChanged(pos, param) }
                } else {
                    adapter.notifyItemChanged(pos, param)
                }
            }
        })
    lv.adapter = adapter
    return lv
}

fun bindVotes(view: RecyclerView?, bean: FeedBean?, scene: String = "lego_scene_feeds") {
    // A null feed or vote set binds an empty list, clearing earlier votes.
    val votes = bean?.vote_set_info?.votes ?: emptyList()
    val adapter = view?.adapter as? DsAdapterBase
    // Does nothing unless the view carries a DsAdapterBase, as installed by setupVoteList.
    if (adapter != null) {
        adapter.setContextParams(mapOf("ctx_feed_id" to bean?.iid))
        adapter.setContextParams(mapOf("ctx_game_id" to bean?.game_id))
        adapter.setContextParams(mapOf("ctx_server_now_time_stamp_in_sec" to bean?.now_time?.toInt()))
        adapter.setItems(votes, scene)
    }
}
