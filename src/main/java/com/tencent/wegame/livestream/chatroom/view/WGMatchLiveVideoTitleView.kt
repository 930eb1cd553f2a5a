/*
 * Extends the live title bar for match rooms with an online viewer count badge. The badge is added
 * as the first child of the bar and shown in portrait in place of the back button and title; in
 * landscape those show and the badge is hidden. The count starts from the room info's `watch_num`
 * and is updated by `LiveNumInfoResult` events on the EventBus registration made in the parent's
 * `init`, with each update also written back into the room info. The share URL adds game, season
 * and program ids.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.core.CoreConfig
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.LiveNumInfoResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class WGMatchLiveVideoTitleView constructor(context: Context, builder: PlayerConfig) : WGLiveVideoTitleView(context, builder) {
    override fun dealTitleView(isVisibility: Boolean) {
        // The parent runs first, so the back and title visibility set here override it.
        super.dealTitleView(isVisibility)
        if (!NetworkUtils.isLandscape(context as? Activity)) {
            mBack.visibility = View.GONE
            tvOnlineNum?.run {
                visibility = View.VISIBLE
            }
            mTitle.visibility = View.INVISIBLE
        } else {
            tvOnlineNum?.run {
                visibility = View.GONE
            }
            mBack.visibility = View.VISIBLE
            mTitle.visibility = View.VISIBLE
        }
        // The online-count label is re-added as the first child on every call
        tvOnlineNum?.run { removeView(this) }
            ?: run { tvOnlineNum = TextView(context) }
        // The removal above returns Unit when the label already exists, so a new TextView is
        // created only on the first call; later calls restyle the same label and add it back.
        tvOnlineNum?.run {
            setCompoundDrawablesWithIntrinsicBounds(DrawableResIds.icon_live_user_num, 0, 0, 0)
            setTextColor(Color.parseColor("#fffec400"))
            val chatInfoDetail = videoBuilder.mMoreConfig["chatRoomInfo"] as? ChatInfoDetail
            text = "${chatInfoDetail?.watch_num}"
            compoundDrawablePadding = NetworkUtils.dip2px(context, 3f)
            leftPadding = NetworkUtils.dip2px(context, 8f)
            rightPadding = NetworkUtils.dip2px(context, 8f)
            textSize = 10f
            typeface = Typeface.DEFAULT_BOLD
            setBackgroundResource(DrawableResIds.match_live_online_num_bg)
            gravity = Gravity.CENTER

            (layoutParams as? LinearLayout.LayoutParams)?.also {
                // Runs only when the label already has LinearLayout params, which a newly created
                // TextView lacks until it has been added.
                it.gravity = Gravity.CENTER_VERTICAL
                it.leftMargin = NetworkUtils.dip2px(context, 8f)
            }
        }
        // Index 0 puts the badge before the other children.
        addView(tvOnlineNum, 0)
        // Back finishes the hosting screen; the context must be an Activity.
        mBack?.setOnClickListener { (context as Activity).finish() }
    }

    /**
     * Null until the first `dealTitleView` call creates it.
     */
    private var tvOnlineNum: TextView? = null
    override fun getShareUrl() =
        (videoBuilder?.mMoreConfig?.run { this["chatRoomInfo"] as? ChatInfoDetail })?.run {
            // Each missing id appears as -1 in the URL.
            val gameId = videoBuilder?.mMoreConfig!!["game_id"] ?: -1L
            val seasonId = videoBuilder?.mMoreConfig!!["season_id"] ?: -1L
            val programId = videoBuilder?.mMoreConfig!!["program_id"] ?: -1L
            CoreConfig.webHost + "/app/live/homepage/index.html?liveid=${this.live_id}&game_id=$gameId&season_id=$seasonId&program_id=$programId"
        } ?: ""

    /**
     * Events that arrive before the badge exists are ignored. Otherwise the count is also stored
     * in the shared room info, so the next rebuild of the badge shows the latest number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveNumInfoEvent(followEvent: LiveNumInfoResult) {
        tvOnlineNum?.run {
            text = "${followEvent.watch_num}"
            val chatInfoDetail = videoBuilder.mMoreConfig["chatRoomInfo"] as? ChatInfoDetail
            chatInfoDetail?.watch_num = followEvent.watch_num
        }
    }
}
