package com.tencent.wegame.individual.character

import app.ds.DsContext
import app.ds.DsItem
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter

/**
 * Creates the system notification setting row.
 */
class PushSwitchSystemFactory : ListPluginAdapter() {

    override fun createItem(fragment: ListFragment, contextDataSet: DsContext): DsItem {
        // Needs the fragment attached to a context; the context data set is not used.
        return SystemSettingItem(fragment.context!!)
    }

}
