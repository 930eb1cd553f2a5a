/*
 * Shows an AttentionItem as the space row layout, and overrides no binding, leaving that to
 * BaseRecyclerAdapter.
 */
package com.tencent.privaza.livestream.attention.item

import android.content.Context
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.BaseRecyclerAdapter

class SpaceItem(context: Context, data: AttentionItem) : BaseRecyclerAdapter<AttentionItem>(context, data) {
    override fun getLayoutId(): Int {
        return R.layout.item_live_stream_space
    }
}
