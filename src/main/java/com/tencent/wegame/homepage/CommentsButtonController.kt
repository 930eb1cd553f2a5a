/*
 * Drives a like button that updates before the server answers and reverts if the request fails.
 * onContextAttached inflates the layout, wires the click handler and seeds the content id, count
 * and liked state from args. A click from a logged-in user runs sendPraise. sendPraise adjusts
 * praiseCount through updateLikeCount, flips the button's activated flag and sends the request. On
 * failure, the callback undoes both changes. pause() renders praiseCount and must run after every
 * change to it. Subclasses must override getFeedSourceType.
 */
package com.tencent.wegame.homepage

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gta.free.cheats.mod.R
import com.tencent.privaza.ViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.core.report.EventReporter
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.LoginChecker
import com.tencent.wegame.service.business.FeedSourceConfig
import app.viewcontroller.ViewController
import app.log2.Logger
import app.cache.CacheRequest
import app.cache.RequestCallback
import retrofit2.Call
import retrofit2.Response

open class CommentsButtonController : ViewController() {

    private var contentId = ""

    /**
     * Needs contentView, so it runs only after inflateContent. Logged-out users are sent to login
     * and nothing changes.
     */
    private fun create() {
        val praise_layout = contentView.findViewById<ConstraintLayout>(ViewIds.praise_layout)
        praise_layout.setOnClickListener {
            if (LoginChecker.isLoggedIn()) {
                sendPraise()
                val dislike = contentView.findViewById<ImageButton>(ViewIds.dislike_id)
                when (dislike.isActivated) {
                    true -> {

                    }
                    false -> {
                    }
                }
            } else {
                LoginChecker.requireLogin(context)
            }
        }
    }

    /**
     * The button's activated flag is the liked state. Example: count 5, not liked gives optype 1,
     * count 6 and the button activated. An already-liked button sends optype 2 and the count drops
     * by one.
     */
    private fun sendPraise() {
        var actionType = false
        val praise = contentView.findViewById<ImageButton>(ViewIds.praise_id)
        actionType = praise.isActivated
        val param = PraiseParam()
        param.iid = contentId
        param.optype = if (actionType == false) {
            1
        } else {
            2
        }

        // Update the count before the request completes
        updateLikeCount(!actionType)
        // The request goes to the PROFILE service's Retrofit instance, and CacheRequest delivers
        // the result to the callback below.
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(RequestPraiseService::class.java)
            .praise(param)
        CacheRequest.request(call, object : RequestCallback<PraiseResponse> {
            override fun onSuccess(call: Call<PraiseResponse>, response: Response<PraiseResponse>) {
                // On success the body is not used and only the service result is reported.
                val body = response.body()
                body?.result
                ReportUtils.reportServiceResult("RequestPraiseService", true)
            }

            override fun onFailure(call: Call<PraiseResponse>, error: Throwable) {
                Inner_logger.log("  onFailure  >> failure ")
                // actionType is still the state from before the click, so the toast shown depends
                // on whether the failed action was an unlike or a like.
                if (actionType) {
                    ToastUtils.showToast(
                        getActivity(),
                        AppUtils.getString(R.string.share_base_view_controller_1)
                    )
                } else {
                    ToastUtils.showToast(
                        getActivity(),
                        AppUtils.getString(R.string.share_base_view_controller_2)
                    )
                }
                // Undoes the optimistic change: the flag toggled after the request was sent is
                // toggled back, and the count moves opposite to updateLikeCount.
                val dislike = contentView.findViewById<ImageButton>(ViewIds.praise_id)
                dislike.setActivated(!contentView.findViewById<ImageButton>(ViewIds.praise_id).isActivated)
                if (actionType) praiseCount++ else praiseCount--
                pause()
                ReportUtils.reportServiceResult("RequestPraiseService", false)
            }
        })
        // This toggle runs right after the request is handed off, so the failure callback above
        // can rely on the flag already being flipped.
        contentView.findViewById<ImageButton>(ViewIds.praise_id)
            .setActivated(
                !contentView.findViewById<ImageButton>(ViewIds.praise_id)
                    .isActivated
            )
    }

    private var praiseCount = 0

    /**
     * A count of exactly 0 shows a placeholder string instead of a number, and any other value,
     * negative included, is formatted into great_num.
     */
    private fun pause() {
        if (praiseCount == 0) {
            contentView.findViewById<TextView>(ViewIds.praise_number)
                .text = AppUtils.getString(R.string.share_base_view_controller)
        } else {
            contentView.findViewById<TextView>(ViewIds.praise_number)
                .text = AppUtils.getString(R.string.great_num, praiseCount)
        }
    }

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(R.layout.item_comments_button)
        create()
        // The page hands the content's id, its like count and can_great (0: this user has liked it already).
        args?.takeIf { it.size >= 3 }?.let {
            contentId = it[0] as String
            praiseCount = it[1] as Int
            contentView.findViewById<ImageButton>(ViewIds.praise_id).isActivated = it[2] == 0
            pause()
        }
    }

    private val Inner_logger = Logger("MainActivity", "CommentsButtonViewController")

    /**
     * Only a like is tracked as an event, with the content id and the feed source name. An unlike
     * just lowers the count.
     */
    private fun updateLikeCount(like: Boolean) {
        if (like == true) {
            praiseCount++
            pause()
            EventReporter.trackEvent(
                UserEventIds.infopage_detail.like,
                "content_id" to contentId, "type" to getFeedSourceType().name
            )
        } else {
            praiseCount--
            pause()
        }
    }

    /**
     * The base version throws, so a subclass that does not override it fails on the first like.
     */
    open fun getFeedSourceType(): FeedSourceConfig.FeedSourceType {
        throw NullPointerException();
    }
}
