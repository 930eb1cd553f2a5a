/*
 * Group header bean for a list area, read with Gson from start_index and area_type plus its other
 * field names.
 */
package com.tencent.privaza.recommendpage.manager

import androidx.annotation.Keep
import lib.base.list.core.adapter.GroupBean
import com.google.gson.annotations.SerializedName
import java.util.Collections

@Keep
class AreaMoreInfo: GroupBean {
    @SerializedName("start_index")
    var startIndex: String = ""
    @SerializedName("area_type")
    var areaType: Int = 0
    var areaTypeName: String = ""
    /**
     * Marked transient, so Gson neither reads nor writes it; it stays 0 until code sets it.
     */
    @Transient
    var groupAreaType: Int = 0
    var isLastItem = false

    override fun getChildren(): List<Any> = Collections.emptyList()

    override fun toString(): String {
        return "areaTypeName:$areaTypeName,areaType:$areaType, groupAreaType:$groupAreaType"
    }
}
