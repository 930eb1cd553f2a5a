/*
 * Sets up the feeds module at startup. onInit first runs registerFeedTypes, which tells JSON
 * parsing through CoreContext which ParentFeedsEntity subclass to build for each
 * feed_base.content_type value and registers the feed card and binder classes with the shared
 * ViewItemBuilder. It then makes FeedsServiceProtocolImpl available through ServiceManager, so the
 * parsing rules and view items are registered before the service is published.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.main.feeds.card.ActiveFeedItem
import com.tencent.wegame.main.feeds.card.BannerFeedItem
import com.tencent.wegame.main.feeds.card.BigVideoViewItem
import com.tencent.wegame.main.feeds.card.LiveFeedsItem
import com.tencent.wegame.main.feeds.card.NewsFeedCard
import com.tencent.wegame.main.feeds.card.NewsFeedItem
import com.tencent.wegame.main.feeds.card.NewsFeedItem2
import com.tencent.wegame.main.feeds.card.ThreeImageFeedItem
import com.tencent.wegame.main.feeds.card.TopicFeedsViewItem
import com.tencent.wegame.main.feeds.card.VideoFeedItem
import com.tencent.wegame.main.feeds.card.VideoFeedItem2
import com.tencent.wegame.main.feeds.card.WeeklyReportViewItem
import com.tencent.wegame.main.feeds.activefeeds.TopicTagBinder
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.wegame.main.feeds.entity.LiveFeedsEntity
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.tencent.wegame.main.feeds.entity.OperateAcitiveFeedsEntity
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity
import com.tencent.wegame.main.feeds.entity.TopicFeedsEntity
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.main.feeds.entity.WeeklyReportEntity
import com.tencent.privaza.items.ViewItemBuilder
import com.tencent.wegame.service.business.FeedsServiceProtocol
import com.tencent.wegame.service.business.bean.ParentFeedsEntity

class MainFeedsModule : ComponentInitializer {

    /**
     * Called only from onInit.
     */
    private fun registerFeedTypes() {
        // The mapping picks the subclass by the value found at path feed_base.content_type; each
        // addMapping key is a FeedsContentType code turned into a string, so a feed whose content
        // type equals the ArticalNews code parses as NewsFeedsEntity.
        val settings = EntityTypeMapping.create(ParentFeedsEntity::class.java, "feed_base.content_type")
        settings.addMapping(NewsFeedsEntity::class.java, FeedsContentType.ArticalNews.code().toString())
        settings.addMapping(VideoFeedsEntity::class.java, FeedsContentType.VideoNews.code().toString())
        settings.addMapping(OperateAcitiveFeedsEntity::class.java, FeedsContentType.OpActivity.code().toString())
        settings.addMapping(LiveFeedsEntity::class.java, FeedsContentType.LiveChannel.code().toString())
        settings.addMapping(WeeklyReportEntity::class.java, FeedsContentType.WeeklyReport.code().toString())
        settings.addMapping(TopicFeedsEntity::class.java, FeedsContentType.TopicType.code().toString())
        // Hands the settings object to CoreContext as a type adapter factory for its JSON parsing.
        CoreContext.registerTypeAdapterFactory(settings)

        // Each registerType adds one class to the single instance held by
        // ViewItemBuilder.Builder.Holder; twelve classes are registered in this run and one more
        // below.
        ViewItemBuilder.Builder.Holder.instance.registerType(BigVideoViewItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(NewsFeedItem2::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(VideoFeedItem2::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(NewsFeedCard::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(ActiveFeedItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(LiveFeedsItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(WeeklyReportViewItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(TopicFeedsViewItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(TopicTagBinder::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(NewsFeedItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(VideoFeedItem::class.java)
        ViewItemBuilder.Builder.Holder.instance.registerType(BannerFeedItem::class.java)
        // Adds a seventh mapping, for ThreeImageFeedsEntity, to the same settings object already
        // passed to CoreContext above.
        settings.addMapping(ThreeImageFeedsEntity::class.java, FeedsContentType.ThreeImageType.code().toString())
        ViewItemBuilder.Builder.Holder.instance.registerType(ThreeImageFeedItem::class.java)
    }

    /**
     * The context argument is not used, so a null context is accepted.
     */
    override fun onInit(context: Context?) {
        registerFeedTypes()
        ServiceManager.getInstance().registerService(FeedsServiceProtocol::class.java, FeedsServiceProtocolImpl())
    }

}
