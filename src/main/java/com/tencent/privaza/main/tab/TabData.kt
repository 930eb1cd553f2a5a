/*
 * Holds what one tab needs: the Fragment class to show, its argument Bundle and the tab bar item.
 */
package com.tencent.privaza.main.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.gpframework.tabbar.TabBarView
import kotlin.reflect.KClass

class TabData {
    var fragmentCls: KClass<out Fragment>? = null
    var args: Bundle? = null
    var tabBarItem: TabBarView.TabItem? = null

    /**
     * Prints only the fragment class, leaving out args and tabBarItem.
     */
    override fun toString(): String {
        return "TabData(fragmentCls=$fragmentCls)"
    }

}
