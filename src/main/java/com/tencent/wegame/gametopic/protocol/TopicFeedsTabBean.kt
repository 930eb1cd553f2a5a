/*
 * Feeds tab variant of TopicTabBaseBean. Gson fills its tag_feeds extra, and the tags and
 * entrances properties read through that extra. buildTabFragment returns a new TopicFeedsFragment.
 * Parceling writes the base fields through super first and the extra after them, and the parcel
 * constructor reads them back in that order.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.gametopic.home.TopicFeedsFragment

@Keep
class TopicFeedsTabBean : TopicTabBaseBean {
    @SerializedName("tag_feeds")
    var extra: TopicFeedsTabExtra = TopicFeedsTabExtra()

    val tags: List<TopicTag> get() = extra.tags

    val entrances: List<TopicEntrance> get() = extra.entrances

    constructor() : super()

    override fun buildTabFragment(): Fragment {
        return TopicFeedsFragment()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(extra, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // readParcelable needs the extra's class loader to find its CREATOR; it runs only after
        // the base constructor has read the base fields.
        extra = parcel.readParcelable(TopicFeedsTabExtra::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<TopicFeedsTabBean> {
        override fun createFromParcel(parcel: Parcel): TopicFeedsTabBean {
            return TopicFeedsTabBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicFeedsTabBean?> {
            return arrayOfNulls(size)
        }
    }
}
