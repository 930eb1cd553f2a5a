/*
 * Tab for the "null" tag_type label registered in TopicTabBaseBean's Gson factory. It shows an
 * empty content fragment inside a NestedTabFragment wrapper, and because it adds no fields of its
 * own, parceling is left to the base class.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.tencent.wegame.gametopic.home.EmptyTabFragment
import com.tencent.wegame.gametopic.home.NestedTabFragment

// 空tab
@Keep
class TopicNullTabBean : TopicTabBaseBean {

    constructor() : super()

    override fun buildTabFragment(): Fragment {
        return EmptyTabFragment()
    }

    override fun buildTabWrapperFragment(): Fragment? {
        return NestedTabFragment()
    }

    companion object CREATOR : Parcelable.Creator<TopicNullTabBean> {
        override fun createFromParcel(parcel: Parcel): TopicNullTabBean {
            return TopicNullTabBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicNullTabBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads only the base fields, which matches the inherited writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel)
}
