/*
 * Data source that the feeds fragment calls to refresh or to load the next page.
 */
package com.tencent.wegame.feeds

interface FeedsDataProvider{

    fun refresh()

    fun loadData(nextPage: Boolean)
}
