/*
 * Plugin that gives the list a single SystemSettingItem. It uses the fragment's context, which
 * must be non-null when createItem runs.
 */
package com.tencent.wegame.individual.character

import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter

class PushSwitchSystemFactory : ListPluginAdapter() {

    override fun createItem(fragment: ListFragment, contextDataSet: DsContext): DsItem {
        return SystemSettingItem(fragment.context!!)
    }

}
