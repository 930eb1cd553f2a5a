/*
 * Builds the page descriptors for a game's feed tabs. Each tab is a FragmentPageMetaData made of a
 * route, a title, a fragment class and a bundle built from a DataSourceConfig. The config's scene
 * arguments carry the game id, the feed choices and a report scene, and every config uses the same
 * refresh-list layout. The three functions do not depend on each other. Each returns an empty list
 * when its input holds nothing it can use.
 */
package com.tencent.privaza.moment.helper

import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.community.protocol.TabData
import com.tencent.privaza.moment.community.protocol.TabInfoData
import com.tencent.privaza.moment.createArgs
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.MomentFeedFragment
import com.tencent.wegame.moment.fmmoment.MomentFeedType
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.reportScene
import com.tencent.wegame.service.business.SceneCodes
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import org.jetbrains.anko.bundleOf

object FeedTabs {
    // 普通
    fun createGeneralTab(gameId: Long): List<TabPageMetaData> {
        val title = AppUtils.getString(MomentResourceIds.post_txt)
        val datasourceConfig = DataSourceConfig.Builder(createArgs(SceneCodes.gameFeedScene,
                bundleOf("gameId" to gameId
                        , "feedOrder" to MomentFeedType.GENERAL.code
                        , reportScene to FeedCodes.generalFeed)))
                .setLayoutResId(LayoutRes.fragment_delegate_refresh_list)
                .build()

        return listOf(
                FragmentPageMetaData("/general", title, GameMomentFragment::class.java, datasourceConfig.toBundle())

        )
    }

    // 精华
    fun createInfoTabs(gameId: Long, types:MutableList<TabInfoData>?): List<TabPageMetaData> {
        // Maps each entry by its type. Type 1 becomes an /elite GameMomentFragment tab with the
        // elite feed order, type 2 becomes a /devep MomentFeedFragment tab with no feedOrder
        // argument, and any other type is skipped. Titles come from each entry's name and list
        // order is kept, so types [1, 3, 2] give the elite tab and then the /devep tab. A null or
        // empty list gives an empty result.
        val result = mutableListOf<TabPageMetaData>()

        if ((types?.size?:0)>0) {
            types?.forEach {
                if (it.type==1) {
                    result.add(FragmentPageMetaData("/elite", it.name, GameMomentFragment::class.java,
                            DataSourceConfig.Builder(createArgs(SceneCodes.eliteFeedScene, bundleOf("gameId" to gameId, "feedOrder" to MomentFeedType.ELITE.code, reportScene to FeedCodes.eliteFeed))).setLayoutResId(LayoutRes.fragment_delegate_refresh_list).build().toBundle()))
                } else if (it.type==2) {
                    result.add(FragmentPageMetaData("/devep", it.name, MomentFeedFragment::class.java,
                            DataSourceConfig.Builder(createArgs(SceneCodes.devFeedScene, bundleOf("gameId" to gameId, reportScene to FeedCodes.devFeed))).setLayoutResId(LayoutRes.fragment_delegate_refresh_list).build().toBundle()))
                }
            }

        }

        return result

    }

    /**
     * Reads only the first TabData. Each of its cate_info entries becomes a GameMomentFragment tab
     * whose route and tagid are the entry's game_category and whose title is its category_name,
     * with isTagFeed set to true. The gameId in each bundle is parsed by NumberParser from that
     * first TabData's gameid string.
     */
    fun createCategoryTabs(gameId:Long, cates:MutableList<TabData>?): List<TabPageMetaData> {
        val result = mutableListOf<TabPageMetaData>()

        if ((cates?.size?:0)>0) {
            // A null list, an empty list or a null cate_info in the first entry all give an empty
            // result.
            cates?.get(0)?.apply {
                cate_info?.let {
                    cate_info?.forEach {
                        result.add(FragmentPageMetaData(it.game_category, it.category_name, GameMomentFragment::class.java,
                                DataSourceConfig.Builder(createArgs(SceneCodes.gameFeedScene, bundleOf("gameId" to NumberParser.parseLong(gameid), "tagid" to it.game_category, "isTagFeed" to true, reportScene to FeedCodes.tagFeed)))
                                        .setLayoutResId(LayoutRes.fragment_delegate_refresh_list).build().toBundle()))
                    }
                }
            }

        }

        return result
    }


}
