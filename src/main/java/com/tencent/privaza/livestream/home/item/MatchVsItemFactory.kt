/*
 * Acts as an item factory for the list framework: each createItem call returns a
 * LiveRecommendLabelItem built from the fragment's context, whatever params hold.
 */
package com.tencent.privaza.livestream.home.item

import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem

class MatchVsItemFactory : ListPluginAdapter() {
    override fun createItem(fragment: ListFragment, params: DsContext): DsItem {
        // The !! throws if the fragment has no context.
        return LiveRecommendLabelItem(fragment.context!!)
    }
}
