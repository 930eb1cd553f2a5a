/*
 * Drives a follow toggle button. follow() checks its inputs and asks for confirmation before an
 * unfollow. requestFollow() then records a trace event, restyles the button to the requested state
 * at once, and sends the request through FollowPersonRequester. The requesting flag is shared by
 * these steps and the asynchronous reply, so one instance handles one request at a time. The
 * caller's EventCallback receives the outcome together with the state the button should end in.
 */
package com.tencent.privaza.moment.fmmoment.helper

import android.content.DialogInterface
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.MomentColorIds
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegame.service.business.ReportServiceProtocol
import org.jetbrains.anko.textColorResource

class FollowButtonHelper {
    /**
     * Stays set while a request is in flight, and further taps are ignored until it clears.
     */
    private var requesting = false

    /**
     * 关注或取消关注用户，取消关注前先弹窗确认
     */
    fun follow(view: TextView?, selfId: String?, userId: String?, isFollow: Boolean, callback: EventCallback?) {
        // A null view, missing ids or a request already in flight make the call a no-op, and no
        // callback is sent.
        if (view == null || selfId.isNullOrEmpty() || userId.isNullOrEmpty() || requesting) {
            return
        }
        // isFollow is the requested state, so false means unfollow and needs the dialog;
        // requesting is set only once the user confirms.
        if (!isFollow) {
            val builder = DialogBuilder(view.context)
            builder.setTitle(AppUtils.getString(MomentResourceIds.center_fragment))
            builder.setPositiveButton(AppUtils.getString(MomentResourceIds.ok), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    requesting = true
                    requestFollow(view, selfId, userId, isFollow, callback)
                }
            })
            builder.setNegativeButton(AppUtils.getString(MomentResourceIds.common_cancel), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    DismissClickListener.onClick(dialog, which)
                    // Keeps the flag clear after a cancel.
                    requesting = false
                }
            })
            builder.show()
        } else {
            requesting = true
            requestFollow(view, selfId, userId, isFollow, callback)
        }
    }

    /**
     * 更新关注按钮状态
     */
    fun updateFollowButton(textView: TextView, isFollow: Boolean) {
        val text: String
        val textColor: Int
        val bgColor: Int
        if (isFollow) {
            text = AppUtils.getString(MomentResourceIds.followed_txt)
            textColor = MomentColorIds.C5
            bgColor = MomentDrawableIds.user_followed_button_bg
        } else {
            text = AppUtils.getString(MomentResourceIds.follows_txt)
            textColor = MomentColorIds.C8
            bgColor = MomentDrawableIds.user_follow_button_bg
        }
        textView.text = text
        textView.textColorResource = textColor
        textView.setBackgroundResource(bgColor)
    }

    private fun requestFollow(view: TextView, selfId: String?, userId: String?, isFollow: Boolean, callback: EventCallback?) {
        if (view.context != null) {
            val service = ServiceManager.getService(ReportServiceProtocol::class.java)
            val context = view.context
            val properties = java.util.Properties()
            properties.put("follow", if (isFollow) "1" else "0")
            service.traceEvent(context, "52002008", properties)
        }
        // The button shows the requested state before the server answers and is not reverted here;
        // on failure only the callback learns the opposite state.
        updateFollowButton(view, isFollow)
        FollowPersonRequester().send(selfId, userId, isFollow, object : EventCallback {
            override fun onEvent(code: Int, msg: String, isFollow: Boolean) {
                // Any code other than 1 counts as failure: the message is shown and the callback
                // gets the opposite of the requested state, e.g. a failed follow reports false.
                if (code != 1) {
                    ToastUtils.showToast(msg)
                    callback?.onEvent(code, msg, !isFollow)
                } else {
                    callback?.onEvent(code, msg, isFollow)
                }
                // Cleared on every reply, success or failure, so follow() accepts taps again.
                requesting = false
            }
        })
    }

}
