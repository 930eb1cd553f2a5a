/*
 * Builds an AreaItemBinder for each area item, always with the grid scene id, the same scene
 * AreaGridFragment registers and passes to setData.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import lib.common.list.adapter.core.DsItemFactory
import com.tencent.wegame.recommendpage.manager.AreaItemBinder

object AreaItemInfoFactory : DsItemFactory<AreaItemInfo> {
    override fun create(context: Context, item: AreaItemInfo): AreaItemBinder {
        val sceneId = AreaItemBinder.getGridScene()
        return AreaItemBinder(context, item, sceneId)
    }
}
