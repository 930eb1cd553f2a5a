/*
 * Builds a blacklist notice. When blackFlag is 1, it appends a prefix, then the target's name, or
 * a fixed self label when targetIsSelf, shown in black, then a suffix. Any other flag value yields
 * empty text.
 */
package com.tencent.wegame.im.bean.message

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.im.bean.IMRoomNotifyUserBlackBean

/** 用户拉黑消息 **/
@Keep
class IMSysUserBlackMessage: IMSysMessage<IMRoomNotifyUserBlackBean>() {

    override val desc: CharSequence
        get() {
            val colorIndexList = mutableListOf<Pair<Int, Int>>()
            return SpannableStringBuilder().apply {
                if (body.blackFlag == 1) {// 黑名单
                    append(AppUtils.getString(R.string.i_m_sys_message_10))
                    val start = length
                    // The black span covers exactly this appended name: after a 5-character prefix
                    // and a 3-character name, the range is 5 to 8.
                    body.let { append(if (it.targetIsSelf) AppUtils.getString(R.string.i_m_sys_message_6) else it.targetUserName) }
                    colorIndexList.add(start to length)
                    append(AppUtils.getString(R.string.i_m_sys_message_11))
                }

                colorIndexList.forEach { (start, end) ->
                    setSpan(ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
}
