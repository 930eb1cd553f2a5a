package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.r.RuntimeTypeAdapterFactory

@Keep
abstract class FeedBaseBean {

    companion object {
        /**
         * The "item_type" string here matches the serialized name of itemType below; keep the two
         * equal.
         */
        val gsonTypeAdapterFactory : RuntimeTypeAdapterFactory<FeedBaseBean> = RuntimeTypeAdapterFactory.a<FeedBaseBean>(FeedBaseBean::class.java, "item_type", JsonPrimitive(0))
    }
    /**
     * Stays -1 until a payload supplies item_type.
     */
    @SerializedName("item_type")
    var itemType: Int = -1

    @SerializedName("jump_scheme")
    var jumpScheme = ""

}
