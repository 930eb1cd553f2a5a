/*
 * Holds a notice header made of the text to show and the intent string behind it, registered under
 * "notice". Equality and hashing cover the base type plus both strings.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.home.item.MatchMomentNoticeHeaderProvider
import java.util.Objects

@Keep
class MatchMomentNoticeHeaderBean : MatchMomentHeaderBaseBean() {
    @SerializedName("notice_text")
    var text: String = ""

    @SerializedName("notice_intent")
    var intent: String = ""

    /**
     * Equal only when the base type matches, the other object is also a notice header, and both
     * the text and the intent match.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
                other is MatchMomentNoticeHeaderBean &&
                other.text == text &&
                other.intent == intent
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), text, intent)
    }

    /**
     * Every notice header is rendered by the notice header provider.
     */
    override fun headerClass(): Class<out ListPluginAdapter> {
        return MatchMomentNoticeHeaderProvider::class.java
    }
}
