/*
 * Builds and sends a text message from the input field. Empty or whitespace-only input, or trimmed
 * text over MAX_SEND_TEXT_LENGTH, only shows a toast; otherwise the field's text is sent as typed
 * and the field is cleared. The message type is returned for the caller's report.
 */
package com.tencent.wegame.im.chatroom

import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.message.IMTextMessage

internal class SendTextAction(private val listener: SendClickListener) {
    fun send(): Int {
        val msg = IMTextMessage()
        val toSend = listener.host.editTextView!!.text?.toString()?.trim()
        if (toSend.isNullOrEmpty()) {
            ToastUtils.showToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_2))
        } else if (toSend.length > IM1V1Fragment.MAX_SEND_TEXT_LENGTH) {
            ToastUtils.showToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_1))
        } else {
            msg.text = listener.host.editTextView!!.text.toString()
            msg.send(listener.host.sessionId, listener.host.sessionType)
            listener.host.editTextView!!.text.clear()
        }
        return msg.type
    }

}
