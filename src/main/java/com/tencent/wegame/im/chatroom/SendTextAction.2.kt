/*
 * Builds and sends a text message from the fragment's edit box. The content is trimmed only for
 * the checks: empty text shows one toast, text over the 1v1 maximum shows another, and otherwise
 * the untrimmed text is sent and the box is cleared. The message type is returned in every case,
 * even when nothing was sent.
 */
package com.tencent.wegame.im.chatroom

import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.message.IMTextMessage

class SendTextAction(private val fragment: IMTextRoomMainFragment) {
    fun sendText(): Int{
        val message = IMTextMessage()
        val content = fragment.editTextView.text?.toString()?.trim()
        if (content != null && content.isNotEmpty()) {
            // The limit applies to the trimmed length, so surrounding spaces do not count; for
            // example, "  hi  " measures 2 here but is sent with its spaces.
            if (content.length <= IM1V1Fragment.MAX_SEND_TEXT_LENGTH) {
                message.text = fragment.editTextView.text.toString()
                message.send(fragment.roomId2, fragment.sessionType)
                fragment.editTextView.text.clear()
            } else {
                ToastUtils.showToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_1))
            }
        } else {
            ToastUtils.showToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_2))
        }
        return message.type
    }
}
