/*
 * One entry of an area list, read from the areas lists of the list, search and focus replies and
 * sent back in the set-focus request. The Transient fields hold grouping and edit state that stays
 * out of the JSON.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AreaItemInfo {

    /**
     *区域名称
     */
    var name = ""


    /**
     *类型
     */
    var type = 0

    /**
     * 游戏Id
     */
    @SerializedName("game_id")
    var gameId = 0

    /**
     *区域Id，不是游戏Id
     */
    @SerializedName("area_id")
    var areaId = 0

    /**
     * 图标
     */
    val icon = ""
    /**
     * With no SerializedName, flag and focusCount use their property names as JSON keys, as do
     * name and type.
     */
    var flag = 0
    var focusCount = 0

    /**
     *跳转协议
     */
    @SerializedName("scheme")
    val intent = ""

    //一级分组的类型
    @Transient
    var groupAreaType = 0

    @Transient
    var isEditModel = false

    @Transient
    var isFocus = false

    //计算唯一id
    fun getId(): String {
        // Joins type, areaId and gameId, so type 1, area 20 and game 300 give
        // "type:1_areaId:20_gameId:300". Items that match in all three share an id.
        return "type:$type" + "_areaId:$areaId" + "_gameId:$gameId";
    }

    override fun toString(): String {
        return "name:$name, type:$type, groupAreaType:$groupAreaType"
    }

}
