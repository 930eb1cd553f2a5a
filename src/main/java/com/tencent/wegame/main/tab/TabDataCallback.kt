package com.tencent.wegame.main.tab

import com.tencent.privaza.main.tab.TabData

/**
 * Receives the bottom tabs that TabDataMaker builds: first the tabs to show, then (isNotUpdate true)
 * the same tabs once their server icons are loaded, for the tab bar alone.
 */
interface TabDataCallback {
    fun updateTabs(tabs: MutableList<TabData>, isNotUpdate: Boolean)

    /** TabDataMaker's name for handing the tabs on. */
    fun submit(tabs: List<TabData>, isNotUpdate: Boolean) = updateTabs(tabs.toMutableList(), isNotUpdate)
}
