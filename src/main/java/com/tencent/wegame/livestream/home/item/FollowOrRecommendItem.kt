/*
 * Shows one list row that pairs a left column of up to five hot anchors, flipped between two views
 * by an animator, with a horizontal list of followed or recommended anchors, a title, a subtitle
 * and a see-all button. Callers push data through setAnchors and setHotAnchors, which store copies
 * and post named payloads. The partial bind sends each payload to bindTitle or bindHotAnchors,
 * while a full bind runs both. The nested list's adapter is built once per view and turns its own
 * item changes into coded payloads that end in updateAnchorItem. A per-user flag kept in MMKV,
 * cached in the companion, picks which tab the see-all link opens.
 */
package com.tencent.wegame.livestream.home.item

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.datasource.CodedItem
import com.tencent.privaza.datasource.NamedItem
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.LiveHotAnchor
import com.tencent.privaza.livestream.reportRecommendOrFollowAnchorListExpose
import com.tencent.privaza.livestream.reportRecommendOrFollowModuleExpose
import com.tencent.privaza.livestream.reportSeeMyAllAnchorsClick
import com.tencent.wegame.decoration.SpacingItemDecoration
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import com.tencent.privaza.livestream.home.item.AnchorFlipAnimator

class FollowOrRecommendItem(context: Context) : DsItem(context) {

    companion object {
        /**
         * Holds at most one user id, because isFirstTime clears the map before adding; it caches
         * the value read from storage before that value was overwritten.
         */
        private var consumedAttentionMap: MutableMap<String, Int> = mutableMapOf()

        // True when the attention entry was not yet consumed for the current user; the first lookup marks it consumed.
        private fun isFirstTime(): Boolean {
            val token = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            // On a cache miss the stored value (0 when absent or not a number) is cached, then 1
            // is written back. The cached value is not updated, so the same answer repeats for
            // this user for the rest of the process. A later process, or a switch back from
            // another user, reads 1 and gets false.
            val consumed = consumedAttentionMap[token] ?: run {
                val mmkvKey = "live_attention_first_consumed_$token"
                val stored = MMKV.defaultMMKV().decodeString(mmkvKey, 0.toString())?.toIntOrNull() ?: 0
                consumedAttentionMap.clear()
                consumedAttentionMap[token] = stored
                MMKV.defaultMMKV().encode(mmkvKey, 1.toString())
                stored
            }
            return consumed != 1
        }

        /**
         * Returns its argument unchanged; the subtitle text passes through it.
         */
        private fun markAndReturn(string: String): String {
            return string
        }

        /**
         * Returns its argument unchanged; the title text passes through it.
         */
        private fun recordAndReturn(string: String): String {
            return string
        }
    }

    /**
     * Set by setAnchors and written as a number into the subtitle shown when a followed anchor is
     * opened.
     */
    private var source: Int = 0
    private var intent: String = ""
    /**
     * Kept so the next hot-anchor bind can cancel a flip still running on recycled views.
     */
    private var onlineAnchorAnimator: AnchorFlipAnimator? = null
    private val anchorList = ArrayList<LiveStreamInfo>()
    private val hotAnchors = ArrayList<LiveHotAnchor>()
    /**
     * Reads a float dimension resource, resolving references. It serves both as the guideline
     * percent and in hotTranslateX.
     */
    private val hotPercentage by lazy {
        TypedValue().let { typedValue ->
            context.resources.getValue(R.dimen.live_hot_and_follow_percentage, typedValue, true)
            typedValue.float
        }
    }
    private val hotAnchorHeadSize by lazy { context.resources.getDimensionPixelSize(R.dimen.live_hot_anchor_head_size) }
    /**
     * Half of the hot column's pixel width plus one head size. For example, a 1080 px screen, 0.3
     * and a 120 px head give (324 + 120) / 2 = 222. Being lazy, it uses the screen width at first
     * use.
     */
    private val hotTranslateX by lazy { (ScreenUtils.getScreenWidth(context) * hotPercentage + hotAnchorHeadSize) / 2 }
    /**
     * Passed to the nested adapter so its items read this row's context data at lookup time.
     */
    private val contextDataProvider: (String) -> Any? = { key -> getContextData(key) }
    private val fromName: String
        get() = getContextData(Property.from.name) as String
    private val homepageFlag: Int?
        get() = getContextData(Property.is_homepage_flag.name) as Int?

    override fun getLayoutId(): Int {
        return R.layout.listitem_live_follow_or_recommend_anchor_list
    }

