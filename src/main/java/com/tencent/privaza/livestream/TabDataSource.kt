/*
 * Contract for supplying the first and second level tab lists.
 */
package com.tencent.privaza.livestream

import com.tencent.wegame.service.business.bean.TabBaseBean

/**
 * tab数据仓库
 */
interface TabDataSource {
    fun getPrimaryTabs(): List<TabBaseBean>
    fun getSecondaryTabs(): List<TabBaseBean>
}
