package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory
import java.util.Objects

/**
 * A tab of the live page's tab bar. The "tab_type" value picks the subclass when a tab list is read: the modules
 * register their kinds on [typeFactory], which the shared Gson knows.
 */
@Keep
abstract class TabBaseBean {

    companion object {
        const val TYPE_FIELD_NAME = "tab_type"

        private val factory: RuntimeTypeAdapterFactory<TabBaseBean> by lazy {
            RuntimeTypeAdapterFactory.of(TabBaseBean::class.java, TYPE_FIELD_NAME)
                    .also { CoreContext.registerTypeAdapterFactory(it) }
        }

        /** The subtype mapping of tabs, registered with the shared Gson on first use. */
        @JvmStatic
        fun typeFactory(): RuntimeTypeAdapterFactory<TabBaseBean> = factory

        /** The tab kinds' mapping as the settings hold it: the same factory. */
        @JvmStatic
        val defaults: RuntimeTypeAdapterFactory<TabBaseBean>
            get() = factory
    }

    @SerializedName("tab_id")
    var id: String = ""

    @SerializedName(TYPE_FIELD_NAME)
    var type: Int = 0

    @SerializedName("tab_name")
    var name: String = ""

    @SerializedName("bkg_pic_url")
    var bkgPicUrl: String = ""

    /** 1: the tab stays first and can't be moved off the user's tabs. */
    @SerializedName("pinned_flag")
    var pinnedFlag: Int = 0

    /** 1: the tab shows its corner tag. */
    @SerializedName("show_corner_icon_flag")
    var showCornerIconFlag: Int = 0

    abstract fun buildTabFragment(): Fragment

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is TabBaseBean && other.javaClass == javaClass && other.id == id && other.type == type &&
                other.name == name && other.bkgPicUrl == bkgPicUrl && other.pinnedFlag == pinnedFlag &&
                other.showCornerIconFlag == showCornerIconFlag
    }

    override fun hashCode(): Int = Objects.hash(id, type, name, bkgPicUrl, pinnedFlag, showCornerIconFlag)
}
