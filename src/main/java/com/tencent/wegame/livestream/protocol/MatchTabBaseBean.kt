/*
 * Base class for match page tabs, with the concrete subtype chosen from the JSON "tab_type" value
 * and each subtype building its own fragment. Equality and hashing cover type, id and name, and
 * subclasses extend both with their own fields.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory
import java.util.Objects

@Keep
abstract class MatchTabBaseBean {
    companion object {
        const val TAB_TYPE_CHAT_ROOM = "chat_room"
        const val TAB_TYPE_FEEDS = "feeds"
        const val TAB_TYPE_MOMENT = "moment"
        const val TAB_TYPE_H5 = "h5"
        const val _FIELD_NAME = "tab_type"

        /**
         * Must be registered with Gson to deserialize tab lists; it maps four type strings to the
         * four tab subtypes.
         */
        val gsonTypeAdapterFactory: RuntimeTypeAdapterFactory<MatchTabBaseBean> =
            RuntimeTypeAdapterFactory
                .of(MatchTabBaseBean::class.java, _FIELD_NAME)
                .registerSubtype(MatchChatRoomTabBean::class.java, TAB_TYPE_CHAT_ROOM)
                .registerSubtype(MatchFeedsTabBean::class.java, TAB_TYPE_FEEDS)
                .registerSubtype(MatchMomentTabBean::class.java, TAB_TYPE_MOMENT)
                .registerSubtype(MatchH5TabBean::class.java, TAB_TYPE_H5)
    }

    @SerializedName("tab_type")
    var type: String = ""

    @SerializedName("tab_id")
    var id: String = ""

    @SerializedName("tab_name")
    var name: String = ""

    /**
     * Returns false for any object that is not a tab bean, and subclasses check their own fields
     * after this.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return if (other is MatchTabBaseBean) {
            other.type == type &&
                    other.id == id &&
                    other.name == name
        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, name)
    }

    override fun toString(): String {
        return CoreContext.getGson().toJson(this)
    }

    /**
     * Called when the tab is displayed, and each subtype decides what fragment it builds.
     */
    abstract fun buildTabFragment(): Fragment
}
