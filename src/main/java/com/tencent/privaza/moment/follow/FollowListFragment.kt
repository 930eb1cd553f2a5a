/*
 * A list fragment for the follow screen that also supplies page reporting data. onCreate registers
 * UserItemFactory in the shared DsRegistry for UserInfo beans under the "UserFollowList" key, the
 * same key FollowListBeanSource attaches to each loaded item, so each bean becomes a
 * FollowUserItem. The PageInfo overrides give the page name, report mode and tag.
 */
package com.tencent.privaza.moment.follow

import android.content.Context
import android.os.Bundle
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.moment.fmmoment.followitem.UserInfo
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode

class FollowListFragment : ListFragment(), PageInfo {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens on every onCreate and goes into the registry's single shared
        // instance, not a per-fragment one.
        DsRegistry.getInstance().registerFactory(UserInfo::class.java, "UserFollowList", UserItemFactory)
    }

    object UserItemFactory : DsItemFactory<UserInfo> {
        override fun create(context: Context, dsBean: UserInfo): FollowUserItem {
            return FollowUserItem(context, dsBean)
        }
    }

    override fun getPageName(): String = "user_follow_list"

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    override fun getPageTag(): String {
        return "01004013"
    }
}
