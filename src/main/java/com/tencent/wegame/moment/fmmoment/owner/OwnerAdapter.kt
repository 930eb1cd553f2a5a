/*
 * Supplies an owner's moment feed to a DsAdapterBase list. bindAdapter creates one MomentContext
 * that all later calls share. loadData fetches through OwnerMomentLoader, builds items with that
 * context's feedListBuilder and returns them through the callback, so bindAdapter must run first.
 * FeedEventListener events either open the comment dialog or are forwarded as feed deletions.
 */
package com.tencent.wegame.moment.fmmoment.owner

import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultListener
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.moment.fmmoment.FeedEventListener
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.OwnerMomentLoader
import com.tencent.wegame.moment.fmmoment.FeedListBuilder
import com.tencent.wegame.moment.fmmoment.helper.CommentDialogOpener
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.SceneCodes
import retrofit2.Call

class OwnerAdapter(private val recyclerView: RecyclerView) :
    MomentAdapter, FeedEventListener {
    private lateinit var momentContext: MomentContext


    override fun onDestroy() {
        // Guarded because onDestroy can arrive before any bindAdapter has set the lateinit
        // context.
        if (::momentContext.isInitialized) {
            momentContext.release()
        }
    }

    override fun bindAdapter(adapter: DsAdapterBase, params: Map<String, Any>) {
        // Unchecked cast: an ownerId that is missing or is not a Long throws here, before anything
        // is stored.
        val ownerId = params["ownerId"] as Long
        if (!::momentContext.isInitialized) {
            momentContext = MomentContext(recyclerView, adapter, this)
            momentContext.setScene(SceneCodes.ownerScene)
            momentContext.setReportScene(FeedCodes.ownerFeed)
            adapter.putContextData(FeedContext.KEY, momentContext)
            adapter.putContextData("ownerId", ownerId)
        } else {
            adapter.putContextData("ownerId", ownerId)
        }
    }

    override fun loadData(
        ctx: DsContext,
        update: Boolean,
        more: Boolean,
        extra: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        val mUserId = NumberParser.parseLong(ctx.getContextData<String>("mUserId"))
        val mGuestId = NumberParser.parseLong(ctx.getContextData<String>("mGuestId"))
        // Passes 0 as the third argument on every call, and hasMore is set false below, so each
        // load yields a single page.
        OwnerMomentLoader.fetchFeed(mUserId, mGuestId, 0, object : ResultListener<FeedData> {
            override fun onSuccess(call: Call<FeedData>, form: FeedData) {
                // Only result codes 0 and 1 count as data. Any other code, for example 5, is
                // reported as code 0 with an empty LoadResult, so the caller gets neither items
                // nor an error.
                if (form.result != 0 && form.result != 1) {
                    callback.onResult(0, "", DataLoader.LoadResult())
                    FrameLogger.MomentLogger.log("OwnerAdapter empty, code = " + form.result)
                    return
                }

                // Reads the lateinit momentContext, which throws if bindAdapter never ran.
                val items = momentContext.feedListBuilder.buildFeedList(form.time_list, form.tran_list)
                val messages = mutableMapOf<Any, String>()
                items.forEach {
                    messages[it] = "MomentBeanScene"
                }

                val result = DataLoader.LoadResult()
                result.items = items
                result.messages = messages
                result.hasMore = false
                result.data = form.next

                callback.onResult(0, "", result)
            }

            override fun onFailure(call: Call<FeedData>, err_code: Int, err_msg: String, error: Throwable) {
                // Forwards the loader's error code and message unchanged, together with an empty
                // LoadResult.
                callback.onResult(err_code, err_msg, DataLoader.LoadResult())
                FrameLogger.MomentLogger.log("OwnerAdapter failed, code = $err_code, msg = $err_msg")
            }
        })
    }

    override fun onEvent(event: String, data: Any?) {
        when (event) {
            "FeedBindView" -> {
                // nothing to do when a feed item is bound
            }
            "MomentCommentClickEvent" -> {
                // Unchecked cast: data must be a Map with a FeedBean under "feedBean", otherwise
                // the casts throw.
                data as Map<String, Any>

                val feedBean = (data["feedBean"] as FeedBean)

                val context = recyclerView.context
                // An owner with no owner_info or no uid is passed to the dialog as "0".
                val mOwnerUid: String = feedBean.owner_info?.uid ?: "0"
                CommentDialogOpener.openCommentDialog(context,
                    feedBean.iid, feedBean.game_id, mOwnerUid, feedBean.comm_num, feedBean.hot_comm_num)
            }

            "MomentRefreshMomentEx" -> {
                // Rebroadcasts the payload on the MomentFeedDelete topic, which
                // MomentEventListener.onFeedDelete hands to FeedAdapterHelper.removeFeedItem.
                EventBus.getInstance().post("MomentFeedDelete", data)
            }
        }
    }
}
