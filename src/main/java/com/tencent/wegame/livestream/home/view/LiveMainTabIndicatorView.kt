/*
 * An indicator that makes every tab a LiveMainTabIndicatorItemView. createTabView passes the tab's
 * index and count straight through.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class LiveMainTabIndicatorView(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, tabIndex: Int, tabCount: Int): TabView {
        return LiveMainTabIndicatorItemView(context, tabIndex, tabCount)
    }
}
