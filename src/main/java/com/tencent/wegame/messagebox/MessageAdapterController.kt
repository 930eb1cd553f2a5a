/*
 * Drives a paged notification list shown in a RecyclerView. Two flow nodes request either the
 * first page or the next page from a POST endpoint. Each successful reply is filtered, added to a
 * newest-first sorted set capped at 500, saved to a per-user disk cache and pushed to the adapter.
 * A handler receives the cached list that MessageSyncTask loads; that list is merged into what is
 * shown and stands in when the first network page is empty or fails. onContextAttached must run
 * before any request, because the collections it creates are dereferenced with !!.
 */
package com.tencent.wegame.messagebox

import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.list.merge.ChildNode
import app.flow.node.FalseDefaultNode
import app.flow.node.TrueDefaultNode
import app.log2.Logger
import com.github.redpointtree.RedPointManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.cache.MessageSyncTask
import com.tencent.privaza.core.report.EventReporter
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.bean.MsgItem
import com.tencent.wegame.messagebox.conversation.helper.MessageItemBinder
import com.tencent.wegame.messagebox.model.MsgListParam
import java.io.Serializable
import java.util.HashSet
import java.util.TreeSet
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Acts as the list controller: the adapter it returns from getHost shows sortedMsgs, and the
 * outcome of each query is reported back to whichever node is busy.
 */
class MessageAdapterController : ChildNode() {
    companion object {
        private val logger = Logger.TagLogger("MessageAdapterController", "MessageAdapterController")
    }

    /**
     * Set only through requestIfNoCache; when true, the handler shows the cache and reports
     * success to the busy node once the cache arrives.
     */
    var requestPending: Boolean = false
    /**
     * Becomes true once the handler has received a cache result, even an empty one;
     * persistMessages saves nothing before that.
     */
    var fromCache: Boolean = false
    /**
     * Null means no cache is in memory or the cache was empty; requestIfNoCache starts a disk load
     * only while it is null.
     */
    var cachedMsgs: List<MsgItem>? = null
    /**
     * Holds every raw item received, before filtering; its size is the paging offset.
     */
    var msgIdSet: HashSet<MsgItem>? = null
    /**
     * Newest-first set of the items that passed filterValid, plus merged cache items; this is what
     * the adapter shows.
     */
    var sortedMsgs: TreeSet<MsgItem>? = null

