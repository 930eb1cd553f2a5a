/*
 * Binds one list row whose text view shows the value stored under the "text" key of the bound
 * bean.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.content.Context
import android.widget.TextView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.FollowBean

class FollowTextItem(context: Context, item: FollowBean) : BaseRecyclerAdapter<FollowBean>(context, item) {
    override fun getLayoutId(): Int = R.layout.follow_item_text_view

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // A null value clears the text, and a value that is not a CharSequence makes the cast
        // throw.
        holder.findViewById<TextView>(R.id.feed_item_text).text = data.getData("text") as CharSequence?
    }
}
