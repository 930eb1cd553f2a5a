package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.text.format.DateFormat
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.GetRecommandLiveListResult
import com.tencent.wegame.livestream.R

/**
 * What the live room's player area shows when its anchor is not live: whose room it is and when
 * it was last live (seconds), then the recommended live rooms of its game, each opening its room.
 */
class WGLivePlayerRecView(context: Context) : LinearLayout(context) {
    private var chatInfoDetail: ChatInfoDetail? = null
    private val hintView = TextView(context)

    init {
        orientation = VERTICAL
        addView(hintView)
    }

    fun setChatInfoDetail(detail: ChatInfoDetail?) {
        chatInfoDetail = detail
    }

    fun setRecommendData(lastLiveTime: Long, result: GetRecommandLiveListResult) {
        val lastLive = if (lastLiveTime > 0) DateFormat.format("yyyy-MM-dd HH:mm", lastLiveTime * 1000).toString() else "-"
        hintView.text = context.getString(R.string.live_room_offline_hint, chatInfoDetail?.owner_name ?: "", lastLive)
        while (childCount > 1) {
            removeViewAt(1)
        }
        result.data?.lists?.forEach { live ->
            addView(RecommandLiveItemView(context).apply { setData(live) })
        }
    }
}
