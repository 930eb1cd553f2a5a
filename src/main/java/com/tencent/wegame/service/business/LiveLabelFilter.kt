/*
 * Pairs setLabels, which takes LiveLabel items, with containsLabel, a boolean check for each tab
 * string.
 */
package com.tencent.wegame.service.business

import com.tencent.wegame.service.business.bean.LiveLabel

interface LiveLabelFilter {
    fun setLabels(labelInfo: List<LiveLabel>)

    fun containsLabel(tab: String): Boolean
}
