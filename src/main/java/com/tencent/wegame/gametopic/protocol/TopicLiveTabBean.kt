/*
 * Live tab variant. buildTabFragment gets the live stream service from ServiceManager and asks it
 * for a fragment for the tab id and an optional tag id. Both ids are read through the extra from
 * tag_live. Parceling writes the base fields first and the extra after them, and reads them back
 * in that order.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.LiveStreamServiceProtocol

@Keep
class TopicLiveTabBean : TopicTabBaseBean {
    @SerializedName("tag_live")
    var extra: TopicLiveTabExtra = TopicLiveTabExtra()

    val liveTabId: String get() = extra.liveTabId

    val liveTagId: String get() = extra.liveTagId

    constructor() : super()

    override fun buildTabFragment(): Fragment {
        return ServiceManager.getService(LiveStreamServiceProtocol::class.java)
            .createLiveFragment(
                liveTabId,
                if (liveTagId.isNotEmpty()) liveTagId else null
            )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(extra, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The class loader lets readParcelable find TopicLiveTabExtra's CREATOR; this read must
        // follow the base fields, just as the write does.
        extra = parcel.readParcelable(TopicLiveTabExtra::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<TopicLiveTabBean> {
        override fun createFromParcel(parcel: Parcel): TopicLiveTabBean {
            return TopicLiveTabBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicLiveTabBean?> {
            return arrayOfNulls(size)
        }
    }
}
