package com.tencent.privaza.recommendpage.manager

import android.content.Context
import lib.base.list.core.item.DsItemFactory

/**
 * Builds the load-more row that setAreas adds after unfinished areas.
 */
object AreaMoreInfoFactory : DsItemFactory<AreaMoreInfo> {
    override fun create(context: Context, item: AreaMoreInfo): AreaMoreItemBinder {
        return AreaMoreItemBinder(context, item)
    }
}
