/*
 * Base of the topic tab beans. Gson picks the concrete subclass from the tag_type value through
 * gsonTypeAdapterFactory, and each subclass chooses the fragment that shows the tab and an
 * optional wrapper that hosts it. A subclass that adds fields extends parceling by calling
 * super.writeToParcel first and chaining its Parcel constructor to this one, so the base fields
 * lead the stream.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory
import java.util.Objects

@Keep
abstract class TopicTabBaseBean : Parcelable {
    /**
     * Tab类型
     */
    @SerializedName(TAB_TYPE_FIELD_NAME)
    var type: Int = -1

    /**
     * Tab id
     */
    @SerializedName("tag_id")
    var id: Int = 0

    /**
     * Tab 名称
     */
    @SerializedName("tag_name")
    var name: String = ""

    constructor()

    /**
     * Two beans are equal when type, id and name match, whatever their subclass or extra fields.
     * An RN tab and a null tab with the same three values therefore compare equal. hashCode hashes
     * the same three fields to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is TopicTabBaseBean
                && other.type == this.type
                && other.id == this.id
                && other.name == this.name
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, name)
    }

    companion object {
        const val TAB_TYPE_FIELD_NAME = "tag_type"

        const val TAB_TYPE_NULL = "null" // 对应 TopicNullTabBean
        const val TAB_TYPE_FEEDS = 0     // 对应 TopicFeedsTabBean
        const val TAB_TYPE_LIVE = 1      // 对应 TopicLiveTabBean
        const val TAB_TYPE_H5 = 2        // 对应 TopicH5TabBean
        const val TAB_TYPE_RN = 3        // 对应 TopicRNTabBean

        /**
         * Subtype labels are strings, so the numeric constants are converted with toString, while
         * the null type uses the literal label "null".
         */
        val gsonTypeAdapterFactory: RuntimeTypeAdapterFactory<TopicTabBaseBean> = RuntimeTypeAdapterFactory
            .of(TopicTabBaseBean::class.java, TAB_TYPE_FIELD_NAME)
            .registerSubtype(TopicNullTabBean::class.java, TAB_TYPE_NULL)
            .registerSubtype(TopicFeedsTabBean::class.java, TAB_TYPE_FEEDS.toString())
            .registerSubtype(TopicLiveTabBean::class.java, TAB_TYPE_LIVE.toString())
            .registerSubtype(TopicH5TabBean::class.java, TAB_TYPE_H5.toString())
            .registerSubtype(TopicRNTabBean::class.java, TAB_TYPE_RN.toString())
    }

    abstract fun buildTabFragment(): Fragment

    /* 默认无容器页 */
    open fun buildTabWrapperFragment(): Fragment? = null

    fun toTopicTagBase(): TopicTagBase {
        val tag = TopicTagBase()
        tag.id = id
        tag.name = name
        tag.type = type
        return tag
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type, id and name, in the order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        id = parcel.readInt()
        name = parcel.readString()
    }

}
