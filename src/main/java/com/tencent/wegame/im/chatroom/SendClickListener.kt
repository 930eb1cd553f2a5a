/*
 * Send button handler: runs SendTextAction through tryToSend, so the text is read and sent only
 * after real-name verification succeeds.
 */
package com.tencent.wegame.im.chatroom

import android.view.View
import com.tencent.wegame.framework.common.view.SafeClickListener as OnEffectClickListener

class SendClickListener(val host: IM1V1Fragment) : OnEffectClickListener() {
    override fun onClicked(v: View?) {
        host.tryToSend {
            SendTextAction(
                this
            ).send()
        }
    }

}
