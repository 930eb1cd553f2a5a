/*
 * Plugin that builds the notice header item from the list context's "bean" and "gameId" values;
 * fragment.context must be non-null at creation, or the !! throws.
 */
package com.tencent.wegame.livestream.home.item

import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.protocol.MatchMomentNoticeHeaderBean
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem

class MatchMomentNoticeHeaderProvider : ListPluginAdapter() {

    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        val bean = ctx.value<MatchMomentNoticeHeaderBean>("bean")
        val gameId = ctx.value<Long>("gameId")
        return MatchMomentNoticeItem(fragment.context!!, bean, gameId)
    }

}
