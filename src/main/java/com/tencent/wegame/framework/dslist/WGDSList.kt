package com.tencent.wegame.framework.dslist

import com.tencent.privaza.datasource.DataSourceConfig

/**
 * The app's default list set-up, which list pages build on: a pull-to-refresh list (fragment_ds_list, a
 * WGRefreshDelegateRecyclerView); each page adds its bean source, params and items.
 */
object WGDSList {

    private val defaultConfig: DataSourceConfig by lazy {
        DataSourceConfig.Builder(R.layout.fragment_ds_list).build()
    }

    @JvmStatic
    fun getDefault(): DataSourceConfig = defaultConfig

    fun create(): DataSourceConfig = getDefault()
}
