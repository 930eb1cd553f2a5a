/*
 * Registers the game topic module's pieces when the component starts: the Gson adapter factory for
 * tab beans, the list item factory that turns banner beans into list items, and the implementation
 * class for GameTopicProtocol. It also switches off debug mode on the two debug views.
 */
package com.tencent.wegame.gametopic

import android.content.Context
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.gametopic.card.FeesAdsItem
import com.tencent.wegame.gametopic.card.TopicBannerItem
import com.tencent.wegame.gametopic.protocol.BaseBanner
import com.tencent.wegame.gametopic.protocol.FeesAdsBanner
import com.tencent.wegame.gametopic.protocol.TopicBanner
import com.tencent.wegame.gametopic.protocol.TopicTabBaseBean
import com.tencent.privaza.gametopic.view.DebugFrameLayout
import com.tencent.wegame.gametopic.view.DebugNestedScrollView

class GameTopicModule : ComponentInitializer {
    override fun onInit(context: Context) {

        CoreContext.registerTypeAdapterFactory(TopicTabBaseBean.gsonTypeAdapterFactory)

        DebugFrameLayout.setDebugEnabled(false)
        DebugNestedScrollView.debugEnabled = false

        // TopicBanner and FeesAdsBanner each get their own item type; any other BaseBanner subtype
        // yields null.
        DsRegistry.getInstance().register(BaseBanner::class.java, DsItemFactory<BaseBanner> { ctx, banner ->
            when (banner) {
                is TopicBanner -> TopicBannerItem(ctx, banner)
                is FeesAdsBanner -> FeesAdsItem(ctx, banner)
                else -> null
            }
        })
        ServiceManager.getInstance().registerServiceClass(GameTopicProtocol::class.java, GameTopicProtocolImpl::class.java)
    }

    companion object
}
