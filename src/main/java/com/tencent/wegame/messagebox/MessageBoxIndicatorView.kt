package com.tencent.wegame.messagebox

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

/**
 * A tab indicator that changes only tab view creation: each tab becomes a MessageBoxTabView built
 * from its position and the total tab count.
 */
class MessageBoxIndicatorView(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, position: Int, count: Int): TabView {
        return MessageBoxTabView(context, position, count)
    }
}
