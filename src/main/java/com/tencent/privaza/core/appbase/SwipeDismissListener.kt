/*
 * Lets a swipe container ask its host whether swiping is allowed and dismiss it.
 */
package com.tencent.privaza.core.appbase

interface SwipeDismissListener {
    /**
     * 能否滑动
     */
    fun allowsSwipe():Boolean
    /**
     * 滑动事件
     */
    fun dismiss()
}
