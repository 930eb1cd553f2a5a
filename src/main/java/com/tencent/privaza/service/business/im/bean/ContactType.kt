/*
 * Numeric contact kinds; NONE (-1) marks an absent or unmapped kind.
 */
package com.tencent.privaza.service.business.im.bean

enum class ContactType(val type: Int) {
    NONE(-1),
    USER(1),
    ROOM(2),
    GAME_USER(3);
}
