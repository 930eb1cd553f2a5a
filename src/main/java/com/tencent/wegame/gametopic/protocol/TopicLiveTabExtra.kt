/*
 * Holds the live tab id and live tag id that Gson reads from JSON, and carries them across a
 * Parcel. The no-arg constructor serves Gson, and the Parcel constructor rebuilds the object from
 * what writeToParcel wrote.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicLiveTabExtra() : Parcelable {
    //  频道
    @SerializedName("live_tab_id")
    var liveTabId = ""

    //  标签
    @SerializedName("live_sec_tab_id")
    var liveTagId = ""

    /**
     * Writes liveTabId and then liveTagId, and the Parcel constructor must read them back in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveTabId)
        parcel.writeString(liveTagId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicLiveTabExtra> {
        override fun createFromParcel(parcel: Parcel): TopicLiveTabExtra {
            return TopicLiveTabExtra(parcel)
        }

        override fun newArray(size: Int): Array<TopicLiveTabExtra?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        liveTabId = parcel.readString()
        liveTagId = parcel.readString()
    }

}
