/*
 * An indicator whose tabs are LiveTabView instances. All of its tabs share one TabIndicatorStyle,
 * read once from the attributes given to this view.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class LiveTabIndicatorView(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    /**
     * 从 XML 解析出来的样式属性
     */
    private val parser: TabIndicatorStyle = TabIndicatorStyle(context, attrs)

    override fun createTabView(context: Context, tabIndex: Int, tabCount: Int): TabView {
        return LiveTabView(context, parser, tabIndex, tabCount)
    }

}
