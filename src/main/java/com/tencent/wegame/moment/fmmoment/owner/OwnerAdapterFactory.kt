/*
 * Bridges untyped RecyclerViewBinder calls to OwnerAdapter. createViewHolder makes the holder
 * object, and the other methods cast their arguments and forward them to the MomentAdapter
 * methods. bindHolder must come before bindItem because loadData needs the context that
 * bindAdapter creates. Holders that are not MomentAdapter are ignored without error.
 */
package com.tencent.wegame.moment.fmmoment.owner

import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.service.business.RecyclerViewBinder

class OwnerAdapterFactory : RecyclerViewBinder {
    override fun createViewHolder(recyclerView: RecyclerView): Any {
        return OwnerAdapter(recyclerView)
    }

    override fun bindHolder(momentAdapter: Any, adapter: RecyclerView.Adapter<*>, params: Map<String, Any?>) {
        if (momentAdapter is MomentAdapter) {
            // The adapter cast throws if the adapter is not a DsAdapterBase, and params are
            // narrowed to non-null values without any check.
            momentAdapter.bindAdapter(adapter as DsAdapterBase, params as Map<String, Any>)
        }
    }

    override fun releaseHolder(momentAdapter: Any) {
        if (momentAdapter is MomentAdapter) {
            momentAdapter.onDestroy()
        }
    }

    override fun bindItem(
        momentAdapter: Any,
        ctx: Any,
        update: Boolean,
        more: Boolean,
        extra: Any?,
        callback: Any
    ) {
        if (momentAdapter is MomentAdapter) {
            momentAdapter.loadData(
                ctx as DsContext,
                update,
                more,
                extra,
                callback as DataLoader.Callback2<DataLoader.LoadResult>
            )
        }
    }

}
