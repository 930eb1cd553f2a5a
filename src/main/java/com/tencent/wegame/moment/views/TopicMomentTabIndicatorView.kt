/*
 * Tab indicator whose tabs are TopicMomentTabView instances; createTabView passes each index and
 * length through unchanged.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.util.AttributeSet

import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class TopicMomentTabIndicatorView(context: Context, attrs: AttributeSet): SimpleTabPageIndicator(context, attrs) {
    override fun createTabView(context: Context, index: Int, length: Int): TabView {
        return TopicMomentTabView(context, index, length)
    }
}