    /**
     * Zero until a non-empty page has been counted; an empty reply only falls back to the cache
     * while it is still zero.
     */
    var loadedCount = 0
    private val tag: String = "MessageAdapterController"
    val pageSize = 20
    /**
     * Top timestamp of the newest first page; the starting 0 marks that no page has been seen yet.
     */
    var lastTimestamp: Long? = 0L

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            try {
                when {
                    // Only what 0 is handled; its obj is taken as the cached list, and an empty
                    // list is stored as null so later checks see no cache.
                    msg != null && msg.what == 0 -> {
                        fromCache = true

                        if (msg.obj != null) {
                            cachedMsgs = msg.obj as List<MsgItem>
                            if (cachedMsgs!!.isEmpty()) {
                                cachedMsgs = null
                            }
                        }

                        // Reached after an empty or failed first page; the cache is shown and both
                        // nodes are told success with no more pages.
                        if (requestPending) {
                            requestPending = false
                            mergeCachedMessages()
                            updateNodes(true, false)
                            updateFalseNode(true, false)
                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                logger.error("handleMessage err:${e.toString()}")
            }

        }
    }


    /**
     * Refresh node: always requests the first page at offset 0.
     */
    private val trueNode = object : TrueDefaultNode() {
        override fun onReady() {
            val req = MsgRequest()
            req.offset = 0
            req.count = pageSize
            queryMessages(req)
        }
    }

    /**
     * Load-more node: continues after the items already received.
     */
    private val falseNode = object : FalseDefaultNode() {
        override fun onReady() {
            val req = MsgRequest()
            // Raw items count toward the offset even when filterValid drops them; for example,
            // after one full page of 20 the next request starts at offset 20.
            req.offset = msgIdSet!!.size
            req.count = pageSize
            queryMessages(req)
        }
    }

    val adapter = MsgAdapter()

    /**
     * Creates both collections here; every later !! on them depends on this having run.
     */
    override fun onContextAttached() {
        super.onContextAttached()
        addListener(trueNode)
        addListener(falseNode)

        // The comparator also decides which items count as duplicates in this set.
        sortedMsgs = TreeSet<MsgItem>(MsgTimeComparator())
        msgIdSet = HashSet<MsgItem>()
    }

    /**
     * Gives the disk cache a last chance to receive items that are not yet saved.
     */
    override fun onDestroy() {
        super.onDestroy()
        persistMessages()
    }

    override fun getHost(): RecyclerView.Adapter<*> {
        return adapter
    }

    /**
     * Does nothing while cachedMsgs is null; otherwise it shows the union of the cached and loaded
     * items.
     */
    private fun mergeCachedMessages() {
        cachedMsgs?.run {
            sortedMsgs!!.addAll(this)
            val items = sortedMsgs!!.toList()
            adapter.setItems(items, true)
        }
    }

    private fun persistMessages() {
        val items = sortedMsgs!!.toList()
        // Save only once the cache has been read, and only when it lacks some of the items
        if (!fromCache || cachedMsgs != null) {
            // Trace: before the cache is read, cachedMsgs is null, the safe call gives null, null
            // != false holds, and the method returns. If the cache was read but empty, the outer
            // test fails and the save goes ahead. Otherwise it returns only when the cache already
            // contains every current item.
            if (cachedMsgs?.containsAll(items) != false) {
                return
            }
        }

        // items was copied before this merge, so the save below writes the merged set. cachedMsgs
        // then holds the merged set for the next containsAll check.
        cachedMsgs?.run { sortedMsgs!!.addAll(this) }


        // With an empty snapshot nothing is written, although the merge above has already changed
        // sortedMsgs.
        if (items.isNotEmpty()) {
            MessageSyncTask<MsgItem>().sync(
                context,
                "messageBox_",
                CoreContext.getWGAuthManager().userId,
                sortedMsgs!!.toList(),
                handler
            )
            cachedMsgs = sortedMsgs!!.toList()
        }
    }

    /**
     * Returns true only when it started a disk load, in which case the handler, not the caller,
     * will report the node state if force was set.
     */
    private fun requestIfNoCache(force: Boolean): Boolean {
        requestPending = force
        if (cachedMsgs == null) {
            MessageSyncTask<MsgItem>().load(
                context,
                "messageBox_",
                CoreContext.getWGAuthManager().userId,
                MsgListTypeToken().type,
                handler
            )
            return true
        }

        return false
    }

    /**
     * Keeps subtype 1 items whose JSON has a product_name, and subtype 2 or 801 items whose JSON
     * has a game_name. A parse error or any other subtype drops the item.
     */
    private fun filterValid(items: List<MsgItem>): ArrayList<MsgItem> {
        val filters = ArrayList<MsgItem>()
        for (i in 0 until items.size) {
            val item = items[i]

            val g = Gson()
            var condition = false
            when (item.msgsubtype) {
                1L -> {
                    val tmp: MsgJsonSubType1? = try {
                        g.fromJson<MsgJsonSubType1>(
                            item.jsonmsg,
                            MsgSubType1TypeToken().type
                        )
                    } catch (e: Exception) {
                        Logger.error(tag, e.message)
                        null
                    }
                    condition = !tmp?.product_name.isNullOrEmpty()
                }
                2L, 801L -> {
                    // Starts from a default object whose game_name is empty, so a parse failure
                    // leaves condition false.
                    var tmp = MsgJsonSubType2()
                    try {
                        tmp = g.fromJson(item.jsonmsg, MsgSubType2TypeToken().type)
                    } catch (e: Exception) {
                        Logger.error(tag, e.message)
                    }
                    condition = !tmp.game_name.isNullOrEmpty()
                }
                else -> {
                }
            }

            if (condition) {
                filters.add(item)
            }
        }
        return filters
    }

    /**
     * Both nodes use this method. The reply updates the collections, the cache, the adapter and
     * whichever node is busy.
     */
    private fun queryMessages(
        reqBean: MsgRequest
    ) {
        val call = CoreContext.getRetrofit(ServiceType.NOTIFICATION_MSG)
            .create(NotificationMsgService::class.java)
            .queryNoticationMsg(reqBean)

        CacheRequest.instance.request(
            call, object : RequestCallback<MsgResponse> {

                override fun onSuccess(call: Call<MsgResponse>, response: Response<MsgResponse>?) {
                    val resp = response?.body()
                    if (resp == null || resp.data?.msg_list.isNullOrEmpty()) {
                        logger.error("query notification msg error, code=${resp?.error_code}")
                        // A body with error_code 0 and an empty list still counts as connected; a
                        // reply without ErrorCode keeps the default -1 and does not.
                        val connectOk = resp != null && resp.error_code == 0
                        // On the first page, a started cache load leaves the node update to the
                        // handler. If the cache is already in memory, the nodes get connectOk at
                        // once.
                        if (loadedCount == 0) {
                            if (!requestIfNoCache(true)) {
                                updateNodes(connectOk, false)
                                updateFalseNode(connectOk, false)
                            }
                        } else {
                            updateNodes(connectOk, false)
                            updateFalseNode(connectOk, false)
                        }

                        ReportUtils.report("NotificationMsgService", false)
                        return
                    }

                    val bodyMsgList = resp.data!!.msg_list
                    val len = bodyMsgList!!.size
                    // Counts raw items before filtering: 20 means another page may exist, 13 means
                    // this was the last page.
                    val hasMore = len == pageSize

                    // Reads the cache in the background without requestPending, so the handler
                    // only stores it and posts no node state.
                    requestIfNoCache(false)

                    // Trace: first page with top 1000 gives loadedCount 20 and lastTimestamp 1000.
                    // A next page with top 800 is older, so loadedCount becomes 40. A refresh with
                    // top 1000 keeps loadedCount at 40.
                    lastTimestamp.run {
                        if (this == null || bodyMsgList[0]?.timestamp!! >= this) {
                            if (lastTimestamp == null) {
                                loadedCount = len
                            } else if (lastTimestamp == 0L) {
                                loadedCount = len
                            }
                            lastTimestamp = bodyMsgList[0]?.timestamp
                        } else {
                            loadedCount += len
                        }
                    }

                    msgIdSet!!.addAll(bodyMsgList)
                    // Only filtered items are shown, while the offset set keeps them all.
                    sortedMsgs!!.addAll(filterValid(bodyMsgList))

                    // Drops from the end, which the comparator makes the oldest; for example, 512
                    // items give a delta of 12 and twelve removals.
                    if (sortedMsgs!!.size > 500) {
                        val delta = sortedMsgs!!.size - 500
                        for (i in 1..delta) {
                            sortedMsgs!!.remove(sortedMsgs!!.last())
                        }
                    }

                    // Runs before the list is copied, so cache items merged there appear in this
                    // adapter update.
                    persistMessages()
                    val items = sortedMsgs!!.toList()
                    adapter.setItems(items, true)

                    updateNodes(true, hasMore)
                    updateFalseNode(true, hasMore)

                    ReportUtils.report("NotificationMsgService", true)
                }

                // Requests the cache with requestPending set. The nodes are told of the failure
                // now; if a load started, the handler later posts success to a node that is still
                // busy.
                override fun onFailure(call: Call<MsgResponse>, t: Throwable) {
                    logger.error("query notification msg error $t")
                    requestIfNoCache(true)
                    updateNodes(false, false)
                    updateFalseNode(false, false)
                    ReportUtils.report("NotificationMsgService", false)
                }
            })
    }


    /**
     * Each update posts only to its own node when busy, so calling both reaches just the node that
     * issued the request.
     */
    private fun updateFalseNode(success: Boolean, hasMore: Boolean) {
        if (falseNode.isBusy) {
            falseNode.postState(success, hasMore)
        }
    }

    /**
     * On success it also resets the count of the system-message red point in the message box tree.
     */
    private fun updateNodes(success: Boolean, hasMore: Boolean) {
        if (success) {
            RedPointManager.getInstance().run {
                getRedPointTree(ContextHolder.getApplicationContext().getString(R.string.messagebox_tree))?.run {
                    findChild(R.string.messagebox_system)?.setCount(0)
                }
            }
        }
        if (trueNode.isBusy) {
            trueNode.postState(success, hasMore)
        }
    }

    @Keep
    interface NotificationMsgService {
        @POST("api/message_box/query_msg")
        fun queryNoticationMsg(
            @Body reqBean: MsgRequest
        ): Call<MsgResponse>
    }

    class MsgSubType2ParseToken : TypeToken<MsgJsonSubType2>()
    class MsgListTypeToken : TypeToken<List<MsgItem>>()

    /**
     * The default subtypes 1, 2 and 801 match those filterValid keeps; both nodes overwrite count
     * and offset.
     */
    @Keep
    class MsgRequest {
        var appid: Long? = MsgListParam.APP_ID

        var msgtype: Int = 100001

        var msgsubtype: IntArray = intArrayOf(1, 2, 801)

        var count: Int = 20

        var offset: Int = 0
    }


    @Keep
    class MsgResponse {
        /**
         * Defaults to -1 so that a missing field never reads as success.
         */
        @SerializedName("ErrorCode")
        var error_code: Int = -1

        @SerializedName("ErrorInfo")
        var error_info: String? = null

        var data: MsgInfo? = null
    }

    @Keep
    class MsgInfo {
        var msg_list: List<MsgItem>? = null
    }

    class MsgSubType1TypeToken : TypeToken<MsgJsonSubType1>()

    @Keep
    class MsgJsonSubType1 : Serializable {
        var product_name: String? = ""
        var token_id: String? = ""
        var game_id: Long? = 0
        var refund_money: Int? = 0
        var currency: String? = ""
        var accuracy: Int? = 0
        var refund_state: Int? = 0
        var apply_refund_time: Long = 0
        var product_id: String? = ""
        var product_icon_url: String? = ""
    }

    class MsgSubType2TypeToken : TypeToken<MsgJsonSubType2>()

    @Keep
    class MsgJsonSubType2 : Serializable {
        var game_name: String? = ""
        var game_icon: String? = ""
        var text: String? = ""
        var timestamp: Long = 0
        var game_id: String? = ""
    }

    /**
     * Orders items newest first, and by higher msgid when timestamps tie; for example, 200 against
     * 100 gives -1, so 200 comes first. A result of 0, from an equal msgid or a null timestamp,
     * makes TreeSet treat the two as the same element.
     */
    class MsgTimeComparator : Comparator<MsgItem> {
        override fun compare(msg0: MsgItem, msg1: MsgItem): Int {
            if (msg0.timestamp == null || msg1.timestamp == null) {
                return 0
            }

            if (msg0.msgid == msg1.msgid) {
                return 0
            } else if (msg0.timestamp!! < msg1.timestamp!!) {
                return 1
            } else if (msg0.timestamp!! > msg1.timestamp!!) {
                return -1
            }

            if (msg0.msgid!! > msg1.msgid!!) {
                return -1
            } else if (msg0.msgid!! < msg1.msgid!!) {
                return 1
            }

            return 0
        }
    }

    inner class MsgAdapter : ClickableListAdapter<MsgItem, MsgViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_message, parent, false
            )
            return MsgViewHolder(view)
        }

        override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            val item = getItem(position)

            MessageItemBinder
                .bind(
                    context,
                    item,
                    holder.itemView.findViewById<ImageView>(R.id.messageIcon),
                    holder.itemView.findViewById<TextView>(R.id.messageTitle),
                    holder.itemView.findViewById<TextView>(R.id.messageSubTitle),
                    holder.itemView.findViewById<TextView>(R.id.messageTime),
                    holder.itemView.findViewById<ImageView>(R.id.imageArrow)
                )

            // Setting an empty listener replaces whatever listener a recycled holder kept from its
            // previous item.
            if (!MessageItemBinder.isSupportedSubType(item)) {
                holder.itemView.setOnClickListener { }
                return
            }

            // Parsed once per bind, so the click uses the game_id read at bind time.
            val mjsm = Gson().fromJson(
                item.jsonmsg,
                MsgSubType2ParseToken().type
            ) as MsgJsonSubType2

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val gameid = mjsm.game_id as String

                    Logger.info(tag, "onItemClick:gameid:$gameid")

                    EventReporter.trackEvent(UserEventIds.personalpage_firstpage.msg_item_click)

                    val confirmLogin = "1"
                    // Subtype 801 maps to game_category 1; every other supported subtype maps to
                    // 0.
                    val gameCategory = if (item.msgsubtype == 801L) "1" else "0"
                    val jumpType = "3"

                    val uri = Uri.Builder().scheme(context.getString(R.string.app_page_scheme))
                        .authority("moment_shop")
                        .appendQueryParameter("confirm_login", confirmLogin)
                        .appendQueryParameter("gameId", gameid)
                        .appendQueryParameter("game_category", gameCategory)
                        .appendQueryParameter("jumpType", jumpType)
                        .build()

                    OpenSDK.peekInstance().handle(activity, uri.toString())
                }
            })
        }
    }

    /**
     * Adds no fields; onBindViewHolder finds the child views through itemView each time it binds.
     */
    class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
