/*
 * Contract for a feed list source: bindAdapter attaches it to a DsAdapterBase with parameters,
 * loadData delivers pages through a DataLoader callback, and onDestroy releases it.
 */
package com.tencent.wegame.moment.fmmoment.owner

import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsContext
import com.tencent.privaza.datasource.DataLoader

interface MomentAdapter {
    fun bindAdapter(adapter: DsAdapterBase, param: Map<String, Any>)

    fun loadData(
        ctx: DsContext,
        update: Boolean,
        more: Boolean,
        extra: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    )

    fun onDestroy()
}
