/*
 * Anchor panel with a follow button. A click checks login and reports the action. For an anchor
 * already followed, it asks for confirmation before calling requestFollow. requestFollow shows a
 * loading dialog, disables the button and asks the server for the opposite of the current state.
 * On success, setFollowState flips mIsFollow, recolors the button and adjusts the shown count from
 * mFollowNum, and a FollowEvent carries the new state on EventBus. mIsFollow and mFollowNum are
 * the shared state behind both the button and the count.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.RecommendOptResponse
import com.tencent.privaza.livestream.reportSubscribeAnchorClickFromChat
import org.greenrobot.eventbus.EventBus

class WGLiveAnchorInfoView : ConstraintLayout {
    /**
     * setFollowState updates the button and count together with this flag, while setMIsFollow
     * changes the flag alone.
     */
    private var mIsFollow: Boolean = false
    var liveId:Long? = null
    var chatRoomInfo: ChatInfoDetail? = null
    /**
     * -1 means the count is unknown and is shown as "--". Unfollowing never takes it below 0.
     */
    private var mFollowNum: Int = -1

    var gameJumpUrl: String? =""

    /**
     * Both constructors inflate the same layout and attach a FollowClickListener to the follow
     * background view.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, LayoutIds.live_anchor_info_view, this)
        findViewById<View>(IdRes.follow_bg_view).setOnClickListener(FollowClickListener(this))
    }

    constructor(context: Context?) : super(context) {
        View.inflate(context, LayoutIds.live_anchor_info_view, this)
        findViewById<View>(IdRes.follow_bg_view).setOnClickListener(FollowClickListener(this))
    }


    private fun requestFollow() {
        val dialog = LoadingDialog(context)
        dialog.show()

        val followBgView = findViewById<View>(IdRes.follow_bg_view)
        // Disabled for the duration of the request; both callbacks re-enable it.
        followBgView.isEnabled = false

        val authManager = CoreContext.getRetrofit(ServiceType.PROFILE)
        // opt carries the requested state, the opposite of the current one. liveId is turned into
        // a string, so it must be set before a click, or "null" is sent.
        var contentParam = AttentionOptParam(liveId.toString())
                .opt(!mIsFollow)
                .tipsState(true)
        var body = authManager.create(AttentionOptProtocol::class.java)
                .set(contentParam)
        CacheRequest.request(body, object : RequestCallback<RecommendOptResponse> {
            override fun onSuccess(call: retrofit2.Call<RecommendOptResponse>, response: retrofit2.Response<RecommendOptResponse>) {
                if (context == null) {
                    return
                }
                try {
                    followBgView.isEnabled = true
                    val responseData = response.body()
                    // result 0 is the only success. Any other result shows the server msg, and a
                    // null body shows the generic network error.
                    if (responseData != null && responseData.result == 0) {
                        // The state is toggled locally rather than read from the response, and the
                        // event carries the new value.
                        setFollowState(!getMIsFollow())
                        EventBus.getDefault().post(FollowEvent(liveId, getMIsFollow()))
                    } else {
                        ToastUtils.showToast(responseData?.msg ?: LiveChatRoomUtils.helper.getNetErrorMessage())
                    }
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure leaves the follow state and count untouched.
            override fun onFailure(call: retrofit2.Call<RecommendOptResponse>, t: Throwable) {
                followBgView.isEnabled = true
                dialog.dismiss()
                ToastUtils.showToast(LiveChatRoomUtils.helper.getNetErrorMessage())
            }
        })
    }

    fun getMIsFollow(): Boolean {
        return mIsFollow
    }

    /**
     * Does not refresh the button or count, unlike setFollowState.
     */
    fun setMIsFollow(follow: Boolean) {
        this.mIsFollow = follow
    }

    fun getMFollowNum(): Int {
        return mFollowNum
    }

    /**
     * Sets the starting count; the text view is refreshed only by setFollowState.
     */
    fun setMFollowNum(num: Int) {
        this.mFollowNum = num
    }

    /**
     * Returns early when the state is unchanged, so the count moves at most once per real change.
     * Count 5: follow gives 6, then unfollow gives 5. Count -1: follow gives 0, which is raised to
     * 1. Unfollowing from -1 keeps -1 and shows "--".
     */
    fun setFollowState(follow: Boolean) {
        if (mIsFollow == follow) {
            return
        }
        mIsFollow = follow
        updateFollowButton(mIsFollow)
        if (mIsFollow) {
            mFollowNum++
        } else if (mFollowNum > 0) {
            mFollowNum--
        }

        // 处理无人关注，刚点击关注按钮的时候由于mFoolowNum一直为-1没更改所以做 0->1的处理
        if (follow && mFollowNum == 0) {
            mFollowNum = 1
        }
        findViewById<TextView>(IdRes.tv_follow_num).text = if (mFollowNum >= 0) mFollowNum.toString() else "--"
    }

    fun setLiveId(liveId: Long) {
        this.liveId = liveId
    }

    private fun updateFollowButton(isFollow: Boolean) {
        // Followed shows grey #d9d9d9 with the subscribed text; not followed shows #ffbf37 with
        // the subscribe text.
        findViewById<View>(IdRes.follow_bg_view).setBackgroundColor(Color.parseColor(if (isFollow) "#d9d9d9" else "#ffbf37"))
        findViewById<TextView>(IdRes.tv_follow).text = AppUtils.getString(if (isFollow) LivestreamStringIds.subscribed_txt else LivestreamStringIds.subscribe_txt)
    }

    /**
     * Nested in the anchor view, so it can call the view's private requestFollow.
     */
    private class FollowClickListener(private val view: WGLiveAnchorInfoView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When not logged in, opens the login page and sends no request. view.context is cast
            // to Activity, so the view needs an Activity context.
            if (!CoreContext.getWGAuthManager().isAuthorized()) {
                OpenSDK.peekInstance().handle(view.context as Activity, "${view.context.resources.getString(LivestreamStringIds.app_page_scheme)}://app_login")
                return
            }
            view.chatRoomInfo?.let {
                // Reports the intended action, the opposite of the current state, only when
                // chatRoomInfo is set.
                reportSubscribeAnchorClickFromChat(it,Module.live_detail_portrait, !view.getMIsFollow())
            }
            // Unfollowing needs confirmation; following goes straight to the request.
            if (view.getMIsFollow()) {
                val builder = DialogBuilder(view.context)
                builder.setNegativeText(AppUtils.getString(LivestreamStringIds.common_cancel))
                builder.setMessage(AppUtils.getString(LivestreamStringIds.w_g_live_anchor_info_view))
                builder.setPositiveButton { dialog, which ->
                    builder.dismiss()
                    view.requestFollow()
                }
                builder.setNegativeButton { dialog, which ->
                    builder.dismiss()
                    // Cancel sends no request and re-enables the follow button.
                    view.findViewById<View>(IdRes.follow_bg_view).isEnabled = true
                }
                builder.show()
            } else {
                view.requestFollow()
            }
        }
    }
}
