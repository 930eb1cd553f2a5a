/*
 * Role card for the "hide" type, holding desc, which is empty by default.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoleCardHideBean : RoleCardBean() {
    @field:SerializedName("desc")
    var desc: String = ""
}
