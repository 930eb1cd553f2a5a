/*
 * Platform description row for title_platform. The name, detail and rule texts come from JSON
 * keys. isPlat, isEdit, gamePlatHide and platHide have no annotation and default to 0 or false.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TitlePlatformDescBean : TitleBean() {
    /**
     * 是否平台称号
     * */
    var isPlat: Int = 0

    @field:SerializedName("name")
    var name: String = ""

    @field:SerializedName("detail")
    var detail: String = ""

    @field:SerializedName("rule_title")
    var rule_title: String = ""

    @field:SerializedName("rule_desc")
    var rule_desc: String = ""

    /**
     * 是否处于编辑状态
     * */
    var isEdit: Boolean = false

    /**
     * 游戏平台是否隐藏
     * */
    var gamePlatHide: Boolean = false
    var platHide: Boolean = false
}
