/*
 * Callbacks to bind a red point view, handle a selected tab item that may be null, and react when
 * a tab bar is shown at an index.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import com.github.redpointtree.RedPointView
import com.tencent.gpframework.tabbar.TabBarView

interface TabBarRedPointListener {
    fun bindRedPoint(it: RedPointView)
    fun onTabSelected(item: TabBarView.TabItem?)
    fun onTabBarShow(context: Context, index: Int, tabBarView: TabBarView)
}
