package com.tencent.privaza.livestream.home

import androidx.fragment.app.Fragment
import com.tencent.wegame.livestream.protocol.MatchTabBaseBean
import com.tencent.wegame.widgets.viewpager.TabPageMetaData as FragmentPageItem

/**
 * 用于实现分页数据源
 */
class TabFragmentPage(private val bean: MatchTabBaseBean,
                      title: String,
                      extra: String,
                      data: Any) : FragmentPageItem(title, extra, data) {

    override fun createFragment(): Fragment {
        return bean.buildTabFragment()
    }
}
