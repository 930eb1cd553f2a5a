/*
 * One group of the area list as parsed by Gson: JSON keys come from the SerializedName
 * annotations. As a GroupBean, it hands its item list to the list adapter as the group's children.
 * Gson skips transient fields by default, so needGroupTitle is never read from or written to the
 * JSON.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import lib.base.list.core.adapter.GroupBean

@Keep
class AreaInfo : GroupBean {

    /**
     * 类型 type
     */
    @SerializedName("area_type")
    var areaType = 0

    /**
     * 是否是最后一页
     */
    @SerializedName("is_end")
    var isEnd = false

    /**
     * 新标记
     */
    @SerializedName("new_flag")
    var newFlag = false

    /**
     * 类型名字
     */
    @SerializedName("area_type_name")
    var areaTypeName = ""

    /**
     * 区域集合
     */
    @SerializedName("area_items")
    var areaItemInfos: MutableList<AreaItemInfo> = ArrayList()

    /**
     * 下一页的起始索引
     */
    @SerializedName("next_index")
    var nextIndex = ""

    /**
     * 是否需要分组标题
     */
    @Transient
    var needGroupTitle = true

    /**
     * Returns the very list held in areaItemInfos rather than a copy, so changes made through
     * either one show in both.
     */
    override fun getChildren(): List<AreaItemInfo> {
        return areaItemInfos;
    }

    override fun toString(): String {
        return "areaTypeName:$areaTypeName, " +
                "areaType:$areaType，" +
                " areaItemInfos：$areaItemInfos"
    }
}