    fun setAnchors(anchors: List<LiveStreamInfo>, source: Int) {
        this.source = source
        anchorList.clear()
        anchorList.addAll(anchors)
        // The report flags are computed after the new list is copied in, so every entry is tagged
        // with flags describing the whole new list plus its own index.
        anchorList.forEachIndexed { index, liveStreamInfo ->
            liveStreamInfo.initReportInfo(Module.my_follows_outside.name, index, allNotFollowed(), hasFollowedOpened(), hasFollowedNotOpened())
        }
        notifyItemChanged(NamedItem("payload_anchor_list_changed"))
    }

    fun setHotAnchors(anchors: List<LiveHotAnchor>, intent: String) {
        this.intent = intent
        hotAnchors.clear()
        // Keeps at most the first five. Eight anchors leave five, three leave three, and an empty
        // list stays empty.
        hotAnchors.addAll(anchors.subList(0, Math.min(5, anchors.size)))
        notifyItemChanged(NamedItem("payload_hot_list_changed"))
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        bindHotAnchors(holder, pos)
        bindTitle(holder, pos)
    }

    private fun hasFollowed(): Boolean {
        return anchorList.any { it.is_followed }
    }

    private fun hasFollowedNotOpened(): Boolean {
        return anchorList.any { it.is_followed && it.is_opened != 1 }
    }

    private fun hasFollowedOpened(): Boolean {
        return anchorList.any { it.is_followed && it.is_opened == 1 }
    }

    private fun allNotFollowed(): Boolean {
        return anchorList.all { !it.is_followed }
    }

    private fun bindHotAnchors(holder: ViewHolder, pos: Int) {
        // With no hot anchors the guideline goes to 0, collapsing the left column.
        holder.findViewById<Guideline>(R.id.follow_anchor_group_left_guide_line_view).setGuidelinePercent(if (hotAnchors.isEmpty()) 0F else hotPercentage)
        // The views are reused across binds, so a running flip must stop before they are reset or
        // handed to a new animator.
        onlineAnchorAnimator?.cancel()
        when {
            hotAnchors.size == 1 -> {
                // Scale, translation and alpha are reset because a cancelled flip may have left
                // the view partway through.
                holder.findViewById<View>(R.id.first_online_anchor_view).apply {
                    visibility = View.VISIBLE
                    scaleX = 1.0F
                    scaleY = 1.0F
                    translationX = 0F
                    alpha = 1F
                    AnchorFlipAnimator.bindAnchor(hotAnchors.first(), intent, this)
                }
                holder.findViewById<View>(R.id.second_online_anchor_view).apply {
                    visibility = View.GONE
                }
            }
            // With zero hot anchors neither branch runs; bindOnlineViews below then hides the
            // views.
            hotAnchors.size > 1 -> {
                val translateX = hotTranslateX
                val firstView = holder.findViewById<View>(R.id.first_online_anchor_view).apply {
                    visibility = View.VISIBLE
                }
                val secondView = holder.findViewById<View>(R.id.second_online_anchor_view).apply {
                    visibility = View.VISIBLE
                }
                onlineAnchorAnimator = AnchorFlipAnimator(translateX, firstView, secondView, hotAnchors, intent).apply { flip() }
            }
        }
        // Applied last, this hides every online view unless both lists are non-empty, whatever the
        // branches above set; the second anchor view shows only with two or more hot anchors.
        bindOnlineViews(holder, pos)
    }

    private fun bindOnlineViews(holder: ViewHolder, pos: Int) {
        // Both lists must be non-empty, so the online column stays hidden on a row with hot
        // anchors but no followed or recommended anchors.
        val visibility = if (hotAnchors.isNotEmpty() && anchorList.isNotEmpty()) View.VISIBLE else View.GONE
        holder.findViewById<View>(R.id.see_online_title_view).visibility = visibility
        holder.findViewById<View>(R.id.first_online_anchor_view).visibility = visibility
        holder.findViewById<View>(R.id.second_online_anchor_view).visibility = if (hotAnchors.size > 1) visibility else View.GONE
        holder.findViewById<View>(R.id.see_online_status_view).visibility = visibility
        holder.findViewById<View>(R.id.vertical_split_line_view).visibility = visibility
    }

