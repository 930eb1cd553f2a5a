/*
 * Binds a follow prompt for a chat room's anchor. It shows the owner's avatar. When the follow
 * button is tapped, it removes its own view, sends a follow or unfollow request and reports the
 * click. requestFollow shows a loading dialog and hands the network call to RetrofitCacheHttp with
 * FollowOptCallback. That callback dismisses the dialog and, on a zero result code, posts a
 * FollowEvent with the new follow state on the default EventBus.
 */
package com.tencent.privaza.livestream.chatroom

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransform
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.Module
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.RecommendOptResponse
import com.tencent.privaza.livestream.reportSubscribeAnchorClickFromChat
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import com.tencent.wegame.livestream.chatroom.view.FollowEvent

class FollowTipsDialog(context: Context, private val roomInfo: ChatInfoDetail) : BaseViewAdapter(context, LayoutIds.live_follow_tips_dialog_full_sreen)  {
    override fun bindHolder(holder: ViewHolder, viewType: Boolean) {
        val ivHead = holder.findView<ImageView>(IdRes.iv_head)
        // The default head icon is used both while the avatar loads and when loading fails.
        ImageLoader.of(ivHead.context).asDrawable(roomInfo?.owner_pic)
            .placeholder(DrawableResIds.default_head_icon)
            .error(DrawableResIds.default_head_icon)
            .loadAll(ImageTransform(ivHead.context))
            .into(ivHead)
        val tvFollow = holder.findView<TextView>(IdRes.tv_follow)

        tvFollow.setOnClickListener {
            // The prompt detaches itself before the request starts, so it vanishes on the first
            // tap whatever the request outcome.
            removeFromParent(holder)
            // isFollow is the current state. For example, is_subcribe = 1 gives true, so the
            // request unfollows and the report is sent with false.
            val isFollow = roomInfo?.is_subcribe == 1
            // A missing live_id falls back to 0.
            requestFollow(context, roomInfo?.live_id ?: 0L, isFollow)
            reportSubscribeAnchorClickFromChat(roomInfo, Module.chat_room_pop, !isFollow)
        }
    }

    private fun removeFromParent(holder: ViewHolder) {
        val parent = holder.itemView.parent
        if (parent is ViewGroup) parent.removeView(holder.itemView)
    }

    private fun requestFollow(context: Context, liveId: Long, isSubscribed: Boolean) {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        val attentionOpt = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(AttentionOptProtocol::class.java)

        // opt receives the wanted new state, the inverse of the current one.
        val param = AttentionOptParam(liveId.toString()).opt(!isSubscribed)
        val call = attentionOpt.set(param)
        RetrofitCacheHttp.requestWithCallback(
            call!!,
            CacheMode.NetworkOnly,
            FollowOptCallback(loadingDialog, context, liveId, isSubscribed),
            RecommendOptResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    private class FollowOptCallback(
        private val loadingDialog: LoadingDialog?,
        private val context: Context?,
        private val liveId: Long,
        private val subscribed: Boolean
    ) : ResultListener<RecommendOptResponse> {

        /**
         * On failure the dialog is dismissed, and the message is toasted only when it is
         * non-empty. No FollowEvent is posted.
         */
        override fun onFailure(call: Call<RecommendOptResponse>, errorCode: Int, msg: String, t: Throwable) {
            if (loadingDialog != null) {
                loadingDialog.dismiss()
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg)
            }
        }

        override fun onSuccess(call: Call<RecommendOptResponse>, result: RecommendOptResponse) {
            if (context == null) {
                return
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss()
            }
            // Result 0 means success, and listeners get the flipped state: subscribed = true posts
            // FollowEvent(liveId, false). Any other code toasts the server message, or the default
            // one when it is null.
            if (result.result == 0) {
                EventBus.getDefault().post(FollowEvent(liveId, !subscribed))
            } else {
                ToastUtils.showToast(if (result.msg != null) result.msg else ErrorMessages.defaultMessage())
            }
        }
    }
}
