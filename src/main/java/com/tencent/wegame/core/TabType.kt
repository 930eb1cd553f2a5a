/*
 * Names the app's tabs; @Keep stops the constant names from being renamed.
 */
package com.tencent.wegame.core

import androidx.annotation.Keep

@Keep
enum class TabType {
    /**
     * 首页
     */
    home,

    live,

    /**
     * 商店
     */
    store,

    /**
     * 我的
     */
    mine,
}
