/*
 * Declares a feed with a mutable position and a hook for binding a listener.
 */
package com.tencent.privaza.exposure.feed

interface Feed {
    var position: Int

    /**
     * 绑定刷新回调
     */
    fun bindListener(listener: Listener)

    /**
     * 数据源发生变化的回调
     */
    interface Listener {
    }
}
