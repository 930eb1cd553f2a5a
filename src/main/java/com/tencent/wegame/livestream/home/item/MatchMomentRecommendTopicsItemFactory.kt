/*
 * Builds the topics header item from the "bean" and "gameId" entries of the DsContext. The casts
 * throw if an entry is missing or has another type, and context!! throws when the fragment has no
 * context.
 */
package com.tencent.wegame.livestream.home.item

import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.protocol.MatchMomentRecommendTopicsHeaderBean
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem

class MatchMomentRecommendTopicsItemFactory: ListPluginAdapter() {
    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem? {
        val bean = ctx["bean"] as MatchMomentRecommendTopicsHeaderBean
        val gameId = ctx["gameId"] as Long
        return MatchMomentRecommendTopicsItem(fragment.context!!, bean, gameId)
    }
}
