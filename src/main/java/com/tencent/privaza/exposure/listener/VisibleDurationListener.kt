/*
 * Receives an item's position and how long it stayed visible.
 */
package com.tencent.privaza.exposure.listener

/**
 * item 可视变化状态
 */
interface VisibleDurationListener {
    fun onVisibleDuration(position: Int, duration: Long)
}
