package com.tencent.privaza.im.protocol

/** A user's online state in a status record (online_state): offline is the one the member list shows as the offline icon. */
enum class RequestBase(val value: Int) {
    OFFLINE(4)
}
