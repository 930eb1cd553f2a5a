package com.tencent.privaza.livestream.chatroom

import com.tencent.privaza.livestream.R
import com.tencent.wegame.core.ContextHolder

/**
 * The message shown when a live request fails without a message of its own.
 */
object ErrorMessages {
    fun defaultMessage(): String = ContextHolder.getApplicationContext().getString(R.string.bad_network)
}
