/*
 * Marks a divider item in a feed by setting itemType to 1 when it is created, and carries the name
 * of the tab it heads.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.FeedBaseBean

@Keep
class LiveCandidateSplitBean : FeedBaseBean() {
    init {
        itemType = 1
    }

    var tabName: String = ""

    val fixedTabName: String
        get() {
            // Wraps only a non-empty name, so "abc" becomes "《abc》" and an empty name stays empty.
            if (tabName.length > 0) {
                return "《${tabName}》"
            } else {
                return ""
            }
        }
}
