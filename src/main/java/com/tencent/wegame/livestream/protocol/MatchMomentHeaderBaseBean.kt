/*
 * Describes the polymorphic headers shown above a match moment feed, with the concrete subtype
 * chosen from the JSON "header_type" value. Gson reads the type field through the shared adapter
 * factory, and each subtype then supplies the list adapter class that renders it.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory
import java.io.Serializable
import java.util.Objects

@Keep
abstract class MatchMomentHeaderBaseBean : Serializable {
    companion object {
        const val HEADER_TYPE_NOTICE = "notice"
        const val HEADER_TYPE_RECOMMEND_TOPICS = "recommend_topics"
        const val HEADER_TYPE_BODY_TITLE = "body_title"
        const val _FIELD_NAME = "header_type"

        /**
         * A Gson instance must register this factory to deserialize header lists; a "header_type"
         * value matching none of the three registered strings cannot be mapped to a subtype.
         */
        val gsonTypeAdapterFactory: RuntimeTypeAdapterFactory<MatchMomentHeaderBaseBean> =
            RuntimeTypeAdapterFactory
                .of(MatchMomentHeaderBaseBean::class.java, _FIELD_NAME)
                .registerSubtype(MatchMomentNoticeHeaderBean::class.java, HEADER_TYPE_NOTICE)
                .registerSubtype(MatchMomentRecommendTopicsHeaderBean::class.java, HEADER_TYPE_RECOMMEND_TOPICS)
                .registerSubtype(MatchMomentBodyTitleHeaderBean::class.java, HEADER_TYPE_BODY_TITLE)
    }

    @SerializedName(_FIELD_NAME)
    var type: String = ""

    /**
     * Compares only the type string, so subclasses call this first and then add their own fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return if (other is MatchMomentHeaderBaseBean) {
            other.type == type
        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(type)
    }

    /**
     * Each subtype returns the adapter class that the tab bean registers as a header item for it.
     */
    abstract fun headerClass(): Class<out ListPluginAdapter>

    /**
     * Serializes through the shared Gson instance, so the output depends on how that instance is
     * configured.
     */
    override fun toString(): String {
        return CoreContext.getGson().toJson(this)
    }
}
