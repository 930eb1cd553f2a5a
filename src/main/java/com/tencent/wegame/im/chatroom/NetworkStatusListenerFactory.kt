/*
 * Creates a network listener bound to the fragment's context; calling it before the fragment has a
 * context throws.
 */
package com.tencent.wegame.im.chatroom

class NetworkStatusListenerFactory(val fragment: IMTextRoomMainFragment) {
    fun create(): NetworkStatusListener {
        return NetworkStatusListener(this, fragment.context!!)
    }
}
