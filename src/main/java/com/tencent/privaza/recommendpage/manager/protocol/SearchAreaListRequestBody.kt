/*
 * Search request that sends keyword along with the start_index and area_types fields it inherits.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

@Keep
class SearchAreaListRequestBody : GetAreaListRequestBody() {

    /**
     * 关键字
     */
    var keyword: String = ""

    /**
     * Prints only the keyword, not the inherited paging fields.
     */
    override fun toString(): String {
        return  "keyword:$keyword"
    }
}
