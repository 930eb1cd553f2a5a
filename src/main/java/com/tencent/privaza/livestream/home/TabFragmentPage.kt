/*
 * Tab page metadata that delegates fragment creation to the bean on every createFragment call;
 * key, title and extra pass straight to the base.
 */
package com.tencent.privaza.livestream.home

import androidx.fragment.app.Fragment
import com.tencent.wegame.livestream.protocol.MatchTabBaseBean
import com.tencent.wegame.widgets.viewpager.TabPageMetaData as FragmentPageItem

/**
 * 用于实现分页数据源
 */
class TabFragmentPage(private val bean: MatchTabBaseBean,
                      key: String,
                      title: String,
                      extra: Any) : FragmentPageItem(key, title, extra) {

    override fun createFragment(): Fragment {
        return bean.buildTabFragment()
    }
}
