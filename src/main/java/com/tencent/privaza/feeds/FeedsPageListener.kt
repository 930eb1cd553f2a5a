/*
 * Contract for page-load results, refresh and load-more requests, and the list's data source.
 */
package com.tencent.privaza.feeds

import lib.common.list.adapter.core.DsItem

interface FeedsPageListener {
    fun onPageLoaded(code: Int, errMsg:String)
    val dataSource: DsItem?
    fun onRefresh()
    fun onLoadMore()
}
