/*
 * Header row data for title_head: user icon and name, total and lit title counts, and two optional
 * title entries. Only title_total has an explicit JSON name; the other fields are read by their
 * field names.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.individual.protocol.GamerTitleListInfo

@Keep
class TitleHeadBean : TitleBean() {
    var id: Int = 0
    var user_icon: String = ""
    var user_name: String = ""
    @field:SerializedName("title_total")
    var title_total: Int = 0
    var light_total: Int = 0
    var preview_title: GamerTitleListInfo.TitleItemBean? = null
    var set_on_title: GamerTitleListInfo.TitleItemBean? = null
}
