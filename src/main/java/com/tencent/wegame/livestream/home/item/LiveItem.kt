package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.LiveBean
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * A live room's row in the live lists: its picture, name, anchor and viewers; a tap opens the room.
 */
class LiveItem(context: Context, bean: LiveBean) : BaseRecyclerAdapter<LiveBean>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_live

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val pic = viewHolder.findViewById<ImageView>(R.id.live_room_pic)
        if (bean.roomPic.isNotEmpty()) {
            ImageLoader.of(context).load(bean.roomPic).into(pic)
        }
        viewHolder.findViewById<TextView>(R.id.live_room_name).text = bean.roomName
        viewHolder.findViewById<TextView>(R.id.live_owner_name).text = bean.ownerName
        viewHolder.findViewById<TextView>(R.id.live_watch_num).text = bean.readableUserNum
        viewHolder.itemView.setOnClickListener {
            OpenSDK.peekInstance().handle(context,
                    context.resources.getString(R.string.app_page_scheme) + "://chat_room?videoId=" + bean.liveId)
        }
    }
}
