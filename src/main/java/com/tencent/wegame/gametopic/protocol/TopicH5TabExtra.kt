/*
 * Web tab payload holding one string, read from the JSON key scheme and used as the page URL. It
 * parcels as a single string, so writeToParcel and the parcel constructor both handle just that
 * one value.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicH5TabExtra() : Parcelable {
    @SerializedName("scheme")
    var url: String = ""

    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicH5TabExtra> {
        override fun createFromParcel(parcel: Parcel): TopicH5TabExtra {
            return TopicH5TabExtra(parcel)
        }

        override fun newArray(size: Int): Array<TopicH5TabExtra?> {
            return arrayOfNulls(size)
        }
    }
}
