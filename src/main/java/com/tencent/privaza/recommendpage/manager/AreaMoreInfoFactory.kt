/*
 * Builds an AreaMoreItemBinder for each AreaMoreInfo "load more" row placed after unfinished
 * groups.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import lib.common.list.adapter.core.DsItemFactory
import com.tencent.wegame.recommendpage.manager.AreaMoreItemBinder

object AreaMoreInfoFactory : DsItemFactory<AreaMoreInfo> {
    override fun create(context: Context, item: AreaMoreInfo): AreaMoreItemBinder {
        return AreaMoreItemBinder(context, item)
    }
}
