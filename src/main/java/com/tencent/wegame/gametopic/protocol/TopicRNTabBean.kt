/*
 * Tab for type 3 (TAB_TYPE_RN), where Gson fills extra from the tag_rn object. buildTabFragment
 * turns extra's url into an RN fragment whose arguments are the url's query parameters, and
 * buildTabWrapperFragment wraps it in a NestedTabFragment. Parceling appends extra after the base
 * fields, so the Parcel constructor reads it last.
 */
package com.tencent.wegame.gametopic.protocol

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.log2.Logger
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.gametopic.home.NestedTabFragment
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import org.jetbrains.anko.bundleOf

/**
 * RN 普通Tab
 */
@Keep
class TopicRNTabBean : TopicTabBaseBean {
    val TAG = "TopicRNTabBean"

    @SerializedName("tag_rn")
    var extra = TopicRNTabExtra()

    val url: String
        get() = extra.url

    constructor() : super()

    /**
     * Looks up the FrameworkRNProtocol service for its fragment class. If the service or the class
     * is missing, it logs an error and returns a blank Fragment. Otherwise it creates the class
     * through its no-arg constructor.
     */
    override fun buildTabFragment(): Fragment {
        val service = ServiceManager.getService(FrameworkRNProtocol::class.java)
        val fragmentClass = service?.getFragmentFlow()
        if (fragmentClass == null) {
            Logger.e(TAG, "no FrameworkRNProtocol implementation!!!, please add RNFragment")
            return Fragment()
        }
        val fo = fragmentClass.java.newInstance() as Fragment
        val uri = Uri.parse(url)
        // 将 URL 的 query 参数作为 Fragment 的 arguments
        return fo.apply {
            uri.queryParameterNames?.associateWith { uri.getQueryParameter(it) }
                ?.map { it.key to it.value }
                ?.toTypedArray()
                ?.let { arguments = bundleOf(*it) }
        }
    }

    override fun buildTabWrapperFragment(): Fragment? {
        return NestedTabFragment()
    }

    /**
     * Writes the base fields first and then extra, and the Parcel constructor relies on this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(extra, flags)
    }

    companion object CREATOR : Parcelable.Creator<TopicRNTabBean> {
        override fun createFromParcel(parcel: Parcel): TopicRNTabBean {
            return TopicRNTabBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicRNTabBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        extra = parcel.readParcelable<TopicRNTabExtra>(TopicRNTabExtra::class.java.classLoader)
    }
}
