/*
 * Binds one AttentionItem into the session row layout by copying the item's title into the session
 * TextView. The base adapter is given the context and the item, and supplies the bean and the view
 * holder used here.
 */
package com.tencent.privaza.livestream.attention.item

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class SessionItem(context: Context, data: AttentionItem) : BaseRecyclerAdapter<AttentionItem>(context, data) {
    override fun getLayoutId(): Int {
        return R.layout.item_live_stream_session
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val tvSession = holder.findViewById<TextView>(R.id.session)
        tvSession.text = bean.title
    }
}