    private fun bindTitle(holder: ViewHolder, pos: Int) {
        val titleView = holder.findViewById<TextView>(R.id.title_view)
        // The followed title is used once any entry is followed; otherwise the recommend title is
        // used.
        titleView.text = recordAndReturn(AppUtils.getString(if (hasFollowed()) {
            R.string.attention_or_recommend_item_1
        } else {
            R.string.follows_txt
        }))
        val subTitleView = holder.findViewById<TextView>(R.id.sub_title_view)
        subTitleView.text = markAndReturn(if (hasFollowed()) {
            // A followed list with no opened entry gets a fixed text instead of the count in
            // source.
            if (hasFollowedOpened()) {
                "${source}\u4e2a\u4e3b\u64ad\u5728\u7ebf"
            } else {
                "\u6682\u65e0\u4e3b\u64ad\u5728\u7ebf"
            }
        } else {
            AppUtils.getString(R.string.attention_or_recommend_item_2)
        })
        // The listener is replaced on every title bind, so it always reads the current list.
        holder.findViewById<TextView>(R.id.see_all_btn_view).setOnClickListener {
            reportSeeMyAllAnchorsClick(allNotFollowed(), hasFollowedOpened(), hasFollowedNotOpened(), fromName)
            // Tab 0 is opened only when isFirstTime is true and an opened followed anchor exists;
            // every other case opens tab 1. The context must be an Activity, or the cast throws.
            if (isFirstTime()) {
                if (hasFollowedOpened()) {
                    OpenSDK.peekInstance().handle(context as Activity, context.resources.getString(R.string.app_page_scheme) + "://live_my_follow?tab_index=0")
                } else {
                    OpenSDK.peekInstance().handle(context as Activity, context.resources.getString(R.string.app_page_scheme) + "://live_my_follow?tab_index=1")
                }
            } else {
                OpenSDK.peekInstance().handle(context as Activity, context.resources.getString(R.string.app_page_scheme) + "://live_my_follow?tab_index=1")
            }
        }
        holder.findViewById<RecyclerView>(R.id.anchor_list_view).apply {
            // The layout, spacing and event listener are attached once per view; later binds only
            // refresh the items.
            if (adapter == null) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpacingItemDecoration(0, context.resources.getDimensionPixelSize(R.dimen.D3)))
                adapter = DsAdapterBase(context).apply {
                    putContextData(mapOf("ctx_data_provider" to contextDataProvider))
                    eventBus.addListener("_evt_notify_item_changed", object : DsEventListener {
                        override fun onEvent(sender: Any?, eventid: String, param: Any?) {
                            val adapter = this@apply
                            val item = sender
                            // The sender is matched by identity in the adapter's items. Unknown
                            // senders give -1 and are dropped; a non-String param becomes an empty
                            // label.
                            val pos = adapter.items.indexOf(item)
                            if (pos >= 0) {
                                this@FollowOrRecommendItem.notifyItemChanged(CodedItem("payload_anchor_list_item_changed", pos, param as? String ?: ""))
                            }
                        }

                    })
                    clearItems()
                    addItems(anchorList)
                }
            } else if (adapter is DsAdapterBase) {
                (adapter as DsAdapterBase).refreshItems(anchorList)
            }
        }
        holder.findViewById<Group>(R.id.anchor_list_group_view).visibility = if (anchorList.isEmpty()) View.GONE else View.VISIBLE

        bindOnlineViews(holder, pos)
        bindBottomSplitLine(holder, pos)


        // The exposure reports run on every title bind, including payload rebinds, whenever the
        // list is non-empty. Each entry's report string is joined with '$'.
        if (anchorList.isNotEmpty()) {
            reportRecommendOrFollowModuleExpose(Module.my_follows_outside, allNotFollowed(), hasFollowedOpened(), hasFollowedNotOpened())
            reportRecommendOrFollowAnchorListExpose(Module.my_follows_outside, anchorList.joinToString(separator = "\$") { liveStreamInfo -> liveStreamInfo.reportString })
        }
    }

    private fun bindBottomSplitLine(holder: ViewHolder, pos: Int) {
        // A null flag is not 0, so the line stays hidden when the flag is absent.
        val visibility = if (homepageFlag == 0 && anchorList.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.findViewById<View>(R.id.bottom_split_line_view).visibility = visibility
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int, payloads: List<Any?>?) {
        // A non-null but empty payload list rebinds nothing. Only a null list falls back to the
        // full bind.
        if (payloads != null) {
            payloads.forEach {
                if (it is NamedItem) {
                    when (it.name) {
                        "payload_anchor_list_changed" -> bindTitle(holder, pos)
                        "payload_hot_list_changed" -> bindHotAnchors(holder, pos)
                        "payload_anchor_list_item_changed" -> {
                            // An item change takes effect only when the payload is also a
                            // CodedItem, whose code is the nested index and whose label is the
                            // child payload.
                            if (it is CodedItem) {
                                updateAnchorItem(holder, pos, it.code, it.label)
                            }
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, pos, payloads)
        }
    }

    private fun updateAnchorItem(holder: ViewHolder, pos: Int, index: Int, subName: String) {
        // Forwards the change to the nested adapter as a partial update, so only that one child is
        // rebound; a missing adapter does nothing.
        holder.findViewById<RecyclerView>(R.id.anchor_list_view).adapter.let {
            if (it is DsAdapterBase) {
                it.notifyItemChanged(index, subName)
            }
        }
    }
}
