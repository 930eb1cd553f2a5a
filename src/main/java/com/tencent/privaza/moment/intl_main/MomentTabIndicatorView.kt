/*
 * Tab indicator for the moment screen that builds every tab as a MomentTabIndicatorItemView,
 * whatever its position or tag.
 */
package com.tencent.privaza.moment.intl_main

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class MomentTabIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, position: Int, tag: Int): TabView {
        return MomentTabIndicatorItemView(context, position, tag)
    }
}
