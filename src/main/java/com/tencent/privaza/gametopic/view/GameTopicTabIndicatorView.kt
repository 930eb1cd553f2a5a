/*
 * Tab indicator whose only change from SimpleTabPageIndicator is that every tab it creates is a
 * GameTopicTabView, built with the tab's index and count.
 */
package com.tencent.privaza.gametopic.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class GameTopicTabIndicatorView constructor(context: Context, attrs: AttributeSet) :
    SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, tabIndex: Int, tabCount: Int): TabView {
        return GameTopicTabView(context, tabIndex, tabCount)
    }

}
