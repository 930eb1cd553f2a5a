/*
 * Reacts to a finished share-panel action on a feed item by routing on business type. A successful
 * type 1 asks the host to refresh, and a successful type 2 sends a pinned event carrying the feed.
 * A successful type 3 or 4 posts a delete on EventBus, keyed by the feed's iid. Other types do
 * nothing.
 */
package com.tencent.privaza.moment.fmmoment.helper

import com.tencent.wegame.common.share.ShareType
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.helper.ShareListener

class FeedEventHandler(private val host: MomentContext?, private val feed: FeedBean) :
        ShareListener {
    override fun onShare(shareType: ShareType, success: Boolean, isH5: Boolean) {
        // Without a host nothing happens at all, not even the type 3 report.
        if (host == null) return
        when (shareType) {
            ShareType.BUSS_DEFINE_1 -> {
                if (success) {
                    host.host.onEvent("MomentRefreshMomentEx", null)
                }
            }
            ShareType.BUSS_DEFINE_2 -> {
                if (success) {
                    host.host.onEvent("MomentPinedEvent", feed)
                }
            }
            ShareType.BUSS_DEFINE_3 -> {
                if (success) {
                    EventBus.getInstance()
                            .post("MomentFeedDelete", mapOf("iid" to feed.iid))
                }
                // Reported for type 3 whether or not the action succeeded, with game id and scene
                // passed as strings.
                ExposeReporter.reportEventDetail(
                        "02002033",
                        "${feed.game_id}",
                        feed.iid,
                        "${host.getScene()}"
                )
            }
            ShareType.BUSS_DEFINE_4 -> {
                if (success) {
                    EventBus.getInstance()
                            .post("MomentFeedDelete", mapOf("iid" to feed.iid))
                }
            }
            else -> {
            }
        }
    }
}
