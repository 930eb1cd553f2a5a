/*
 * Serializable topic whose text and intent come from topic_text and topic_intent. Equality and
 * hashing both use the two fields, so equal topics behave alike in sets and maps, and toString
 * renders the bean as JSON.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext

import java.io.Serializable
import java.util.Objects

@Keep
class RecommendTopicBean : Serializable {

    @SerializedName("topic_text")
    var text: String = ""

    @SerializedName("topic_intent")
    var intent: String = ""

    /**
     * Identity check first, then both strings must match; keep this field set in step with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is RecommendTopicBean && text == other.text && intent == other.intent)

    override fun hashCode(): Int = Objects.hash(text, intent)

    override fun toString(): String = CoreContext.getGson().toJson(this)

}
