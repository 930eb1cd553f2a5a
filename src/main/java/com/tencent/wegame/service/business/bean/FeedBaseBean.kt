/*
 * Base of the polymorphic feed beans. Gson picks each concrete subclass from the item_type field
 * through one shared RuntimeTypeAdapterFactory.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory

@Keep
abstract class FeedBaseBean {

    companion object {
        /**
         * defaults returns this same instance, so registrations made through either name affect
         * both.
         */
        val gsonTypeAdapterFactory : RuntimeTypeAdapterFactory<FeedBaseBean> = RuntimeTypeAdapterFactory.of<FeedBaseBean>(FeedBaseBean::class.java, "item_type", JsonPrimitive(0))

        /** The feed kinds' mapping as the settings hold it: the same factory. */
        @JvmStatic
        val defaults: RuntimeTypeAdapterFactory<FeedBaseBean>
            get() = gsonTypeAdapterFactory
    }
    /**
     * Stays -1 when item_type is absent.
     */
    @SerializedName("item_type")
    var itemType: Int = -1

    @SerializedName("jump_scheme")
    var jumpScheme = ""

}
