/*
 * Builds an AreaGroupAdapter for each AreaInfo row; AreaGridFragment registers it in DsRegistry.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import lib.common.list.adapter.core.DsItemFactory

object AreaInfoFactory : DsItemFactory<AreaInfo> {
    override fun create(context: Context, item: AreaInfo): AreaGroupAdapter {
        return AreaGroupAdapter(context, item)
    }
}
