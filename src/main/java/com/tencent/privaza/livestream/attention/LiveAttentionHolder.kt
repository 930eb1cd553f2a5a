/*
 * Fills one anchor row (avatar, nickname, description, platform icon and a follow button) from a
 * LiveAttentionInfo, and toggles the follow state through the profile service when the button is
 * tapped. bind stores the info, then draws every view from it. A tap passes through
 * AttentionClickListener, which checks network and login and asks for confirmation before an
 * unfollow, then reaches toggleAttention. The `requesting` flag lets only one request run at a
 * time. A successful response flips is_followed on the info that was sent and redraws the button.
 */
package com.tencent.privaza.livestream.attention

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as CircleTransform
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.ColorResources
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.RecommendOptResponse
import com.tencent.privaza.livestream.reportSubscribeAnchorClick
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no list of rows, so one instance serves one row and is re-bound when the row is reused.
 */
class LiveAttentionHolder(
        val context:Context,
        private val attention:TextView,
        private val icon:ImageView,
        private val nick:TextView,
        private val desc:TextView,
        private val platformIcon:ImageView) {

    /**
     * Set only by bind. The click path reads it with !!, which holds because bind sets it before
     * it attaches the click listener.
     */
    var attentionInfo:LiveAttentionInfo? = null
        private set

    private var callback:OnAttentionChangedListener? = null
    // Guards against sending a second follow/unfollow request while one is pending
    private var requesting:Boolean = false

    private val clickListener:View.OnClickListener

    init {
        clickListener = AttentionClickListener(this)
    }

    fun bind(info:LiveAttentionInfo, hideDescWithEmpty:Boolean, isLiveDesc:Boolean) {
        // A destroyed Activity returns early, so the views keep whatever the previous bind drew.
        if (context is Activity && context.isDestroyed) return

        // Must be set before buildDescText runs, because that method reads attentionInfo rather
        // than taking the info as a parameter.
        attentionInfo = info

        if (!TextUtils.isEmpty(info.owner_pic)) {
            ImageLoader.of(context).asDrawable(info.owner_pic)
                    .placeholder(DrawableResIds.default_head_icon)
                    .circleCrop().into(icon)
        }

        nick.text = info.owner_name
        var descText:String? = if (isLiveDesc) info.live_desc else buildDescText()
        desc.text = if (TextUtils.isEmpty(descText))"" else descText
        // The view is hidden only when the text is empty and the caller asks for it; otherwise it
        // stays visible, showing empty text.
        desc.visibility = if (TextUtils.isEmpty(descText) && hideDescWithEmpty) View.GONE else View.VISIBLE
        val service = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
        platformIcon.setImageResource(service.parseLiveStatus(info.live_type))
        attention.setOnClickListener(clickListener)
        updateAttentionButton()
    }

    private fun buildDescText():String? {
        return attentionInfo?.let {
            // For a followed anchor, is_followed, follow_num and last_start_time must not be null,
            // or the !! throws. For example, with 25000 followers and a known start time, the
            // result is the two strings joined as "followers / time"; if either string is empty,
            // only the other is returned.
            return if (it.is_followed!!) {
                val followNumStr = formatFollowNum(it.follow_num!!)
                val lastStartTimeStr = formatLastStartTime(it.last_start_time!!)

                if (!TextUtils.isEmpty(followNumStr) && !TextUtils.isEmpty(lastStartTimeStr)) {
                    String.format("%s / %s", followNumStr, lastStartTimeStr)
                } else if (!TextUtils.isEmpty(followNumStr)) {
                    followNumStr
                } else {
                    lastStartTimeStr
                }
            } else {
                it.live_desc
            }
        }
    }

    /**
     * Any tap that arrives while a request is pending is dropped.
     */
    private fun toggleAttention() {
        if (requesting) return
        // The listener receives the info as it was before the request, because is_followed only
        // flips after success.
        callback?.onAttentionChanged(attentionInfo!!)
        requesting = true

        reportSubscribeAnchorClick(attentionInfo!!)

        val protocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(AttentionOptProtocol::class.java)
        // Asks for the opposite of the current state: true follows, false unfollows.
        val param = AttentionOptParam(attentionInfo?.live_id.toString()).opt(!attentionInfo?.is_followed!!)
        // Captured so the response flips the info that was sent, even if bind has swapped
        // attentionInfo in the meantime.
        val target = attentionInfo

        CacheRequest.request(protocol.set(param), object : RequestCallback<RecommendOptResponse> {
            override fun onSuccess(call: Call<RecommendOptResponse>, response: Response<RecommendOptResponse>) {
                // Only a body whose result is 0 counts as success. A null body or any other result
                // shows the error toast and leaves the state unchanged.
                if (response.body() != null && response.body()!!.result == 0) {
                    target?.apply {
                        is_followed = !is_followed
                    }
                    updateAttentionButton()
                } else {
                    ToastUtils.showToast(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_2))
                }
                // Cleared on every outcome, both here and in onFailure, so the button works again
                // after an error.
                requesting = false
            }

            override fun onFailure(call: Call<RecommendOptResponse>, t: Throwable) {
                ToastUtils.showToast(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_2))
                requesting = false
            }
        })
    }

    private fun updateAttentionButton() {
        // Only an explicit false gets the subscribe style; true and null both get the subscribed
        // style.
        attention.setTextColor(context.resources!!.getColor(if (attentionInfo?.is_followed == false) ColorResources.C7 else ColorResources.C5))
        attention.setBackgroundColor(context.resources!!.getColor(if (attentionInfo?.is_followed == false) ColorResources.C1 else ColorResources.D4D4D4))
        attention.text = AppUtils.getString(if (attentionInfo?.is_followed == false) LivestreamStringIds.subscribe_txt else LivestreamStringIds.subscribed_txt)
    }

    private fun formatFollowNum(followNum:Long):String {
        // The comparison is strict: 10000 shows as "10000", while 25000 is passed as 2.5f to the
        // string_utils format. The result is then put into the subscibe_num template.
        val strFollowNum = if (followNum > 10000) String.format(AppUtils.getString(LivestreamStringIds.string_utils), followNum / 10000.0f) else followNum.toString()
        return AppUtils.getString(LivestreamStringIds.subscibe_num, strFollowNum)
    }

    private fun formatLastStartTime(lastStartTime:Long):String {
        var result = ""
        // A zero or negative time yields an empty string, so buildDescText falls back to the
        // follower count alone.
        if (lastStartTime > 0) {
            // last_start_time is in seconds; it is multiplied by 1000 to match
            // System.currentTimeMillis.
            result = DurationFormatter.formatTimeAgo(lastStartTime * 1000, System.currentTimeMillis())
            if (!TextUtils.isEmpty(result)) {
                result += "开播"
            }
        }
        return result
    }

    /**
     * The checks run in this order: network, login, then confirmation. A failed check stops the
     * click without sending any request.
     */
    private class AttentionClickListener(val holder: LiveAttentionHolder): View.OnClickListener {
        override fun onClick(v:View?) {
            if (!NetworkUtils.isConnected(holder.context)) {
                ToastUtils.showToast(AppUtils.getString(LivestreamStringIds.bad_network))
                return
            }

            val session = ServiceManager.getService(SessionServiceProtocol::class.java)
            if (!session.isLoggedIn) {
                val service = ServiceManager.getService(LoginServiceProtocol::class.java)
                // Requires the holder's context to be an Activity; any other context makes this
                // cast throw.
                service.loginWithListener(holder.context as Activity, null)
                return
            }

            val state = holder.attentionInfo!!

            // Unfollowing asks for confirmation first
            if (state.is_followed!!) {
                val dialog = DialogBuilder(holder.context)
                dialog.setMessage(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder))
                dialog.setPositiveButton(AppUtils.getString(LivestreamStringIds.ok), ConfirmUnfollowListener(this))
                dialog.setNegativeButton(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_1), CancelUnfollowListener())
                dialog.show()
            } else {
                holder.toggleAttention()
            }
        }

    }

    /**
     * Keeps the click listener so the dialog's OK button can reach the holder's private
     * toggleAttention.
     */
    private class ConfirmUnfollowListener(val clickListener:AttentionClickListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            clickListener.holder.toggleAttention()
        }
    }

    /** Told before a follow or unfollow request is sent, with the state before it. */
    interface OnAttentionChangedListener {
        fun onAttentionChanged(info: LiveAttentionInfo)
    }

    private class CancelUnfollowListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

        }
    }

}
