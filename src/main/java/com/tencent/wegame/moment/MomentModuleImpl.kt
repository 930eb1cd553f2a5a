/*
 * Registers the moment module's three services with ServiceManager. It then binds bean classes,
 * optionally per scene name, to factories that turn each bean into a list item. After onInit,
 * DsRegistry holds these factories keyed by bean class and scene string, and each factory's create
 * receives a Context and a bean. The feed scenes share createFeedItem, which always yields a
 * FeedViewItem. The private singleton factories choose an item type from the bean's runtime
 * subtype or from a type code, and some of them return null when the bean matches none of their
 * known subtypes.
 */
package com.tencent.wegame.moment

import android.content.Context
import com.tencent.wegame.framework.moment.FeedAdapter
import com.tencent.privaza.main.moment_api.MomentProcotol
import com.tencent.wegame.moment.community.GameButtonItem
import com.tencent.privaza.moment.community.protocol.BannerBean
import com.tencent.privaza.moment.community.protocol.BigEventBean
import com.tencent.privaza.moment.community.protocol.MatchInfo
import com.tencent.privaza.moment.community.protocol.MemberBean
import com.tencent.privaza.moment.community.protocol.MemberComBean
import com.tencent.privaza.moment.community.protocol.MemberGroupBean
import com.tencent.wegame.moment.community.item.BigEventItem
import com.tencent.wegame.moment.community.item.MatchItem
import com.tencent.wegame.moment.community.item.MemberGroupItem
import com.tencent.wegame.moment.community.item.MemberItem
import com.tencent.wegame.moment.community.item.RoomBannerItem
import com.tencent.wegame.moment.community.item.RoomCardItem
import com.tencent.wegame.moment.community.item.RoomGroupItem
import com.tencent.wegame.moment.community.item.RoomMessageItem
import com.tencent.wegame.moment.fmmoment.feeditem.FeedViewItem
import com.tencent.wegame.moment.fmmoment.feeditem.SingleArticleItem
import com.tencent.wegame.moment.fmmoment.feeditem.SingleImageItem
import com.tencent.privaza.moment.fmmoment.feeditem.VoteCardPublishedItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowMoreItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowPriorItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowTextItem
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.privaza.moment.models.GameTab
import com.tencent.privaza.moment.models.RoomBean
import com.tencent.privaza.moment.models.RoomComBean
import com.tencent.privaza.moment.models.RoomGroupBean
import com.tencent.wegame.moment.views.OptionWrapper
import com.tencent.wegame.moment.views.OrderSelectorItem
import com.tencent.wegame.service.business.MomentMenuServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.privaza.service.business.bean.VoteCardPublishedBean
import com.tencent.wg.im.message.entity.SuperMessage
import foundation.runtime.tools.base.log.LogUtil as Log
import app.init.ComponentInitializer
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry

/**
 * onInit runs through the component initializer hook. The FeedBean lambdas call createFeedItem on
 * this instance, so the registry keeps a reference to it for as long as those factories stay
 * registered.
 */
class MomentModuleImpl : ComponentInitializer {
    companion object {
        private val logger = Log.Logger("Moment", "MomentModuleImpl")
    }

    override fun onInit(application: Context) {
        // Each service is keyed by its protocol interface, so other modules reach these
        // implementations through that interface. MomentProcotol maps to MomentService, which is a
        // different class from MomentModuleService.
        ServiceManager.getInstance().registerService(MomentServiceProtocol::class.java, MomentModuleService())
        ServiceManager.getInstance().registerService(MomentMenuServiceProtocol::class.java, MomentMenuService())
        ServiceManager.getInstance().registerService(MomentProcotol::class.java, MomentService())

        // In the default feed scene, every FeedBean becomes a FeedViewItem, whatever its subtype.
        DsRegistry.getInstance().register(
                FeedBean::class.java, "MomentBeanScene",
                DsItemFactory<FeedBean> { context, bean -> createFeedItem(context, bean) })

        DsRegistry.getInstance().register(FeedBean::class.java, "MomentTopBeanScene", DsItemFactory { context, item ->
            if (item.isTopFeed) {
                return@DsItemFactory createFeedItem(context, item)
            } else {
                return@DsItemFactory createFeedItem(context, item)
            }
        })

        // The checks run in order, and a forwarded feed takes the first branch. A forwarded
        // FeedImageBean therefore yields FeedViewItem, while a non-forwarded one yields
        // SingleImageItem. A feed that is neither an image nor an article also falls back to
        // FeedViewItem.
        DsRegistry.getInstance().register(FeedBean::class.java, "MomentSingleScene", DsItemFactory { context, item ->
            if (item.isForward) {
                return@DsItemFactory createFeedItem(context, item)
            }
            if (item is FeedImageBean) {
                return@DsItemFactory SingleImageItem(context, item)
            }
            if (item is FeedArticleBean) {
                return@DsItemFactory SingleArticleItem(context, item)
            }
            return@DsItemFactory createFeedItem(context, item)
        })

        // The FollowBean factory chooses its item from the bean's numeric type rather than its
        // class.
        DsRegistry.getInstance().register(FollowBean::class.java, "FollowRecommendBeanScene", FollowRecommendSceneFactory)

        // VoteCardPublishedBean is registered three times. The two scene-specific factories pass
        // the same scene string they are registered under into the item. The third is registered
        // with no scene name and uses the item constructor that takes no scene.
        DsRegistry.getInstance().register(VoteCardPublishedBean::class.java, "lego_scene_detail", VoteCardDetailSceneFactory)
        DsRegistry.getInstance().register(VoteCardPublishedBean::class.java, "lego_scene_feeds", VoteCardFeedsSceneFactory)
        DsRegistry.getInstance().register(VoteCardPublishedBean::class.java, VoteCardSceneFactory)

        // These three bean classes are registered without a scene name, each mapped to a single
        // factory.
        DsRegistry.getInstance().register(OptionWrapper::class.java, ViewSceneFactory)
        DsRegistry.getInstance().register(GameTab::class.java, GameTabSceneFactory)
        DsRegistry.getInstance().register(BannerBean::class.java, BannerSceneFactory)

        // RoomBean is reachable in two scenes. Under RoomBanner it becomes a RoomBannerItem, while
        // in RoomList a RoomBean arriving as a RoomComBean becomes a RoomCardItem, so the scene
        // string decides the item for the same data. SuperMessage shares the RoomBanner scene name
        // but is keyed by its own class.
        DsRegistry.getInstance().register(RoomBean::class.java, "RoomBanner", RoomBannerSceneFactory)
        DsRegistry.getInstance().register(SuperMessage::class.java, "RoomBanner", SuperMessageSceneFactory)
        DsRegistry.getInstance().register(RoomComBean::class.java, "RoomList", RoomListSceneFactory)
        DsRegistry.getInstance().register(MemberComBean::class.java, MemberListSceneFactory)
    }

