package com.tencent.wegame.moment.fmmoment.sections

import app.service.ServiceManager
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

/**
 * What the feed sections read from the app rather than from their list: the signed-in user, the
 * screen and content widths, the span builder for their texts, the app's event bus and the feed's
 * inline video (which feed plays it; released before the short-video list opens, which resumes the
 * player service when it closes).
 */
internal object MomentUtils {

    private val spanBuilder by lazy { FeedSpanBuilder(AppUtils.getAppContext()) }

    fun currentUserId(): Long =
        NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java).ticketText)

    fun screenWidth(): Int = DisplayUtil.getScreenWidth().toInt()

    /** The width a feed's content gets: the screen less the feed's padding on both sides. */
    fun contentWidth(): Int = screenWidth() - GlobalMoment.feedPadding * 2

    fun spanBuilder(): FeedSpanBuilder = spanBuilder

    fun defaultSpanner(): FeedSpanBuilder = spanBuilder

    /** The feed whose inline video plays, its mute button showing. */
    var playingIid: String? = null

    fun mutedIid(): String? = playingIid

    fun releaseAutoPlay() {
        ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.pause()
    }

    fun prepareShortVideoList() = releaseAutoPlay()

    /** The player a video section's reports name. */
    fun videoReportType(): PlayerType2 = PlayerType2.TVK

    fun youtubeReportType(): PlayerType2 = PlayerType2.YOUTUBE

    fun eventBus(): EventBus = EventBus.getInstance()
}
