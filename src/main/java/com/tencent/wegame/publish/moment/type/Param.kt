/*
 * Request body for the category query, where gameid is a list; refresh sends filter_white_list_tab
 * as 1, not its default of 0.
 */
package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Param(
    val uid: String = "",
    @SerializedName("gameid")
    val gameIdList: List<String> = ArrayList(),
    var all_tab_sort: Int = 1,
    var filter_white_list_tab: Int = 0
)
