/*
 * Base type for role card entries that Gson reads polymorphically. The role_card_type key picks
 * the subclass through the runtime type adapter factory: "enter", "hide" or "rolelist".
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory

@Keep
abstract class RoleCardBean {

    @field:SerializedName("id")
    var id: String = ""

    @field:SerializedName("role_card_type")
    var type: String = ""

    companion object {
        /**
         * Subtype keys are matched exactly, so a role_card_type value that is not registered here
         * has no subclass to map to.
         */
        private val gsonTypeAdapterFactory =
                RuntimeTypeAdapterFactory.of(RoleCardBean::class.java, "role_card_type")
                        .apply {
                            this.registerSubtype(RoleCardEnterBean::class.java, "enter")
                            this.registerSubtype(RoleCardHideBean::class.java, "hide")
                            this.registerSubtype(RoleCardListBean::class.java, "rolelist")
                        }
    }
}
