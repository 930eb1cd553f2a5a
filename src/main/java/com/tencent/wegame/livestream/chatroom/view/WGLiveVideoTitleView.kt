/*
 * Builds the title bar for a live chat room video player, with the anchor's name and round avatar,
 * a follow button and a more/settings button. Setup data comes from the player config's
 * `mMoreConfig` map, whose `ChatInfoDetail` under "chatRoomInfo" is read and also written back. A
 * follow click needs a logged-in user and asks for confirmation before unfollowing; `follow()`
 * then sends a toggle request and, on success, updates the state and posts a `FollowEvent`. Every
 * registered instance gets that event and syncs if it shows the same live id. Registration on
 * EventBus happens in `init`, so `release()` must be called to unregister.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.CoreConfig
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleBorderTransformation
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.ColorResources
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.RecommendOptResponse
import com.tencent.privaza.livestream.reportChatRoomClickSettings
import com.tencent.privaza.livestream.reportSubscribeAnchorClickFromChat
import com.tencent.wegame.videoplayer.common.View.VideoTitleView
import app.cache.CacheRequest
import app.cache.RequestCallback
import app.base.util.device.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response
import com.tencent.wegame.core.ServiceType

open class WGLiveVideoTitleView constructor(context: Context, builder: PlayerConfig) :
    VideoTitleView(context, builder) {

    /**
     * Current follow state; it decides whether a click confirms an unfollow and which `opt` value
     * `follow()` sends, and is assigned only through `setFollowState`.
     */
    var mIsFollow = false

    init {
        // Inflated without a parent, then installed through `setRightMenuView` below.
        val viewRoot = View.inflate(getContext(), LayoutIds.wg_title_rigth_menu_layout, null)
        // `!!` throws if the player config carries no extra-config map.
        builder.mMoreConfig!!.run {
            val userName = get("userName") as? String
            val headUrl = get("headUrl") as? String
            // A missing user name shows as empty text.
            viewRoot.findViewById<TextView>(IdRes.tv_anchor_name).text = userName ?: ""
            // An avatar load error is caught and printed so the rest of construction still runs.
            try {
                // The avatar is cropped to a circle with a 1dp border in the `C3` color.
                ImageLoader.of(context)
                        .asDrawable(headUrl ?: "")
                        .loadAll(CircleBorderTransformation(context, resources.getColor(ColorResources.C3), DensityUtils.dp2px(getContext(), 1f)))
                        .into(viewRoot.findViewById<ImageView>(IdRes.iv_head))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        setRightMenuView(viewRoot)
        mTitle.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        val chatInfoDetail = videoBuilder.mMoreConfig["chatRoomInfo"] as? ChatInfoDetail
        // `tv_sub` exists only after `setRightMenuView`, so this lookup must come after it; a null
        // `chatInfoDetail` only turns off click reporting.
        findViewById<TextView>(IdRes.tv_sub)?.setOnClickListener(FollowClickListener(context, chatInfoDetail))
        // Only `is_subcribe == 1` counts as followed; any other value or a missing room info
        // starts as not followed.
        setFollowState(chatInfoDetail?.is_subcribe == 1)
        // Paired with the unregister call in `release()`.
        EventBus.getDefault().register(this)
    }

    inner class FollowClickListener(private val context: Context, private val chatInfoDetail: ChatInfoDetail?) :
        View.OnClickListener {
        override fun onClick(v: View?) {

            // Without login, the app's login page is opened by scheme and nothing is sent.
            if (!CoreContext.getWGAuthManager().isAuthorized) {
                val uri =
                    context.resources.getString(LivestreamStringIds.app_page_scheme) + "://app_login"
                OpenSDK.peekInstance().handle(context as Activity, uri)
                return
            }
            chatInfoDetail?.let {
                // Reports the target state, so `true` means the user is trying to follow.
                reportSubscribeAnchorClickFromChat(it, Module.live_detail_landscape, !mIsFollow)
            }
            // Unfollowing needs confirmation; following is sent at once.
            if (mIsFollow) {
                val builder = DialogBuilder(context)
                builder.setNegativeText(AppUtils.getString(LivestreamStringIds.common_cancel))
                builder.message =
                    AppUtils.getString(LivestreamStringIds.w_g_live_anchor_info_view)

                builder.setPositiveListener(UnfollowConfirmListener(builder))

                builder.setNegativeListener(CancelDialogListener(builder))
                builder.show()
            } else {
                follow()
            }
        }

        inner class UnfollowConfirmListener(private val builder: DialogBuilder) :
            DialogInterface.OnClickListener {

            /**
             * `mIsFollow` is still true here, so `follow()` sends an unfollow.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                builder.dismiss()
                follow()
            }
        }

        inner class CancelDialogListener(private val builder: DialogBuilder) :
            DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                builder.dismiss()
            }
        }

    }

    /**
     * Toggles the follow state on the server. The button stays disabled while the request runs,
     * which stops duplicate toggles, and is enabled again on both failure and success. Example:
     * with `mIsFollow` false, `opt(true)` asks to follow.
     */
    fun follow() {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        findViewById<TextView>(IdRes.tv_sub).isEnabled = false
        val liveId =
            videoBuilder?.mMoreConfig!!["liveId"]
        CacheRequest.request(
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(AttentionOptProtocol::class.java)
                .set(AttentionOptParam(liveId.toString()).opt(!mIsFollow).tipsState(true)),
            object : RequestCallback<RecommendOptResponse> {
                override fun onFailure(
                    call: Call<RecommendOptResponse>,
                    t: Throwable
                ) {
                    // On failure the local state is unchanged.
                    findViewById<TextView>(IdRes.tv_sub)?.isEnabled = true

                    loadingDialog.dismiss()
                    ToastUtils.showToast(LiveChatRoomUtils.helper.getNetErrorMessage())
                }

                override fun onSuccess(
                    call: Call<RecommendOptResponse>,
                    response: Response<RecommendOptResponse>
                ) {
                    if (context == null) return
                    findViewById<TextView>(IdRes.tv_sub)?.isEnabled = true
                    loadingDialog.dismiss()
                    val rsp = response.body()
                    // Only `result == 0` flips the state; anything else keeps the current state
                    // and shows a message.
                    if (rsp?.result == 0) {

                        // Read when the reply arrives, so it is the opposite of the state at that
                        // moment.
                        val followState = !mIsFollow
                        setFollowState(followState)
                        // Other title views for the same room update from this event; the `liveId`
                        // config value is cast to String and parsed as a Long.
                        EventBus.getDefault().post(FollowEvent((liveId as String).toLong(), followState))
                    } else {
                        // The server's message is shown if there is one, otherwise a generic
                        // network error.
                        ToastUtils.showToast(rsp?.msg ?: LiveChatRoomUtils.helper.getNetErrorMessage())
                    }
                }
            })
    }
    /**
     * In portrait the action view is hidden and the more button shows a "more" icon; in landscape
     * the action view is shown with a settings icon. The click listener is set again on every
     * call.
     */
    override fun dealTitleView(isVisibility: Boolean) {
        super.dealTitleView(isVisibility)
        if (!NetworkUtils.isLandscape(context as? Activity)) {
            mActionView.visibility = View.GONE
            mMore.setImageResource(DrawableResIds.video_more_icon)
        } else {
            mActionView.visibility = View.VISIBLE
            mMore.setImageResource(DrawableResIds.video_setting_icon)
        }
        mMore.visibility = View.VISIBLE
        mMore.setOnClickListener {
            // Orientation is checked at click time, so the action follows the current screen
            // state, not the one at setup.
            if (NetworkUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                //跳转设置页面
                viewControlListener.UIClickResponse(ClickAction.MORE_CLICK)
                reportChatRoomClickSettings()
            } else {
                //分享
                (videoBuilder?.mMoreConfig!!["chatRoomInfo"] as? ChatInfoDetail)?.let {
                    // Sharing happens only when room info is present.
                    LiveChatRoomUtils.helper.shareChatRoom(
                        context,
                        it,
                        getShareUrl()
                    )
                }

            }
        }

        mTitle.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        // Leaves 11dp on the right of the title.
        mTitle.setPadding(0, 0, NetworkUtils.dip2px(getContext(), 11f), 0)
    }

    /**
     * Live homepage URL on the web host with the room's `live_id`; empty when there is no room
     * info. Subclasses extend the query.
     */
    open fun getShareUrl() =
        (videoBuilder?.mMoreConfig!!["chatRoomInfo"] as? ChatInfoDetail)?.run {
            CoreConfig.webHost + "/app/live/homepage/index.html?liveid=${this.live_id}"
        } ?: ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followEvent: FollowEvent) {
        // Only events for this room's live_id are taken; the state comparison skips redundant
        // refreshes, including this view's own event after a successful toggle.
        if (followEvent.liveId == (videoBuilder?.mMoreConfig!!["chatRoomInfo"] as? ChatInfoDetail)?.live_id
            && followEvent.isFollow != mIsFollow) setFollowState(followEvent.isFollow)
    }

    /**
     * Changes only the button's look: one background color and the "subscribed" text when
     * followed, another color and "subscribe" otherwise.
     */
    fun refreshStateView(followState: Boolean) {
        findViewById<TextView>(IdRes.tv_sub)?.setBackgroundColor(
            Color.parseColor(
                if (followState) "#d9d9d9"
                else "#ffbf37"
            )
        )
        findViewById<TextView>(IdRes.tv_sub)
            ?.setText(AppUtils.getString(if (followState) LivestreamStringIds.subscribed_txt else LivestreamStringIds.subscribe_txt))
    }

    /**
     * Unregisters the EventBus subscription made in `init`.
     */
    override fun release() {
        super.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Also writes `is_subcribe` into the shared `ChatInfoDetail`, so later readers of the same
     * config see the new state.
     */
    fun setFollowState(follow: Boolean) {
        mIsFollow = follow
        val liveId =
            videoBuilder.mMoreConfig["chatRoomInfo"] as? ChatInfoDetail
        liveId?.is_subcribe = if (follow) 1 else 0
        refreshStateView(follow)
    }
}
