/*
 * Builds a mute or unmute notice that starts with the target, shown by name or by a fixed self
 * label when targetIsSelf, in black. While muted, a positive remaining period adds a joining
 * string and a black countdown; otherwise a different fixed ending follows. When not muted, an
 * unmute ending follows the name.
 */
package com.tencent.wegame.im.bean.message

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.im.bean.IMRoomNotifyUserMuteBean
import com.tencent.privaza.im.chatutil.ChatDisplayHelper

/** 用户禁言 **/
@Keep
class IMSysUserMuteMessage: IMSysMessage<IMRoomNotifyUserMuteBean>() {

    override val desc: CharSequence
        get() {
            val colorIndexList = mutableListOf<Pair<Int, Int>>()
            return SpannableStringBuilder().apply {
                if (body.userMute) {// 禁言，包含禁言时长
                    // A var because it is reused for the countdown's range after the name's range
                    // is recorded.
                    var start = length
                    body.let { append(if (it.targetIsSelf) AppUtils.getString(R.string.i_m_sys_message_6) else it.targetUserName) }
                    colorIndexList.add(start to length)
                    if (body.userMuteLeftPeriodInSec > 0) {
                        append(AppUtils.getString(R.string.i_m_sys_message_7))
                        start = length
                        // Remaining seconds are converted to milliseconds, so 90 becomes 90000.
                        append(ChatDisplayHelper.instance.formatCountdown(body.userMuteLeftPeriodInSec * 1000L))
                        colorIndexList.add(start to length)
                    } else {
                        append(AppUtils.getString(R.string.i_m_sys_message_8))
                    }
                } else {// 解除禁言
                    val start = length
                    body.let { append(if (it.targetIsSelf) AppUtils.getString(R.string.i_m_sys_message_6) else it.targetUserName) }
                    colorIndexList.add(start to length)
                    append(AppUtils.getString(R.string.i_m_sys_message_9))
                }

                // SPAN_INCLUSIVE_EXCLUSIVE spans grow when text is inserted at their start but not
                // at their end.
                colorIndexList.forEach { (start, end) ->
                    setSpan(ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

}
