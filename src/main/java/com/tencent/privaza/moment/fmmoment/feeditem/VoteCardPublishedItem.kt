/*
 * Renders a published vote card and handles voting on it: a title, an expiry line, and up to five
 * option rows, each with a progress bar, border, percentage, count, label and radio. In the feeds
 * scene, a card with more than two options shows only the first two rows plus an expand button
 * until it is expanded; other scenes start expanded. Tapping a row toggles a temporary choice on
 * the bean. The join button applies that choice locally, posts a VoteStateChanged event, reports
 * it and commits it to the server; a nonzero result or a failure runs a rollback. Every handler
 * that changes the bean or expanded then passes this item to setContextData.
 */
package com.tencent.privaza.moment.fmmoment.feeditem

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import app.service.ServiceManager
import app.log2.Logger
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.common.Destroyable
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.setContextData
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.netstate.NetStateUtils as NetworkState
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.R
import com.tencent.privaza.service.business.bean.VoteCardPublishedBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import okhttp3.Request
import retrofit2.Call
import com.tencent.wegame.moment.fmmoment.feeditem.CommitVoteItem
import com.tencent.wegame.moment.fmmoment.feeditem.CommitVoteProtocol
import com.tencent.wegame.moment.fmmoment.feeditem.CommitVoteReq

class VoteCardPublishedItem(context: Context, bean: VoteCardPublishedBean, val scene: String = "lego_scene_feeds") : BaseRecyclerAdapter<VoteCardPublishedBean>(context, bean) {

    /**
     * These four properties look up a context value by key on every access and fall back to 0 or
     * an empty string when it is missing; a value stored under a different type makes the cast
     * throw.
     */
    val gameId: Long
        get() = getContextValue("ctx_game_id") as Long? ?: 0

    val feedId: String
        get() = getContextValue("ctx_feed_id") as String? ?: ""

    val reportScene: Int
        get() = getContextValue("ctx_report_scene") as Int? ?: 0

    val serverNowTimestampInSec: Int
        get() = getContextValue("ctx_server_now_time_stamp_in_sec") as Int? ?: 0

    /**
     * This is false only in the feeds scene. Only the expand button toggles it, and a rebind never
     * resets it, so the choice lasts as long as this item does.
     */
    private var expanded = scene != "lego_scene_feeds"

