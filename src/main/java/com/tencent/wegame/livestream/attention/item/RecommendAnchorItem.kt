/*
 * Binds one recommended anchor into a list row and opens that anchor's live room on click. bind
 * runs the base binding first, then fills the picture, name and platform icon and sets the on-air
 * marks. The click joins the app's page scheme string with the live id into a link, which it
 * passes to OpenSDK.
 */
package com.tencent.wegame.livestream.attention.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.livestream.R
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.protocol.LiveRecommendAnchorBean
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * One recommended anchor: head picture, name, platform icon and whether the anchor is on air;
 * a click opens the anchor's live room.
 */
class RecommendAnchorItem(context: Context, bean: LiveRecommendAnchorBean) : BaseRecyclerAdapter<LiveRecommendAnchorBean>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_live_follow_or_recommend_anchor

    override fun bind(holder: ViewHolder, position: Int) {
        super.bind(holder, position)
        // The default head icon shows while the picture loads and if it fails, and circleCrop
        // makes the picture round.
        ImageLoader.of(context)
                .load(bean.anchorHeadPicUrl)
                .error(R.drawable.default_head_icon)
                .placeholder(R.drawable.default_head_icon)
                .circleCrop()
                .into(holder.findViewById(R.id.image))
        holder.findViewById<TextView>(R.id.anchor_name_view).text = bean.anchorName
        holder.findViewById<ImageView>(R.id.platform_icon_view).setImageResource(bean.getPlatformIconResId())
        // One visibility value drives both the status mark and its cover, so the two always show
        // or hide together. GONE also frees their space.
        val onAir = if (bean.opened) View.VISIBLE else View.GONE
        holder.findViewById<View>(R.id.online_status).visibility = onAir
        holder.findViewById<View>(R.id.online_status_cover).visibility = onAir
        // The shared layout's add icon is hidden in every recommended row.
        holder.findViewById<View>(R.id.add_icon_view).visibility = View.GONE
    }

    override fun onItemClick() {
        super.onItemClick()
        OpenSDK.peekInstance().handle(context as Activity,
                context.resources.getString(R.string.app_page_scheme) + "://chat_room?videoId=" + bean.liveId)
    }
}
