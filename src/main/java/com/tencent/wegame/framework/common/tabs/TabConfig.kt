package com.tencent.wegame.framework.common.tabs

/** The main screen's tab bar as its pages see it: its height, known once the bar is laid out. */
object TabConfig {
    private var tabBarHeight = 0

    @JvmStatic
    fun setTabBarHeight(height: Int) {
        tabBarHeight = height
    }

    @JvmStatic
    fun getTabBarHeight(): Int = tabBarHeight
}
