/*
 * Base class for feed cards, providing shared image loading, navigation from intent strings, and
 * reporting of clicks and visible time. getReportProperties builds the layoutType, contentId and
 * gameId set that the click event, the visible-duration event and the video play properties all
 * start from. Item click handlers in subclasses call openIntentString and fall back to their own
 * navigation when it returns false, then call reportClick, as NewsFeedCard does. Each report goes
 * both to RecommendReportManager and to the ReportServiceProtocol trace service.
 */
package com.tencent.wegame.main.feeds.card

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.exposure.listener.VisibleDurationListener
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransform
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.items.BaseItemView
import com.tencent.wegame.main.feeds.collect.CollectHistoryStore
import com.tencent.privaza.main.feeds.detail.protocol.RecommendReportManager
import com.tencent.privaza.main.feeds.detail.protocol.ReportInfoEntity
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.tencent.wegame.main.feeds.entity.OperateAcitiveFeedsEntity
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import java.util.Properties

abstract class BaseFeedCard<T : ParentFeedsEntity>(context: Context, dataEntity: T)
    : BaseItemView<T>(context, dataEntity), VisibleDurationListener {

    /**
     * A null url skips the load entirely, so no placeholder is set either. dontTransform keeps the
     * image as delivered, unlike loadIndexedImage.
     */
    fun loadImage(url: String?, img_view: View) {
        if (url != null) {
            ImageLoader.getLoader(context).asDrawable(url)
                    .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .dontTransform()
                    .into(img_view)
        }
    }

    /**
     * Returns false without navigating when UriNavigator cannot open the built URI. Otherwise an
     * Activity context is handled by OpenSDK and any other context by UriNavigator.open, and the
     * method returns true.
     */
    protected fun openIntent(intent: String): Boolean {
        return if (UriNavigator.canOpen(context, UriNavigator.buildUri(context, intent))) {
            if (context is Activity) {
                OpenSDK.peekInstance().handle(context as Activity, intent)
            } else {
                UriNavigator.open(context, intent)
            }
            true
        } else {
            false
        }
    }

    /** A value the list's host shares with its cards (players, the mute flag, the background). */
    fun getCachedValue(key: String): Any? = getContextData(key)

    /**
     * Returns empty Properties when dataEntity or its baseFeedsInfo is null. Otherwise it sets
     * three string entries, with gameId converted from a number.
     */
    fun getReportProperties(): Properties {
        val properties = Properties()
        dataEntity?.baseFeedsInfo?.run {
            properties.setProperty("layoutType", dataEntity.layoutType)
            properties.setProperty("contentId", this.contentId)
            properties.setProperty("gameId", this.gameId.toString())
        }
        return properties
    }

    protected fun openIntentString(): Boolean {
        val intentString = dataEntity.getIntentString()
        // A null or empty intent string returns false so the caller can navigate another way. This
        // check is what keeps the !! below from failing.
        return if (TextUtils.isEmpty(intentString)) {
            false
        } else {
            openIntent(intentString!!)
        }
    }

    /**
     * Each click is reported twice: once to RecommendReportManager with the strategy and fromPage,
     * and once as a trace event with the report properties plus fromPage. A missing fromPage extra
     * becomes an empty string.
     */
    protected fun reportClick() {
        val baseFeedsInfo = dataEntity.getBaseFeedsInfo()
        RecommendReportManager.reportFeedsView(baseFeedsInfo, dataEntity.getStrategy(), getExtra("fromPage") as String? ?: "")
        val properties = getReportProperties()
        properties.put("fromPage", getExtra("fromPage") as String? ?: "")
        val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportServiceProtocol.traceEvent(ContextHolder.getApplicationContext(), "01003017", properties)
        // Only these four entity types are added to collect history. Other cards still report the
        // click.
        if (dataEntity is NewsFeedsEntity || dataEntity is VideoFeedsEntity
                || dataEntity is ThreeImageFeedsEntity || dataEntity is OperateAcitiveFeedsEntity) {
            CollectHistoryStore.addToHistory(dataEntity)
        }
    }

    /**
     * Works like loadImage, but the image goes through ImageTransform built with the given index
     * instead of being left untransformed.
     */
    fun loadIndexedImage(url: String?, img_view: View, index: Int) {
        if (url != null) {
            ImageLoader.getLoader(context).asDrawable(url)
                    .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .loadAll(ImageTransform(context, index))
                    .into(img_view)
        }
    }

    // Only the game name is shown; the author is not used
    fun bindTitleAndAuthor(textView: TextView, gameName: String, author: String) {
        textView.text = gameName
    }

    override fun onVisibleDuration(position: Int, duration: Long) {
        val list = ArrayList<ReportInfoEntity>()
        val reportInfoEntity = ReportInfoEntity()
        reportInfoEntity.setOperType(1)
        reportInfoEntity.setBaseFeedsInfo(dataEntity.baseFeedsInfo)
        // Integer division truncates to whole seconds. For example, 2500 ms becomes 2 and anything
        // under 1000 ms becomes 0.
        reportInfoEntity.setViewTime((duration / 1000).toInt())
        list.add(reportInfoEntity)
        // The visible time is sent as a one-entry batch here and also as a trace event carrying
        // the card's report properties.
        RecommendReportManager.reportFeedsBatch(list, dataEntity.strategy, getExtra("fromPage") as String? ?: "")
        val properties = getReportProperties()
        properties.put("fromPage", getExtra("fromPage") as String? ?: "")
        val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportServiceProtocol.traceEvent(ContextHolder.getApplicationContext(), "01003016", properties)
    }

    /**
     * Starts from the video play properties and copies every report property over them, so a key
     * present in both ends up with the card's value.
     */
    fun getVideoReportProperties(videoId: String?, gameId: String): Properties {
        val buildPlayProperties = VideoReportUtils.buildPlayProperties(videoId, PlayFrom.feed_list, gameId)
        val reportProperties = getReportProperties()
        reportProperties.stringPropertyNames().forEach {
            buildPlayProperties.setProperty(it, reportProperties.getProperty(it))
        }
        return buildPlayProperties
    }

}
