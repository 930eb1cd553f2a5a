/*
 * A plain tag record that Gson reads from tag_id, tag_name and tag_type. It can be parceled and
 * converted to the Parcel-free TopicTagBase.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicTag() : Parcelable {
    @SerializedName("tag_id")
    var id = 0              // Tag id

    @SerializedName("tag_name")
    var name = ""            // Tag 名称

    @SerializedName("tag_type")
    var type = -1            // Tag 类型

    /**
     * Copies the three fields into a new TopicTagBase. TopicTagBase defaults id to -1 while this
     * class defaults it to 0, so an unset id is copied as 0.
     */
    fun toTopicTagBase(): TopicTagBase {
        val tag = TopicTagBase()
        tag.id = id
        tag.name = name
        tag.type = type
        return tag
    }

    /**
     * The order here is id, name, type, unlike TopicTabBaseBean's type, id, name, and the Parcel
     * constructor below mirrors this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicTag> {
        override fun createFromParcel(parcel: Parcel): TopicTag {
            return TopicTag(parcel)
        }

        override fun newArray(size: Int): Array<TopicTag?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        type = parcel.readInt()
    }

}
