/*
 * A tab strip that replaces each default tab with a MyAttentionTabView. The indicator calls
 * createTabView once per tab with that tab's position and the page count.
 */
package com.tencent.privaza.livestream.attention

import android.content.Context
import android.util.AttributeSet

import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class MyAttentionIndicatorView(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, position: Int, pagesCount: Int): SimpleTabPageIndicator.TabView {
        return MyAttentionTabView(context, position, pagesCount)
    }

}
