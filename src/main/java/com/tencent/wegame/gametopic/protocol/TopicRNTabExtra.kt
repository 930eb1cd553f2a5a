/*
 * Holds the RN page url that Gson reads from the scheme key. TopicRNTabBean nests this object
 * under tag_rn and parcels it with writeParcelable.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicRNTabExtra() : Parcelable {
    // RN 页面URL
    @SerializedName("scheme")
    var url: String = ""

    /**
     * The single string written here is the one the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicRNTabExtra> {
        override fun createFromParcel(parcel: Parcel): TopicRNTabExtra {
            return TopicRNTabExtra(parcel)
        }

        override fun newArray(size: Int): Array<TopicRNTabExtra?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
    }

}
