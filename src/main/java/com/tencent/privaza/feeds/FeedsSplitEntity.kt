/*
 * Data for a divider row: its layout id, owning list view and refresh callback.
 */
package com.tencent.privaza.feeds

import com.tencent.privaza.exposure.item.RefreshView

class FeedsSplitEntity {

    var splitType: Int = 0
    var refreshableRecyclerView: RefreshView? = null
    var refreshCallback: RefreshCallback? = null
}
