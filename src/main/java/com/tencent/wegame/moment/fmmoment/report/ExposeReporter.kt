/*
 * Batches feed exposure ids, sends them to a server endpoint, and forwards analytics events to the
 * report service. addPendingFeed and flushPending both run on the background executor and hold the
 * shared companion lock while they touch pendingIids and sentIids. A batch goes out once 30
 * distinct ids have collected. flushPending sends whatever remains and forgets what was already
 * sent. sendExpose builds an ExposeParam with the session user id, serializes it and issues a
 * network-only GET through ExposeService.
 */
package com.tencent.wegame.moment.fmmoment.report

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsAdapterBase
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import app.concurrent.ThreadPools
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.util.Properties

class ExposeReporter {

    companion object {
        /**
         * Shared by every instance, so all reporters serialize their set updates and sends against
         * one another.
         */
        val lock = Object()

        /**
         * Forwards the caller's properties unchanged, using the application context.
         */
        fun reportEvent(eventId:String, properties:Properties?) {
            val reportService =
                ServiceManager.getService(ReportServiceProtocol::class.java)
            val context = ContextHolder.getApplicationContext()
            reportService.traceEvent(context, eventId, properties)
        }

        /**
         * Empty or null gameId, iid and reportScene are left out; caller properties are merged
         * last and overwrite any same keys.
         */
        fun reportEventDetail(eventId:String, gameId:String="", iid:String?="", reportScene:String? = "", properties: Properties?=null) {
            val reportService =
                ServiceManager.getService(ReportServiceProtocol::class.java)
            val context = ContextHolder.getApplicationContext()
            val props = Properties()
            if (!TextUtils.isEmpty(gameId)) {
                props.setProperty("gameId", gameId)
            }
            if (!TextUtils.isEmpty(iid)) {
                props.setProperty("iid", iid)
            }
            if (!TextUtils.isEmpty(reportScene)) {
                props.setProperty("report_scene", reportScene)
            }
            if (properties != null) {
                props.putAll(properties)
            }
            reportService
            .traceEvent(context, eventId, props)
        }
    }

    /**
     * Ids seen but not yet sent; cleared whenever a batch goes out or a flush runs.
     */
    private val pendingIids = mutableSetOf<String>()
    /**
     * Ids already sent since the last flush, so a feed is reported at most once per flush cycle.
     */
    private val sentIids = mutableSetOf<String>()

    fun addPendingFeed(bean: FeedBean) {
        ThreadPools.getInstance().getBackgroundExecutor().execute {
            synchronized(lock) {
                // Duplicates within the current cycle are dropped, whether still pending or
                // already sent.
                if (pendingIids.contains(bean.iid) || sentIids.contains(bean.iid)) {
                    return@execute
                }

                pendingIids.add(bean.iid)

                // Below 30 pending ids nothing is sent: ids 1 to 29 wait, and the 30th distinct id
                // sends all 30.
                if (pendingIids.size < 30) {
                    return@execute
                }

                // Copy before clearing, since sendExpose gets this set while pendingIids is reset.
                val feeds = mutableSetOf<String>()
                feeds.addAll(pendingIids)
                sentIids.addAll(feeds)

                pendingIids.clear()

                sendExpose(feeds)
            }
        }
    }

    fun flushPending() {
        ThreadPools.getInstance().getBackgroundExecutor().execute {
            synchronized(lock) {
                val feeds = mutableSetOf<String>()
                feeds.addAll(pendingIids)
                pendingIids.clear()
                // Clearing sentIids starts a new cycle, so ids reported earlier can be reported
                // again after a flush.
                sentIids.clear()
                // Nothing is sent when no ids are pending.
                if (feeds.size > 0) {
                    sendExpose(feeds)
                }
            }
        }
    }

    /**
     * Called from the batching methods while the lock is held; the session user id string is
     * parsed to a Long for the payload.
     */
    fun sendExpose(feedSet: Set<String>) {
        val json = JsonUtils.instance.toJson(ExposeParam().apply {
            uid = NumberParser.parseLong(
                ServiceManager
                    .getService(SessionServiceProtocol::class.java)
                    .userId
            )
            iid_list = feedSet.toList()
        })
        val call = CoreContext
            .getRetrofit(ServiceType.PROFILE2)
            .create(ExposeService::class.java)
            .query(json)
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            ExposeCallback(), Any::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }


    /*** 上报投票卡片流曝光度上报事件*/
    fun reportVoteExposure(adapter: RecyclerView.Adapter<*>?, feedId:Long?, controllerId:Int, voteOrder:Int) {
        val result = adapter as? DsAdapterBase
        // Zero when the adapter is null or not a DsAdapterBase, in which case nothing is reported.
        val voteCount = result?.itemCount ?: 0
        if (voteCount > 0) {
            val userId = NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java).userId)
            // A null feedId is sent as "0", the empty iid is omitted, and controllerId goes out as
            // report_scene.
            Companion.reportEventDetail("02001002", (feedId ?: 0).toString(), "", controllerId.toString(), Properties().apply {
                setProperty("order", voteOrder.toString())
                setProperty("userId", userId.toString())
                setProperty("count", voteCount.toString())
            })
        }
    }
}
