/*
 * Adapts a lambda over an item and its position into a FeedAdapter.ItemFilter; accept returns
 * whatever the lambda returns.
 */
package com.tencent.wegame.livestream.home.item

import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter

class BooleanFunctionAdapter(
        private val function: (DsItem, Int) -> Boolean
) : FeedAdapter.ItemFilter {

    override fun accept(item: DsItem, position: Int): Boolean {
        return function(item, position)
    }
}
