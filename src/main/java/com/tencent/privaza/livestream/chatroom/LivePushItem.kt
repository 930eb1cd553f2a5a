/*
 * Binds one followed streamer's row, with a switch for that stream's push notifications. The row
 * shows the name, the avatar and a subtitle built from the follower count and the last start time,
 * and the switch is on unless close_xinge is 1. A user toggle goes through SwitchChangeListener,
 * which checks the network, asks for confirmation before turning pushes off and then calls
 * sendPushClose. sendPushClose disables the switch behind a loading dialog until the request
 * returns, then either stores the new close_xinge in data or flips the switch back.
 */
package com.tencent.privaza.livestream.chatroom

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as CircleTransform
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.privaza.framework.common.netstate.NetStateUtils as NetworkState
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.PushLiveInfo
import com.tencent.privaza.livestream.protocol.SetPushItemCloseParam
import com.tencent.privaza.livestream.protocol.SetPushItemCloseProtocol
import com.tencent.privaza.livestream.protocol.SetPushItemCloseResult
import retrofit2.Call

class LivePushItem(context: Context, bean: PushLiveInfo) : BaseRecyclerAdapter<PushLiveInfo>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.live_push_item
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val liver = data?.owner_name ?: ""
        viewHolder.findViewById<TextView>(R.id.tv_nick).text = liver
        viewHolder.findViewById<TextView>(R.id.tv_desc).text = buildSubtitle()
        val switch = viewHolder.findViewById<Switch>(R.id.switch_push)
        // A null bean shows the switch as on.
        switch.isChecked = data == null || data?.close_xinge != 1
        // A new listener is attached on each bind so it acts on this row's switch.
        switch.setOnCheckedChangeListener(SwitchChangeListener(switch))

        ImageLoader.of(context)
            .asDrawable(data?.owner_pic)
            .placeholder(R.drawable.default_head_icon)
            .error(R.drawable.default_head_icon)
            .circleCrop()
            .into(viewHolder.findViewById<ImageView>(R.id.iv_head))
    }

    private fun buildSubtitle(): String? {
        val pushLiveInfo = data ?: return null
        // A missing follow_num or last_start_time gives an empty part.
        val followNum = pushLiveInfo.follow_num?.let { formatFollowNum(it) } ?: ""
        val startTime = pushLiveInfo.last_start_time?.let { formatStartTime(it) } ?: ""
        // With both parts present the result reads "followers / time". With neither it is the
        // empty start time, or null when data itself is null.
        return when {
            !TextUtils.isEmpty(followNum) && !TextUtils.isEmpty(startTime) -> "$followNum / $startTime"
            !TextUtils.isEmpty(followNum) -> followNum
            else -> startTime
        }
    }

    private fun formatFollowNum(followNum: Long): String {
        var num = followNum.toString()
        // Counts above 10000 are shown in units of ten thousand, so 25000 passes 2.5 to the
        // string_utils format, while exactly 10000 stays "10000".
        if (followNum > 10000) {
            num = String.format(ResGet.getString(R.string.string_utils), (followNum / 10000f))
        }
        return ResGet.getString(R.string.subscibe_num, num)
    }

    private fun formatStartTime(startTime: Long): String {
        // last_start_time is in seconds and is scaled to milliseconds for formatTimeAgo; zero or
        // negative values give an empty string.
        if (startTime > 0) {
            val startTimeText = DurationFormatter.formatTimeAgo(startTime * 1000, System.currentTimeMillis())
            // The fixed suffix is appended only to non-empty text.
            return if (!TextUtils.isEmpty(startTimeText)) {
                "${startTimeText}开播"
            } else {
                startTimeText
            }
        }
        return ""
    }

    private inner class SwitchChangeListener(private val switch: Switch) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Only changes made while the user presses the switch are handled, so isChecked
            // assignments from binding or from rollbacks are ignored here.
            if (!buttonView.isPressed) {
                return
            }
            // When offline, the toggle is undone at once and nothing is sent.
            if (!NetworkState.isConnected(switch.context)) {
                switch.isChecked = !isChecked
                ToastUtils.showDefaultToast()
                return
            }
            // Turning pushes off needs confirmation, while turning them on is sent right away.
            if (!isChecked) {
                val dialog = DialogBuilder(switch.context)
                dialog.setNegativeButtonText(ResGet.getString(R.string.common_cancel))
                dialog.setMessage(ResGet.getString(R.string.push_live_item))
                dialog.setPositiveButton(DialogInterface.OnClickListener { _, _ ->
                    dialog.dismiss()
                    sendPushClose(switch, isChecked)
                })
                dialog.setNegativeButton(DialogInterface.OnClickListener { _, _ ->
                    dialog.dismiss()
                    // Declining restores the switch from close_xinge, which still holds the last
                    // confirmed state.
                    switch.isChecked = data == null || data?.close_xinge != 1
                })
                dialog.setOnCancelListener(DialogInterface.OnCancelListener {
                    switch.isChecked = data == null || data?.close_xinge != 1
                })
                dialog.show()
            } else {
                sendPushClose(switch, isChecked)
            }
        }
    }

    private fun sendPushClose(switch: Switch, isChecked: Boolean) {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        // The switch stays disabled until onSuccess or onFailure enables it again, so a second
        // toggle cannot start another request meanwhile.
        switch.isEnabled = false
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(
            SetPushItemCloseProtocol::class.java)
        val param = SetPushItemCloseParam()
        param.live_id = data?.live_id ?: 0
        // type 1 asks the server to close pushes and 0 to open them; a missing live_id is sent as
        // 0.
        param.type = if (!isChecked) 1 else 0
        val call = service.closePush(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly,
            object : ResultListener<SetPushItemCloseResult> {
                override fun onSuccess(call: Call<SetPushItemCloseResult>, result: SetPushItemCloseResult) {
                    if (context == null) {
                        return
                    }
                    switch.isEnabled = true
                    loadingDialog.dismiss()
                    if (result.result == 0) {
                        switch.isChecked = isChecked
                        // Recording the new state in data keeps later binds and dialog rollbacks
                        // in line with the server.
                        data?.close_xinge = if (!isChecked) 1 else 0
                    } else {
                        // A non-zero result code undoes the toggle and shows the server's errmsg,
                        // or a default message when errmsg is null.
                        switch.isChecked = !isChecked
                        ToastUtils.showToast(result.errmsg ?: ErrorMessages.defaultMessage())
                    }
                }

                override fun onFailure(call: Call<SetPushItemCloseResult>, code: Int, msg: String, t: Throwable) {
                    switch.isEnabled = true
                    switch.isChecked = !isChecked
                    loadingDialog.dismiss()
                    ToastUtils.showToast(ErrorMessages.defaultMessage())
                }
            },
            SetPushItemCloseResult::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }
}
