/*
 * Group entry with no children that only carries a pixel height for a footer row, read back
 * through getFootHeight.
 */
package com.tencent.privaza.recommendpage.manager

import java.util.Collections
import lib.base.list.core.adapter.GroupBean

class GridAreaFootBean(layoutFlag: Boolean, footHeight: Int) : GroupBean {

    private val footHeight: Int

    init {
        this.footHeight = footHeight
    }

    fun getFootHeight(): Int {
        return footHeight
    }

    override fun getChildren(): List<Any> {
        return Collections.emptyList()
    }
}
