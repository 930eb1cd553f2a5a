/*
 * Numeric conversation kinds, with negative codes for the system and new-friend entries.
 */
package com.tencent.privaza.service.business.im.bean

enum class ConversationType(val type: Int) {
    SYSTEM(-100),
    NEW_FRIEND(-200),
    NONE(0),
    USER_1V1(1),
    ROOM(2);

    val value: Int
        get() = type
}
