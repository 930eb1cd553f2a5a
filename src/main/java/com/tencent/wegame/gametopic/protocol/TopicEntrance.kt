/*
 * Entrance item parsed by Gson and passed between components as a Parcelable. The five strings are
 * written and read in one fixed order. The parcel constructor has to mirror writeToParcel exactly,
 * or values land in the wrong fields.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicEntrance() : Parcelable {
    @SerializedName("entrance_name")
    var name: String = ""

    @SerializedName("entrance_licon")
    var leftIconPicUrl: String = ""

    @SerializedName("entrance_ricon")
    var rightIconPicUrl: String = ""

    @SerializedName("entrance_color")
    var colorText: String = ""

    @SerializedName("entrance_scheme")
    var intent: String = ""

    /**
     * Reads in the same order that writeToParcel uses: name, left icon, right icon, color, intent.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        leftIconPicUrl = parcel.readString()
        rightIconPicUrl = parcel.readString()
        colorText = parcel.readString()
        intent = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(leftIconPicUrl)
        parcel.writeString(rightIconPicUrl)
        parcel.writeString(colorText)
        parcel.writeString(intent)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the class's static Parcelable creator when it
     * unmarshals.
     */
    companion object CREATOR : Parcelable.Creator<TopicEntrance> {
        override fun createFromParcel(parcel: Parcel): TopicEntrance {
            return TopicEntrance(parcel)
        }

        override fun newArray(size: Int): Array<TopicEntrance?> {
            return arrayOfNulls(size)
        }
    }
}
