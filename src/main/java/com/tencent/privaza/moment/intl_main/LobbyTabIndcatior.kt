/*
 * Tab strip for the lobby whose tabs are all LobbyTabView instances, so one fraction can restyle
 * every tab at once.
 */
package com.tencent.privaza.moment.intl_main

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class LobbyTabIndcatior @JvmOverloads constructor(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, position: Int, tag: Int): TabView {
        return LobbyTabView(context, position, tag)
    }

    /**
     * Skips any child that is not a LobbyTabView; with no children the range is empty and nothing
     * runs.
     */
    public fun setFraction(fraction: Float) {
        for (i in 0..(tabLayout.childCount - 1)) {
            val tabView = tabLayout.getChildAt(i)
            if (tabView is LobbyTabView) {
                tabView.setFraction(fraction)
            }
        }
    }
}
