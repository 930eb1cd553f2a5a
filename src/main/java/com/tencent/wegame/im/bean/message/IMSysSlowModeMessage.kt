/*
 * Builds the slow-mode notice text from the parsed body. A positive send interval yields a prefix,
 * a formatted countdown and a suffix, with the countdown in black. Zero or less yields a single
 * fixed string with no colouring.
 */
package com.tencent.wegame.im.bean.message

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.im.bean.IMRoomNotifySlowModeBean
import com.tencent.privaza.im.chatutil.ChatDisplayHelper

/** 慢速模式 **/
@Keep
class IMSysSlowModeMessage: IMSysMessage<IMRoomNotifySlowModeBean>() {

    override val desc: CharSequence
        get() {
            // Ranges are collected while appending and coloured at the end, because each start is
            // only known as the builder's length just before the append.
            val colorIndexList = mutableListOf<Pair<Int, Int>>()
            return SpannableStringBuilder().apply {
                if (body.slowModeSendIntervalInSec > 0) {
                    append(AppUtils.getString(R.string.i_m_sys_message_3))
                    val start = length
                    // Seconds become milliseconds for formatCountdown, so an interval of 30 passes
                    // 30000.
                    append(ChatDisplayHelper.instance.formatCountdown(body.slowModeSendIntervalInSec * 1000L))
                    colorIndexList.add(start to length)
                    append(AppUtils.getString(R.string.i_m_sys_message_4))
                } else {
                    append(AppUtils.getString(R.string.i_m_sys_message_5))
                }

                colorIndexList.forEach { (start, end) ->
                    setSpan(ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
}
