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
        // Each bind replaces the listener, so a click always uses the info from the latest bind.
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val sdk = OpenSDK.peekInstance()

                // Falls back to the chat room page when the item has no jump scheme of its own
                val schemeUrl:String = if (!info.match_jump_scheme.isNullOrEmpty()) {
                   info.match_jump_scheme as String
                } else {
                    context.resources.getString(LivestreamStringIds.app_page_scheme) + "://chat_room?videoId=${info.live_id}&from=my_follows_detail"
                }

                // context must be an Activity, or this cast throws on click.
                sdk.handle(context as Activity, schemeUrl)
                reportLiveStreamClick(info)
            }
        })

        // An empty room_pic starts no load; the same placeholder drawable is used while loading
        // and on error.
        if (!TextUtils.isEmpty(info.room_pic)) {
            ImageLoader.of(context).asDrawable(info.room_pic)
                    .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .into(liveImage)
        }

        if (!TextUtils.isEmpty(info.owner_pic)) {
            ImageLoader.of(context).asDrawable(info.owner_pic)
                    .placeholder(DrawableResIds.default_head_icon)
                    .transform(CircleTransform(context)).into(userImage)
        }


        liveCount.setText(info.user_num.toString())
        liveGame.setText(info.game_name)
        liveName.setText(info.room_name)
        userName.setText(info.owner_name)
        platformIconView.setImageBitmap(LiveStreamService.getLiveTypeIcon(info.live_type))
    }
}
