/*
 * Topic picker screen that reads a gameId from the launching URI, sets up a search box and a list,
 * and fetches topic suggestions when it opens and after every text change. Each reply replaces the
 * whole list. When no suggestion equals the typed keyword and the keyword is not blank, the
 * keyword is shown first as a new topic with feeds_num -1, and that row shows no count. Tapping an
 * item with a non-blank name reports an event tagged with gameId, posts a TopicSelectedEvent on
 * EventBus and closes the screen. The keyword field is shared by the text watcher and the reply
 * callback, which reads it when the reply arrives.
 */
package com.tencent.privaza.publish.topic

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.publish.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.list.merge.PlaceholderHolder
import app.log2.Logger
import app.service.ServiceManager

import java.util.Properties

import retrofit2.Call

class SelectTopicListActivity : BaseActivity(), TextWatcher {

    private var pageHelper: PageHelper? = null
    /**
     * Latest search text: it is sent as the word and compared with the suggestions.
     */
    private var keyword: String = ""
    private var adapter: TopicAdapter? = null
    private val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
    /**
     * Empty unless the launching URI has a gameId query parameter; it is used only in reports.
     */
    private var gameId: String = ""

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(
        sequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * Every change, deletions included, sends a new request with the full current text.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        keyword = charSequence.toString()
        request()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_topic_list)

        val uri = intent.data
        if (uri != null) {
            // getQueryParameter returns null when the parameter is absent, and that case maps to
            // an empty string.
            gameId = uri.getQueryParameter("gameId").let {
                if (it == null) {
                    ""
                } else {
                    it
                }
            }
        }
        // Views and the adapter are set up before the first request, so its callback has a list
        // and a page helper to update.
        initViews()
        request()
    }

    private fun initViews() {
        contentView.findViewById<TextView>(R.id.b_cancel).setOnClickListener { finish() }
        pageHelper = PageHelper(findViewById<View>(R.id.page_helper_root_view))

        contentView.findViewById<EditText>(R.id.select_topic_edit).addTextChangedListener(this)
        contentView.findViewById<EditText>(R.id.select_topic_edit).clearFocus()
        contentView.findViewById<EditText>(R.id.select_topic_edit).setOnClickListener {
            contentView.findViewById<EditText>(R.id.select_topic_edit).requestFocus()
        }
        // The filter is appended to the existing ones, so filters declared in the layout still
        // apply.
        contentView.findViewById<EditText>(R.id.select_topic_edit).apply {
            var filters = filters
            filters += HashtagInputFilter()
            this.filters = filters
        }
        adapter = TopicAdapter()
        contentView.findViewById<RecyclerView>(R.id.select_topic_list).layoutManager = LinearLayoutManager(this)
        contentView.findViewById<RecyclerView>(R.id.select_topic_list).adapter = adapter
        // Rows whose names are blank or whitespace-only are ignored, and the screen stays open.
        adapter!!.setClickListener { id: Int, item: TopicItem? ->
            if (item!!.topic_name.isBlank()) {
                return@setClickListener
            }
            reportEvent(this@SelectTopicListActivity, "14002002")
            EventBus.getInstance().post(TopicSelectedEvent(item.topic_name))
            finish()
        }
        adapter!!.setLongClickListener { id, item -> }
    }

    /**
     * Does nothing when no report service is registered; each event carries gameId as a property.
     */
    private fun reportEvent(context: Context, eventID: String) {
        reportService?.apply {
            val extMap = Properties()
            extMap.setProperty("gameId", gameId)
            traceEvent(context, eventID, extMap)
        }
    }

    // True when the text is empty or consists only of whitespace.
    private fun String.isBlank(): Boolean {
        if (TextUtils.isEmpty(this)) {
            return true
        }
        // Returns false at the first non-whitespace character, so "  a" stops at index 2.
        for (i in this.indices) {
            if (!this[i].isWhitespace()) {
                return false
            }
        }
        return true
    }

    /**
     * Rejects any insertion that contains '#' anywhere in source, not just in start..end: it shows
     * a toast and returns an empty string, so pasting "ab#c" inserts nothing.
     */
    class HashtagInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            var source = source
            if (source.contains("#")) {
                ToastUtils.showToast(
                    AppUtils.getString(R.string.select_topic_list_activity_1)
                )
                source = ""
            }
            return source
        }
    }

    inner class TopicAdapter :
        ClickableListAdapter<TopicItem, PlaceholderHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlaceholderHolder {
            return PlaceholderHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.select_topic_item, parent, false)
            )
        }

        /**
         * Both text views are set on every bind, because recycled holders keep text from earlier
         * rows.
         */
        override fun onBindViewHolder(holder: PlaceholderHolder, index: Int) {
            super.onBindViewHolder(holder, index)

            val item = getItem(index)

            holder.itemView.findViewById<TextView>(R.id.content).text = item.topic_name

            // A feeds_num of -1 marks the locally added keyword row, which gets an empty count.
            // Any other value, such as 12, is formatted into the comment count string.
            if (item.feeds_num != -1) {
                val text = AppUtils.getString(
                    R.string.how_many_topic_comment_num,
                    item.feeds_num
                )
                holder.itemView.findViewById<TextView>(R.id.comment_count).text = text
            } else {
                holder.itemView.findViewById<TextView>(R.id.comment_count).text = ""
            }
        }

    }

    /**
     * Sends the current keyword, the shared page count and the session user id over the network
     * only, so a cached reply is never used.
     */
    private fun request() {
        val param = GetSuggestListParam()
        val sessionService = ServiceManager.getService(
            SessionServiceProtocol::class.java
        )
        param.word = keyword
        param.count = pageCount
        param.uid = sessionService.userIdLong
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetSuggestTopicList::class.java)
            .request(param)

        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<SuggestListResponse> {
                override fun onSuccess(
                    call: Call<SuggestListResponse>,
                    result: SuggestListResponse
                ) {
                    val dataList = result.topiclist
                    // Matching is exact and case-sensitive: the keyword "Cats" with the suggestion
                    // "cats" still gets its own row.
                    var can = true
                    for (item in dataList) {
                        if (item.topic_name == keyword) {
                            can = false
                            break
                        }
                    }
                    // Offer the typed keyword as a new topic when no suggestion matches it.
                    if (can && keyword.isNotEmpty()) {
                        // A keyword made only of spaces, such as "  ", passes isNotEmpty but is
                        // not added.
                        if (!keyword.isBlank()) {
                            val item = TopicItem()
                            item.topic_name = keyword
                            item.feeds_num = -1
                            // Inserting at index 0 puts the typed topic above every suggestion; it
                            // changes the response's own list.
                            dataList.add(0, item)
                        }
                    }

                    pageHelper?.showContent()

                    // The list is replaced and fully refreshed, not merged with earlier results.
                    adapter?.replaceItems(dataList)
                    adapter?.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<SuggestListResponse>, code: Int, msg: String, t: Throwable) {
                    // The retry action calls request again with whatever keyword is current at
                    // that moment.
                    pageHelper?.showState(code, msg) { request() }

                    adapter?.replaceItems(mutableListOf())

                    logger.e("code: $code msg: $msg t: $t")
                }
            },
            SuggestListResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    companion object {
        /**
         * Shared by every instance of the screen.
         */
        val logger = Logger("SelectTopicListActivity", "SelectTopicListActivity")

        /**
         * Kept as a string because the count field in the request body is a string.
         */
        private var pageCount = "5"
    }
}
