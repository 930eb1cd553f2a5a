package com.tencent.privaza.livestream.home.item

import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import foundation.base.list.adapter.core.DsContext
import foundation.base.list.adapter.core.DsItem

class MatchVsItemFactory : ListPluginAdapter() {
    override fun createItem(fragment: ListFragment, params: DsContext): DsItem {
        // fragment.context must be non-null here, or the !! throws.
        return LiveRecommendLabelItem(fragment.context!!)
    }
}
