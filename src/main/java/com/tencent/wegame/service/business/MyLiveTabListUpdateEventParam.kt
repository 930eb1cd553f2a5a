/*
 * Event payload with the user's tab list, the other tab list and a reason string; @Keep protects
 * it from code shrinking.
 */
package com.tencent.wegame.service.business

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.TabBaseBean

@Keep
data class MyLiveTabListUpdateEventParam(
    /**
     * 我的tab列表
     */
    val myTabList: List<TabBaseBean>,
    /**
     * 其他tab列表
     */
    val otherTabList: List<TabBaseBean>,
    /**
     * 改变原因
     */
    val reason: String
) {
    /**
     * Prints list sizes, not contents: 3 and 5 tabs with reason "drag" give {#myTabList=3,
     * #otherTabList=5, reason=drag}.
     */
    override fun toString(): String {
        return "{" +
                "#myTabList=" + myTabList.size +
                ", #otherTabList=" + otherTabList.size +
                ", reason=" + reason +
                '}'
    }
}
