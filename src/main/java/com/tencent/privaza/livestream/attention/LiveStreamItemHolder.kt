/*
 * Binds live-stream cards that open a room when tapped, and places two of them side by side in one
 * list row. LiveOpenedViewHolder looks up the card views for each slot by resource id and hands
 * them to a new LiveStreamItemHolder. That holder sets the texts and images and attaches a click
 * handler that opens the room through OpenSDK and reports the click.
 */
package com.tencent.privaza.livestream.attention

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as CircleTransform
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.LiveStreamService
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.reportLiveStreamClick
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.attention.item.LiveOpenedItem
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class LiveStreamItemHolder(val context: Context,
                           private val root:View,
                           private val liveCount:TextView,
                           private val liveGame:TextView,
                           private val liveImage:ImageView,
                           private val liveName:TextView,
                           private val userImage:ImageView,
                           private val userName:TextView,
                           private val platformIconView:ImageView) {

    fun bind(info : LiveStreamInfo) {
        // Replaced on each bind, so the handler always refers to the latest info.
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val sdk = OpenSDK.peekInstance()

                // Falls back to the chat room page when the item has no jump scheme of its own
                val schemeUrl:String = if (!info.match_jump_scheme.isNullOrEmpty()) {
                   info.match_jump_scheme
                } else {
                    // For example, with live_id 42 the link becomes
                    // "<app_page_scheme>://chat_room?videoId=42&from=my_follows_detail".
                    context.resources.getString(LivestreamStringIds.app_page_scheme) + "://chat_room?videoId=${info.live_id}&from=my_follows_detail"
                }

                // Requires the context to be an Activity; any other context makes this cast throw.
                sdk.handle(context as Activity, schemeUrl)
                reportLiveStreamClick(info)
            }
        })

        // An empty room_pic leaves the previous image in place, and the same goes for owner_pic
        // below.
        if (!TextUtils.isEmpty(info.room_pic)) {
            ImageLoader.of(context).asDrawable(info.room_pic)
                    .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .into(liveImage)
        }

        if (!TextUtils.isEmpty(info.owner_pic)) {
            ImageLoader.of(context).asDrawable(info.owner_pic)
                    .placeholder(DrawableResIds.default_head_icon)
                    .circleCrop().into(userImage)
        }


        liveCount.setText(info.user_num.toString())
        liveGame.setText(info.game_name)
        liveName.setText(info.room_name)
        userName.setText(info.owner_name)
        // The platform badge comes from LiveStreamService mapping live_type to a drawable id.
        platformIconView.setImageResource(LiveStreamService.parseLiveStatus(info.live_type))
    }
}

/** Two anchors on air, each a card that opens its room (LiveStreamItemHolder). */
class LiveOpenedViewHolder(context: Context, item: LiveOpenedItem) : BaseRecyclerAdapter<LiveOpenedItem>(context, item) {
    override fun getLayoutId(): Int = R.layout.item_live_stream_opened

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // bean.first and bean.second fill the left and right slots; a null slot is hidden.
        bindCard(holder, bean.first, R.id.live_card_1, R.id.live_count_1, R.id.live_game_1, R.id.live_image_1,
            R.id.live_name_1, R.id.user_image_1, R.id.user_name_1, R.id.platform_icon_1)
        bindCard(holder, bean.second, R.id.live_card_2, R.id.live_count_2, R.id.live_game_2, R.id.live_image_2,
            R.id.live_name_2, R.id.user_image_2, R.id.user_name_2, R.id.platform_icon_2)
    }

    /**
     * The ids must follow the LiveStreamItemHolder constructor order: card, count, game, room
     * image, room name, avatar, user name, platform icon.
     */
    private fun bindCard(holder: ViewHolder, info: LiveStreamInfo?, vararg ids: Int) {
        val card = holder.findViewById<View>(ids[0])
        // INVISIBLE rather than GONE, so an empty slot still keeps its space and the other card
        // does not stretch.
        card.visibility = if (info == null) View.INVISIBLE else View.VISIBLE
        info ?: return
        LiveStreamItemHolder(context, card, holder.findViewById(ids[1]), holder.findViewById(ids[2]), holder.findViewById<ImageView>(ids[3]),
            holder.findViewById(ids[4]), holder.findViewById(ids[5]), holder.findViewById(ids[6]), holder.findViewById(ids[7]))
            .bind(info)
    }
}
