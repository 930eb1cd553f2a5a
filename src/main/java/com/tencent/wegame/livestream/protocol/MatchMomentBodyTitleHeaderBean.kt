/*
 * A match moment header bean with a tag id and a title, shown through its own header provider
 * class.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.home.item.MatchMomentTitleHeaderProvider
import java.util.Objects

@Keep
class MatchMomentBodyTitleHeaderBean : MatchMomentHeaderBaseBean() {


    @SerializedName(value = "tag_id")
    var tagId: String = ""


    /**
     * Read from the body_title key but stored as tagName.
     */
    @SerializedName(value = "body_title")
    var tagName: String = ""

    /**
     * Names MatchMomentTitleHeaderProvider as the adapter class for this header.
     */
    override fun headerClass(): Class<out ListPluginAdapter> {
        return MatchMomentTitleHeaderProvider::class.java
    }

    /**
     * Equal only when the base check passes, the other object is this type and both tag id and tag
     * name match.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is MatchMomentBodyTitleHeaderBean
                && other.tagId == tagId
                && other.tagName == tagName
    }

    /**
     * Hashes the base hash with the same two fields, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), tagId, tagName)
    }

}
