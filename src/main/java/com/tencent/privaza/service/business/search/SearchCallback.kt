package com.tencent.privaza.service.business.search

/**
 * 搜索回调接口
 */
interface SearchCallback {
    /** The word the search box was asked to search for (its search key pressed). */
    fun searchAction(key: String)
}
