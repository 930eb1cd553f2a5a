/*
 * Role card for the "enter" type, holding is_guest, which is false by default.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoleCardEnterBean : RoleCardBean() {

    @field:SerializedName("is_guest")
    var isGuest: Boolean = false
}
