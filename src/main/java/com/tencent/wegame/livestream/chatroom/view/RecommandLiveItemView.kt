/*
 * Card view for one recommended live room. Both constructors inflate the same layout into this
 * ConstraintLayout. setData fills the cover image, title, game name and viewer count from a
 * ChatLiveInfo. It also sets a click action that finishes the hosting activity and opens that
 * room's chat page through an app scheme link.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.protocol.ChatLiveInfo

class RecommandLiveItemView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, LayoutIds.wg_recommend_live_item, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, LayoutIds.wg_recommend_live_item, this)
    }

    fun setData(live: ChatLiveInfo) {
        // An empty or null room_pic skips loading, leaving whatever image the view already shows.
        if (!TextUtils.isEmpty(live.room_pic)) {
            ImageLoader.getLoader(context)
                    .load(live.room_pic)
                    .dontTransform()
                    .into(findViewById<ImageView>(IdRes.iv_bg))

        }
        findViewById<TextView>(IdRes.tv_title).text = live.room_name
        findViewById<TextView>(IdRes.tv_game_name).text = live.game_name
        findViewById<TextView>(IdRes.tv_watch_num).text = live.user_num.toString()

        // Each setData call replaces the previous listener, so a click opens the most recently
        // bound room.
        setOnClickListener {
            // A null live_id makes the click do nothing.
            live.live_id?.let {
                // If the context does not resolve to an Activity, the click is ignored.
                val activity = ActivityUtils.getActivityByContext(context) ?: return@let
                activity.finish()
                // The activity is finished before the link is handled. For example, live_id 123
                // gives <scheme>://chat_room?videoId=123&from=live_detail.
                OpenSDK.peekInstance().handle(activity, "${context.resources.getString(LivestreamStringIds.app_page_scheme)}://chat_room?videoId=${live.live_id}&from=live_detail")
            }
        }
    }


}
