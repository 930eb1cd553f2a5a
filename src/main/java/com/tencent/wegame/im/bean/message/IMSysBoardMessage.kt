/*
 * Two system messages that override only desc. The board message always shows one fixed string.
 * The nested all-mute message builds its text from the body's allMute flag. Body parsing comes
 * from IMSysMessage.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.IMRoomNotifyAllMuteBean
import com.tencent.wegame.im.bean.IMRoomNotifyBoardBean

/** 广播类型消息 */
@Keep
class IMSysBoardMessage: IMSysMessage<IMRoomNotifyBoardBean>() {

    override val desc: CharSequence
        get() {
            return AppUtils.getString(R.string.i_m_sys_message_2)
        }

    /** 房间全体禁言 **/
    @Keep
    class IMSysAllMuteMessage: IMSysMessage<IMRoomNotifyAllMuteBean>() {

        override val desc: CharSequence
            get() {
                // allMute chooses the open or closed wording, which is then substituted into the
                // system_info_banned format string.
                val flag = AppUtils.getString(if (body.allMute) R.string.system_info_banned_open else R.string.system_info_banned_closed)
                return AppUtils.getString(R.string.system_info_banned, flag) as CharSequence
            }
    }

}
