/*
 * Web tab variant. buildTabFragment creates a WebViewFragment whose arguments hold the extra's URL
 * and set the allow_refresh and nested flags to 1. Parceling writes the base fields first and the
 * extra after them, and reads them back in that order.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.WebViewFragment
import org.jetbrains.anko.bundleOf

@Keep
class TopicH5TabBean : TopicTabBaseBean {
    @SerializedName("tag_h5")
    var extra: TopicH5TabExtra = TopicH5TabExtra()

    val url: String get() = extra.url

    constructor() : super()

    override fun buildTabFragment(): Fragment {
        return WebViewFragment().apply {
            // NestedTabFragment later merges its own arguments into this bundle, so its keys are
            // added next to url, allow_refresh and nested; where a key is the same, the host's
            // value replaces the one set here.
            arguments = bundleOf(
                "url" to url,
                "allow_refresh" to 1,
                "nested" to 1
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(extra, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The class loader lets readParcelable find TopicH5TabExtra's CREATOR.
        extra = parcel.readParcelable(TopicH5TabExtra::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<TopicH5TabBean> {
        override fun createFromParcel(parcel: Parcel): TopicH5TabBean {
            return TopicH5TabBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicH5TabBean?> {
            return arrayOfNulls(size)
        }
    }
}
