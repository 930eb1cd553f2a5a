/*
 * Expand-all row of the title_expanded type; num is read from JSON and is zero when absent.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TitleExpandedBean : TitleBean() {
    @field:SerializedName("num")
    var num: Int = 0
}
