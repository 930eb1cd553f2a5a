/*
 * Room permission flags, each tied to an integer code.
 */
package com.tencent.wegame.im.protocol

enum class RoomPermission(private val permissionValue: Int) {
    // 黑名单的用户
    BLACK_USER(1),

    // 禁言的用户
    MUTE_USER(2),

    // 禁止全员禁言功能
    IGNORE_ALL_MUTE(3),

    // 不受慢速模式影响
    IGNORE_SLOW_MODE(4);

    /**
     * Scans the list for this flag's code; an empty list gives false.
     */
    fun containsPermission(permissions: List<Int>): Boolean {
        permissions.forEach {
            if (it == this.permissionValue) return true
        }
        return false
    }
}
