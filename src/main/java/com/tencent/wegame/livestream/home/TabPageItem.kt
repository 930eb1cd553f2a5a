/*
 * Turns a TabBaseBean into a tab page: TabPageMetaData gets the key, name and hint, and
 * createFragment builds the bean's fragment and tags its arguments.
 */
package com.tencent.wegame.livestream.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

class TabPageItem(
    private val bean: TabBaseBean,
    key: String,
    name: String,
    fragmentHint: Any
) : TabPageMetaData(key, name, fragmentHint) {

    override fun createFragment(): Fragment {
        val tabFragment = bean.buildTabFragment()
        return tabFragment.apply {
            // Existing arguments are kept and extended, or a new Bundle is created;
            // setIndicatorImage reads the type and background URL from them.
            arguments = (arguments ?: Bundle()).apply {
                putInt(Property.tab_type.name, bean.type)
                putString(Property.tab_bkg_url.name, bean.bkgPicUrl)
                putString(Property.from.name, Module.homepage.name)
            }
        }
    }

}