    /**
     * The three FeedBean scenes share this method. Its return type is the FeedAdapter interface,
     * so callers never depend on FeedViewItem directly.
     */
    fun createFeedItem(context: Context, feed: FeedBean): FeedAdapter<FeedBean> {
        return FeedViewItem(context, feed)
    }

    private object GameTabSceneFactory : DsItemFactory<GameTab> {
        override fun create(context: Context, bean: GameTab): DsItem {
            return GameButtonItem(context, bean)
        }
    }

    /**
     * The factory dispatches on the runtime subtype. A BannerBean that is neither a BigEventBean
     * nor a MatchInfo gets null, so no item is built for it here.
     */
    private object BannerSceneFactory : DsItemFactory<BannerBean> {
        override fun create(context: Context, bean: BannerBean): DsItem? {
            if (bean is BigEventBean) {
                return BigEventItem(context, bean)
            } else if (bean is MatchInfo) {
                return MatchItem(context, bean)
            }
            return null
        }
    }

    private object RoomBannerSceneFactory : DsItemFactory<RoomBean> {
        override fun create(context: Context, bean: RoomBean): DsItem {
            return RoomBannerItem(context, bean)
        }
    }

    private object SuperMessageSceneFactory : DsItemFactory<SuperMessage> {
        override fun create(context: Context, message: SuperMessage): DsItem {
            return RoomMessageItem(context, message)
        }
    }

    /**
     * In the mixed room list, RoomBean rows become cards and RoomGroupBean rows become group
     * headers. Any other RoomComBean subtype gets null.
     */
    private object RoomListSceneFactory : DsItemFactory<RoomComBean> {
        override fun create(context: Context, bean: RoomComBean): DsItem? {
            if (bean is RoomBean) {
                return RoomCardItem(context, bean)
            } else if (bean is RoomGroupBean) {
                return RoomGroupItem(context, bean)
            }
            return null
        }
    }

    /**
     * The member list uses the same pattern: MemberBean gives a MemberItem, MemberGroupBean gives
     * a MemberGroupItem, and any other MemberComBean subtype gets null.
     */
    private object MemberListSceneFactory : DsItemFactory<MemberComBean> {
        override fun create(context: Context, bean: MemberComBean): DsItem? {
            if (bean is MemberBean) {
                return MemberItem(context, bean)
            } else if (bean is MemberGroupBean) {
                return MemberGroupItem(context, bean)
            }
            return null
        }
    }

    /**
     * Type 1 gives FollowPriorItem and type 2 gives FollowMoreItem. Type 3 and any other value,
     * for example 0 or 7, fall through to FollowTextItem, so an unrecognised type still produces
     * an item and never null.
     */
    private object FollowRecommendSceneFactory : DsItemFactory<FollowBean> {
        override fun create(context: Context, bean: FollowBean): DsItem {
            return when (bean.type) {
                1 -> FollowPriorItem(context, bean)
                2 -> FollowMoreItem(context, bean)
                3 -> FollowTextItem(context, bean)
                else -> FollowTextItem(context, bean)
            }
        }
    }

    private object VoteCardDetailSceneFactory : DsItemFactory<VoteCardPublishedBean> {
        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean, "lego_scene_detail")
        }
    }

    private object VoteCardFeedsSceneFactory : DsItemFactory<VoteCardPublishedBean> {
        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean, "lego_scene_feeds")
        }
    }

    /**
     * This factory is registered without a scene name, so the item is built without a scene
     * string.
     */
    private object VoteCardSceneFactory : DsItemFactory<VoteCardPublishedBean> {
        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean)
        }
    }

    /**
     * Every OptionWrapper becomes an OrderSelectorItem, regardless of its contents.
     */
    private object ViewSceneFactory : DsItemFactory<OptionWrapper> {
        override fun create(context: Context, bean: OptionWrapper): OrderSelectorItem {
            return OrderSelectorItem(context, bean)
        }
    }
}
