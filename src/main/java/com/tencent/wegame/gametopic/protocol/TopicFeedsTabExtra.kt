/*
 * Feeds tab payload with tag and entrance lists, filled by Gson and carried through parcels inside
 * TopicFeedsTabBean.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicFeedsTabExtra() : Parcelable {
    @SerializedName("tag_list")
    var tags: List<TopicTag> = listOf()

    @SerializedName("entrances")
    var entrances: List<TopicEntrance> = listOf()

    constructor(parcel: Parcel) : this() {
        // readList appends into the list it is given, so a fresh mutable list is made for each
        // field; tags are read before entrances, in the order writeToParcel writes them.
        tags = mutableListOf<TopicTag>().apply {
            parcel.readList(this, TopicTag::class.java.classLoader)
        }
        entrances = mutableListOf<TopicEntrance>().apply {
            parcel.readList(this, TopicEntrance::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeList writes each element by its runtime type, so every TopicTag and TopicEntrance
        // must be a type that Parcel can write.
        parcel.writeList(tags)
        parcel.writeList(entrances)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicFeedsTabExtra> {
        override fun createFromParcel(parcel: Parcel): TopicFeedsTabExtra {
            return TopicFeedsTabExtra(parcel)
        }

        override fun newArray(size: Int): Array<TopicFeedsTabExtra?> {
            return arrayOfNulls(size)
        }
    }
}
