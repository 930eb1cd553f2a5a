/*
 * Binds one watch-history entry to its row layout and turns a tap into a report followed by
 * navigation to the chat room. bind stores the adapter position it receives, because onItemClick
 * gets no position and must report one alongside the bean.
 */
package com.tencent.privaza.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.Watch
import com.tencent.privaza.livestream.reportWatchItemClickEnterChatRoom
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * One row of the watch history: the room's picture and name, its anchor and why it is listed;
 * a click enters the live room.
 */
class WatchItem(context: Context, bean: Watch) : BaseRecyclerAdapter<Watch>(context, bean) {
    /**
     * Holds the position from the most recent bind; a click before any bind reports 0.
     */
    private var position = 0

    override fun getLayoutId(): Int = R.layout.listitem_watch_history

    override fun bind(holder: ViewHolder, position: Int) {
        this.position = position
        val info = bean.live_info
        ImageLoader.of(context).load(info.room_pic).into(holder.findViewById<ImageView>(R.id.room_pic_view))
        holder.findViewById<TextView>(R.id.room_name_view).text = info.room_name
        holder.findViewById<TextView>(R.id.owner_name_view).text = info.owner_name
        holder.findViewById<TextView>(R.id.watch_explain_view).text = info.explain
    }

    override fun onItemClick() {
        super.onItemClick()
        reportWatchItemClickEnterChatRoom(position, bean)
        // context must be an Activity, or the cast throws. With a live_id of 42, the handled link
        // is the app_page_scheme string followed by ://chat_room?videoId=42.
        OpenSDK.peekInstance().handle(context as Activity,
                context.resources.getString(R.string.app_page_scheme) + "://chat_room?videoId=" + bean.live_info.live_id)
    }
}