    override fun getLayoutId(): Int {
        return LayoutRes.layout_vote_card_published
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        super.onBindViewHolder(viewHolder, i)

        // This is set on the bean before expired and expireDurationText are read below.
        bean.serverNowTimestampInSec = serverNowTimestampInSec

        val titleView = viewHolder.findViewById<TextView>(MomentViewIds.title_view)
        // Every newline is removed, so a multi-line title is joined without spaces.
        titleView.text = bean.title.replace("\n".toRegex(), "")

        //投票到期
        val expired = bean.expired

        val expireDescView = viewHolder.findViewById<TextView>(MomentViewIds.expire_desc)
        expireDescView.text = bean.expireDurationText
        // An expiry timestamp of 0 hides the expiry line entirely.
        expireDescView.visibility = if (bean.expiredTimestampInSec == 0) View.GONE else View.VISIBLE

        //投票选项在列表中是否超过2个，并且没有展开更多
        val longOptions = scene == "lego_scene_feeds" && bean.options.size > 2 && !expanded
        //我投票的选项下标，小于0为无
        val supportedOptionIndex = bean.supportedOptionIndex
        //临时选择的投票选项下标，小于0为无
        val supportedOptionIndexTemp = bean.supportedOptionIndexTemp
        //总投票数
        val totalSupportedCount = bean.totalSupportedCount

        // The loop covers the five view-id slots, not the options. Slots past bean.options.size
        // are hidden, and options past the fifth are never shown.
        for (optionIndex in progressViews.indices) {
            //在列表，超过2个选项并且没展开更多
            val hideItemInList = longOptions && optionIndex >= 2
            val visible = !hideItemInList

            //布局中的进度条
            val progressView = viewHolder.findViewById<ProgressBar>(progressViews[optionIndex])
            //布局中的边框
            val progressBorderView = viewHolder.findViewById<View>(progressBorderViews[optionIndex])
            //布局中的投票占比文案
            val supportPercentageView = viewHolder.findViewById<TextView>(supportPercentageViews[optionIndex])
            //布局中的投票数文案
            val supportCountView = viewHolder.findViewById<TextView>(supportCountViews[optionIndex])
            //布局中的投票选项文案
            val optionTextView = viewHolder.findViewById<TextView>(optionTextViews[optionIndex])
            //布局中的单选按钮
            val radioView = viewHolder.findViewById<ImageView>(radioViews[optionIndex])

            if (optionIndex < bean.options.size) {
                val option = bean.options[optionIndex]
                // Integer division rounds down: 1 of 3 votes gives 33, so the shown percentages
                // can add up to less than 100. A total of zero or less gives 0 instead of
                // dividing.
                val percentage = if (totalSupportedCount <= 0) 0 else option.supportedCount * 100 / totalSupportedCount
                progressView.visibility = if (visible) View.VISIBLE else View.GONE
                // Results appear only after expiry or once the user has voted; before that the bar
                // stays empty.
                progressView.progress = if (expired || supportedOptionIndex >= 0) percentage else 0
                // A row can be tapped only while the vote is open and the user has not voted yet.
                progressView.isClickable = !expired && supportedOptionIndex < 0
                progressBorderView.visibility = if (visible) View.VISIBLE else View.GONE
                progressBorderView.isSelected = option.supportedByMeTemp
                supportPercentageView.visibility = if (visible && (expired || supportedOptionIndex >= 0)) View.VISIBLE else View.GONE
                supportPercentageView.text = "$percentage%"
                supportCountView.visibility = if (visible && (expired || supportedOptionIndex >= 0)) View.VISIBLE else View.GONE
                supportCountView.text = AppUtils.getString(R.string.vote_card_num_ticket, option.supportedCount)
                optionTextView.visibility = if (visible) View.VISIBLE else View.GONE
                // The label reads like "1.text", plus the selected-by-me suffix on the option the
                // user voted for, with newlines stripped.
                optionTextView.text = "${optionIndex + 1}.${option.text}${
                if (option.supportedByMe) AppUtils.getString(R.string.vote_card_selected_by_me) else ""}".replace("\n".toRegex(), "")
                // Radios appear only after a temporary choice exists, on an open vote the user has
                // not voted in yet.
                radioView.visibility = if (visible && !expired && supportedOptionIndex < 0 && supportedOptionIndexTemp >= 0) View.VISIBLE else View.GONE
                radioView.isSelected = option.supportedByMeTemp
            } else {
                progressView.visibility = View.GONE
                progressBorderView.visibility = View.GONE
                supportPercentageView.visibility = View.GONE
                supportCountView.visibility = View.GONE
                optionTextView.visibility = View.GONE
                radioView.visibility = View.GONE
            }

            if (progressView.isClickable) {
                progressView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // While the list is collapsed, tapping a row expands it instead of
                        // choosing that option.
                        val expandBtnView = viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view)
                        if (expandBtnView.visibility == View.VISIBLE) {
                            expandBtnView.performClick()
                        } else {
                            if (!bean.expired) {
                                // Tapping the chosen option clears it, and tapping another chooses
                                // it and clears the rest, so at most one option is temporarily
                                // chosen. For example, with option 1 chosen, tapping option 2
                                // leaves only option 2 chosen.
                                bean.options.forEachIndexed { index, option ->
                                    option.supportedByMeTemp = if (index != optionIndex) false else !option.supportedByMeTemp
                                }
                            }
                            setContextData(this@VoteCardPublishedItem)
                        }
                    }
                })
            }
        }

        val joinBtnView = viewHolder.findViewById<TextView>(MomentViewIds.join_btn_view)
        joinBtnView.visibility = if (longOptions) View.GONE else View.VISIBLE
        // After expiry or voting, the button shows the total vote count; otherwise it shows the
        // prompt string.
        joinBtnView.text = if (expired || supportedOptionIndex >= 0) AppUtils.getString(R.string.vote_card_vote_num, totalSupportedCount) else AppUtils.getString(R.string.layout_vote_card_published_4)
        // Enabled only when voting is still possible and an option has been chosen.
        joinBtnView.isEnabled = !expired && supportedOptionIndex < 0 && supportedOptionIndexTemp >= 0

        val expandBtnView = viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view)
        expandBtnView.visibility = if (longOptions) View.VISIBLE else View.GONE

        joinBtnView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A click with no temporary choice does nothing.
                if (bean.supportedOptionIndexTemp < 0) {
                    return
                }
                // If the vote expired after binding, the choice is dropped and the card is
                // refreshed instead of sending anything.
                if (bean.expired) {
                    bean.options[bean.supportedOptionIndexTemp].supportedByMeTemp = false
                    setContextData(this@VoteCardPublishedItem)
                    return
                }

                // When offline, a default toast is shown and the bean is left unchanged.
                if (!NetworkState.isConnected(context)) {
                    ToastUtils.showDefaultToast()
                    return
                }

                // Optimistic update: the vote is counted locally and broadcast before the server
                // answers. A failed commit undoes it through the callback.
                val option = bean.options[bean.supportedOptionIndexTemp]
                option.supportedByMe = true
                option.supportedCount++
                option.supportedByMeTemp = false

                // The event carries the feed id, the changed bean and the bind position i.
                notifyVoteStateChanged(i)

                setContextData(this@VoteCardPublishedItem)

                // This report is sent with the card's own scene; scenes other than detail and
                // feeds send nothing.
                reportVoteExposure(feedId, gameId, reportScene, bean.id, scene)

                // The rollback looks up the option through bean.supportedOptionIndex when it runs,
                // then takes back the mark and the extra count and posts the change again.
                commitVote({
                    val optionTemp = bean.options[bean.supportedOptionIndex]
                    optionTemp.supportedByMe = false
                    optionTemp.supportedCount--
                    notifyVoteStateChanged(i)
                })
            }
        })

        expandBtnView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In the feeds scene, setting this to true makes longOptions false on the next
                // bind, which shows every row and the join button.
                expanded = !expanded
                setContextData(this@VoteCardPublishedItem)
                reportVoteClick(feedId, gameId, reportScene, bean.id, scene)
            }
        })

        // Tapping anywhere on the card expands it while it is collapsed; otherwise the tap does
        // nothing.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val expandBtnView = viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view)
                if (expandBtnView.visibility == View.VISIBLE) {
                    expandBtnView.performClick()
                }
            }
        })
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * The event is posted under the key "VoteStateChanged" so that listeners elsewhere can update
     * the same vote.
     */
    private fun notifyVoteStateChanged(position: Int) {
        EventBus.getDefault().post("VoteStateChanged", mapOf(
                "iid" to feedId,
                "vote" to bean,
                "vote_idx" to position
        ))
    }

    /**
     * The request holds one item with the bean's id and the ids of every option marked
     * supportedByMe, which includes the option just marked by the optimistic update, plus the
     * session user id.
     */
    private fun commitVote(callback: () -> Unit) {
        val logger = Logger("vote", "VoteCardPublishedItem")

        val req = CommitVoteReq()
        req.feedId = feedId
        val item = CommitVoteItem()
        item.id = bean.id
        val list = bean.options.filter {
            it.supportedByMe
        }.map {
            it.id
        }
        item.optionIdList = list
        req.items = listOf(item)
        req.userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        logger.info("[commitVote] req=${CoreContext.getGson().toJson(req)}")
        val call: Call<CacheResult> = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(CommitVoteProtocol::class.java)
                .req(req)
        val resultListener = object : ResultListener<CacheResult> {
            override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                // Once the context is destroyed, the result is ignored completely: nothing is
                // logged or rolled back.
                if ((context as? Destroyable)?.alreadyDestroyed() == true) return

                // A result of 0 is success; it is only logged, and the optimistic state stays.
                if (response.result == 0) {
                    logger.info("[commitVote] [onResponse] errorCode=${response.result}, errorMsg=${response.errmsg}")
                } else {
                    logger.error("[commitVote] [onResponse] errorCode=${response.result}, errorMsg=${response.errmsg}")

                    // Any nonzero result rolls back the local vote. Result 10000 also shows a
                    // toast.
                    if (response.result == 10000) {
                        ToastUtils.showToast(AppUtils.getString(R.string.vote_card_published_item))
                    }
                    callback()
                    setContextData(this@VoteCardPublishedItem)
                }
            }

            override fun onFailure(call: Call<CacheResult>, errorCode: Int, errorMsg: String, throwable: Throwable) {
                if ((context as? Destroyable)?.alreadyDestroyed() == true) return

                logger.error("[commitVote] [onFailure] $errorCode($errorMsg)")
                // A transport failure rolls back the local vote the same way as a nonzero result.
                callback()
                setContextData(this@VoteCardPublishedItem)
            }
        }
        val request: Request = call.request()
        // NetworkOnly makes every commit go to the network; the cache key is built from the
        // request with an empty extra part.
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, resultListener, CacheResult::class.java,
                RetrofitCacheHttp.buildCacheKey(request, ""))
    }

    companion object {

        /**
         * These are six parallel arrays of view ids, one entry per option slot. The bind loop
         * indexes all of them by progressViews.indices, so they must keep the same length.
         */
        private val progressViews = arrayOf(
                MomentViewIds.option_bar_0_progress_view,
                MomentViewIds.option_bar_1_progress_view,
                MomentViewIds.option_bar_2_progress_view,
                MomentViewIds.option_bar_3_progress_view,
                MomentViewIds.option_bar_4_progress_view)

        private val progressBorderViews = arrayOf(
                MomentViewIds.option_bar_0_progress_border_view,
                MomentViewIds.option_bar_1_progress_border_view,
                MomentViewIds.option_bar_2_progress_border_view,
                MomentViewIds.option_bar_3_progress_border_view,
                MomentViewIds.option_bar_4_progress_border_view)

        private val supportPercentageViews = arrayOf(
                MomentViewIds.option_bar_0_support_percentage_view,
                MomentViewIds.option_bar_1_support_percentage_view,
                MomentViewIds.option_bar_2_support_percentage_view,
                MomentViewIds.option_bar_3_support_percentage_view,
                MomentViewIds.option_bar_4_support_percentage_view)

        private val supportCountViews = arrayOf(
                MomentViewIds.option_bar_0_support_count_view,
                MomentViewIds.option_bar_1_support_count_view,
                MomentViewIds.option_bar_2_support_count_view,
                MomentViewIds.option_bar_3_support_count_view,
                MomentViewIds.option_bar_4_support_count_view)

        private val optionTextViews = arrayOf(
                MomentViewIds.option_bar_0_text_view,
                MomentViewIds.option_bar_1_text_view,
                MomentViewIds.option_bar_2_text_view,
                MomentViewIds.option_bar_3_text_view,
                MomentViewIds.option_bar_4_text_view)

        private val radioViews = arrayOf(
                MomentViewIds.option_bar_0_radio_view,
                MomentViewIds.option_bar_1_radio_view,
                MomentViewIds.option_bar_2_radio_view,
                MomentViewIds.option_bar_3_radio_view,
                MomentViewIds.option_bar_4_radio_view)
    }
}
