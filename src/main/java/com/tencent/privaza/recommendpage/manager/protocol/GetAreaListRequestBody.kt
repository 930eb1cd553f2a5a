/*
 * Paging request for the area list. startIndex is sent as start_index, a string like
 * AreaInfo.nextIndex, and areaTypes as the area_types array. The class is open so the search
 * request inherits both fields.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class GetAreaListRequestBody {

    /**
     * 分页加载Id
     */
    @SerializedName("start_index")
    var startIndex: String = ""

    /**
     * type集合
     */
    @SerializedName("area_types")
    val areaTypes: MutableList<Int> = ArrayList()
}
