/*
 * Maps each contact relation kind to the int stored as contactRelationType.
 */
package com.tencent.privaza.im.bean

enum class ContactRelationType(val value: Int) {
    USER_FRIEND(1),
    FOCUS_ROOM(2),
    GAME_FRIEND(3)
}
