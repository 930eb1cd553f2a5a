/*
 * Shows a report screen: it reads the target ids and the offered reasons from intent extras or the
 * launch URI, lists the reasons as a single-choice list, and gives a free-text box capped at
 * MAX_WORDS characters. initDelegate runs parseArguments, then initActionBar, then initViews, so
 * reasons is filled before the adapter copies it. The chosen row lives in selectedPosition, which
 * the adapter reads while binding and submitReport reads when sending. The action-bar button calls
 * submitReport, which picks one of three back ends by type. Each back end's callback reports the
 * outcome through ReportUtils and usually closes the page.
 */
package com.tencent.privaza.homepage

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheRequest
import app.cache.RequestCallback
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.list.merge.PlaceholderHolder
import app.log2.Logger
import app.service.ServiceManager
import app.base.util.device.DensityUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.google.gson.Gson
import com.gta.free.cheats.mod.R
import com.tencent.gpframework.actionbar.ActionBarTextAction
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.json.JSONException
import retrofit2.Call
import retrofit2.Response
import java.util.Properties
import com.tencent.wegame.homepage.CommunityReportOperParam
import com.tencent.wegame.homepage.CommunityReportPoer
import com.tencent.wegame.homepage.CommunityReportResponse
import com.tencent.wegame.homepage.ExposeRequest
import com.tencent.wegame.homepage.ExposeResponse
import com.tencent.wegame.homepage.ExposeService
import com.tencent.wegame.homepage.ReportParam
import com.tencent.wegame.homepage.ReportProtocol
import com.tencent.wegame.homepage.ReportResult

class ExposeActivity : ActionBarPage() {

    private var contentEdit: EditText? = null
    private var wordCountView: TextView? = null
    private var recyclerView: RecyclerView? = null

    private val logger3 = Logger.TaggedLogger(TAG, "ExposeActivity")
    private val MAX_WORDS = 200// 最大字数

    /**
     * -1 means no row is chosen yet. submitReport refuses to send in that state, and
     * onBindViewHolder compares each row's position with this value to show the check icon.
     */
    private var selectedPosition = -1

    /**
     * uid comes from the session service. uuid, type and appId come from extras or the URI.
     * beReportId and reportType are read only from the URI and are used only for room reports.
     */
    private var uid: String? = null
    private var uuid: String? = null
    private var type: String? = null
    private var appId = 103
    private var beReportId = ""
    private var reportType = 0

    /**
     * Deleting inside afterTextChanged fires the watcher again. On that second pass the length
     * equals MAX_WORDS, so nothing more is cut. For example, pasting 230 characters deletes
     * 200..230 and the counter shows 200.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length > MAX_WORDS) {
                s.delete(MAX_WORDS, s.length)
            }
            wordCountView!!.text = "${s.length}"
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * The order of this list gives the row positions, so reasons.get(selectedPosition) in
     * submitReport names the same reason the user tapped.
     */
    private var reasons: ArrayList<String> = ArrayList()

    companion object {
        private val TAG: String = "ExposeActivity"
        // Maps the reason codes "1" to "8" that may appear in the URI's reason parameter to
        // localized labels. It is filled once, when the companion object is first used.
        private val EXPOSE_TYPES = HashMap<String, String>().apply {
            put("1", AppUtils.getString(R.string.expose_type_1))
            put("2", AppUtils.getString(R.string.expose_type_2))
            put("3", AppUtils.getString(R.string.expose_type_3))
            put("4", AppUtils.getString(R.string.expose_type_4))
            put("5", AppUtils.getString(R.string.expose_type_5))
            put("6", AppUtils.getString(R.string.expose_type_6))
            put("7", AppUtils.getString(R.string.expose_type_7))
            put("8", AppUtils.getString(R.string.expose_type_8))
        }

        private val DEFAULT_REASONS = ArrayList<String>().apply {
            add(AppUtils.getString(R.string.expose_activity))
            add(AppUtils.getString(R.string.expose_activity_1))
            add(AppUtils.getString(R.string.expose_activity_2))
            add(AppUtils.getString(R.string.expose_activity_3))
        }
    }

    /**
     * setContentView must come before the findViewById calls in initViews, and parseArguments must
     * come before initViews because buildItems reads reasons.
     */
    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_expose)

        parseArguments()
        initActionBar()
        initViews()
    }

    private fun initViews() {
        contentEdit = findViewById(R.id.export_edittext) as EditText
        contentEdit!!.addTextChangedListener(textWatcher)

        wordCountView = findViewById(R.id.export_words) as TextView
        wordCountView!!.text = "0"

        recyclerView = findViewById(R.id.expose_recycleview) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager

        val decoration = DividerItemDecoration(this, 1)
        decoration.setSkipLast(true)
        decoration.setDivider(ContextCompat.getDrawable(this, R.drawable.custom_divider)!!)
        recyclerView!!.addItemDecoration(decoration)


        // The listener stores the tapped position and rebinds every row, so at most one row shows
        // the selected icon.
        val adapter = ExposeAdapter(buildItems(reasons.size))
        adapter.setListener(object : OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                selectedPosition = position
                adapter.notifyDataSetChanged()

            }
        })
        recyclerView!!.adapter = adapter
    }

    /**
     * Extras are read first. If uuid is still null or empty, every field is read again from the
     * URI query, so type and appId from extras are overwritten too.
     */
    private fun parseArguments() {
        val intent = intent
        uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        intent?.let {
            uuid = it.getStringExtra("uuid") ?: ""
            type = it.getStringExtra("type") ?: ""
            appId = it.getIntExtra("appid", 103)
        }
        var reasonstr:String = ""
        // reasonstr is filled only in this branch. An intent that carries a uuid extra therefore
        // always ends up with DEFAULT_REASONS.
        if (uuid.isNullOrEmpty()){
            uuid = intent?.data?.getQueryParameter("uuid") ?: ""
            type = intent?.data?.getQueryParameter("type") ?: ""
            reasonstr = intent?.data?.getQueryParameter("reason") ?: ""
            // A missing or non-numeric appid, for example "abc", falls back to 103, and a bad
            // report_type falls back to 0.
            appId = intent?.data?.getQueryParameter("appid")?.toIntOrNull() ?: 103
            beReportId = intent?.data?.getQueryParameter("be_report_id") ?: ""
            reportType = intent?.data?.getQueryParameter("report_type")?.toIntOrNull() ?: 0
        }

        // Codes are joined with "-". For example, "2-5-9" splits into "2", "5" and "9". "9" is not
        // a key, so reasons becomes the labels for 2 and 5, in that order.
        if (!TextUtils.isEmpty(reasonstr)) {
            reasonstr.split("-").forEach { value ->
                if (EXPOSE_TYPES.containsKey(value)) {
                    EXPOSE_TYPES.get(value)?.let { reasons.add(it) }
                }
            }
        }

        //为空，使用默认
        if (reasons.size == 0) {
            reasons = DEFAULT_REASONS
        }
    }

    private fun initActionBar() {
        setTitle(AppUtils.getString(R.string.report_txt))
        setTitleTextColor(resources.getColor(R.color.C7))
        setTitleTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.T3))

        val submitAction = ActionBarTextAction()
        submitAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitReport()
            }
        })
        actionBarView.addAction(submitAction)
        submitAction.setText(AppUtils.getString(R.string.expose_activity_4))
        submitAction.setTextColor(resources.getColor(R.color.C8))
        submitAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.T4).toFloat())
        // The 13dp right padding is converted to pixels for the current screen density.
        submitAction.setPadding(0, 0, DensityUtils.dp2px(context, 13f), 0)
    }

    /**
     * Without network it only shows a persistent toast and sends nothing. A live stream goes to
     * reportToProtocol, a room goes to tracking plus reportCommunity, and any other type goes to
     * uploadExpose.
     */
    private fun submitReport() {
        if (selectedPosition == -1) {
            ToastUtils.showToast(AppUtils.getString(R.string.expose_activity_5))
            return
        }
        val reportRequest = ExposeRequest()
        reportRequest.uid = uid
        reportRequest.type = type
        reportRequest.uuid = uuid
        reportRequest.reason = reasons.get(selectedPosition)
        reportRequest.desc = ""
        reportRequest.content = contentEdit!!.text.toString()
        reportRequest.appid = appId
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (type == FeedType.LIVE_STREAM.value) {
                    //直播
                    reportToProtocol(reportRequest)
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "03010010")
                } else if (type == FeedType.ROOM.value) {
                    //房间
                    reportRoomEvent()

                    var param = CommunityReportOperParam()
                    param.app_id = ResourceConfig.minSize
                    param.be_report_id = beReportId
                    param.report_type = reportType
                    param.report_reason = reasons.get(selectedPosition)
                    param.be_report_content = contentEdit!!.text.toString()
                    reportCommunity(param)
                } else {
                    //其他类型
                    if (type == "news_article" || type == "news_video") {
                        reportRequest.type = "1"
                    }
                    uploadExpose(reportRequest)
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "01004009")
                }
            } else {
                ToastUtils.showPersistentToast(activity, AppUtils.getString(R.string.no_network))
            }
        } catch (e: JSONException) {
            logger3.log("JSONException = " + e.message)
        }
    }

    /**
     * Sends tracking events only and never a report. It returns unless type is exactly "room".
     * reportType 1 sends beReportId as tgpid, reportType 2 sends it as room_id, and any other
     * value sends nothing.
     */
    private fun reportRoomEvent() {
        if (type != "room"){
            return
        }

        if (reportType == 1) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "51010002", Properties().apply { put("tgpid", beReportId) })
        } else if (reportType == 2) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "51009002", Properties().apply { put("room_id", beReportId) })
        }
    }

    /**
     * Called with reasons.size, so it makes one item per reason in the same order. A count of 0
     * gives an empty range and an empty list.
     */
    fun buildItems(count: Int): List<ExposeItem> {
        val items = ArrayList<ExposeItem>()
        for (i in 0..count - 1) {
            val item = ExposeItem()
            item.reason = reasons.get(i)
            items.add(item)
        }
        return items
    }

    override fun getPageTag(): String {
        return UserEvent.buildCanonical(UserEventIds.PageId.expose_page)
    }

    @Throws(JSONException::class)
    fun uploadExpose(reportRequest: ExposeRequest) {
        // The whole ExposeRequest is serialized with Gson and sent as one JSON string.
        val service = CoreContext.getRetrofit(ServiceType.PROFILE2).create(ExposeService::class.java)
        CacheRequest.request(service.upload(Gson().toJson(reportRequest)), object : RequestCallback<DataWrap<ExposeResponse>> {
            override fun onSuccess(call: Call<DataWrap<ExposeResponse>>, response: Response<DataWrap<ExposeResponse>>) {
                val resp = response.body()
                //result=0是成功，非0是失败
                if (resp?.data != null && resp.result == 1 && resp.data.result == 0) {
                    ToastUtils.showToast(activity, AppUtils.getString(R.string.expose_activity_6))
                    ReportUtils.reportResult("ExposeService", true)
                    this@ExposeActivity.finish()
                } else {
                    ToastUtils.showToast(activity, AppUtils.getString(R.string.expose_activity_7))
                    ReportUtils.reportResult("ExposeService", false)
                }
            }

            override fun onFailure(call: Call<DataWrap<ExposeResponse>>, t: Throwable) {
                //网络请求本身发生错误时调用
                ToastUtils.showToast(activity, AppUtils.getString(R.string.expose_activity_7))
                ReportUtils.reportResult("ExposeService", false)
            }
        })
    }

    @Throws(JSONException::class)
    fun reportToProtocol(reportRequest: ExposeRequest) {
        try {
            val protocol = CoreContext.getRetrofit(ServiceType.LIVE_FORUM).create(ReportProtocol::class.java)
            CacheRequest.request(protocol.report(Gson().toJson(ReportParam(reportRequest.desc!!, live_id = reportRequest.uuid?.toInt()!!, type = "3"))), object : RequestCallback<ReportResult> {
                override fun onSuccess(call: Call<ReportResult>, response: Response<ReportResult>) {
                    val result = response.body()
                    if (result != null && result.result == 1) {
                        ToastUtils.showToast(activity, AppUtils.getString(R.string.expose_activity_6))
                        ReportUtils.reportResult("ReportProtocol", true)
                        this@ExposeActivity.finish()
                    } else {
                        ReportUtils.reportResult("ReportProtocol", false)
                        this@ExposeActivity.finish()
                    }
                }

                override fun onFailure(call: Call<ReportResult>, t: Throwable) {
                    //网络请求本身发生错误时调用
                    ReportUtils.reportResult("ReportProtocol", false)
                    this@ExposeActivity.finish()
                }
            })
        } catch (e: Exception) {
            Logger.e(TAG, Log.getStackTraceString(e))
            ReportUtils.reportResult("ReportProtocol", false)
            this@ExposeActivity.finish()
            return
        }
    }

    @Throws(JSONException::class)
    fun reportCommunity(param: CommunityReportOperParam) {
        // CacheMode.NetworkOnly always goes to the network. The cache key is still derived from
        // the built request, with an empty extra part.
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(CommunityReportPoer::class.java)
        var cacheRequestListener = object : ResultListener<CommunityReportResponse> {
            override fun onFailure(call: Call<CommunityReportResponse>, code: Int, msg: String, failure: Throwable) {
                ReportUtils.reportResult("CommunityReportPoer", false)
                this@ExposeActivity.finish()
            }

            override fun onSuccess(call: Call<CommunityReportResponse>, response: CommunityReportResponse) {
                // This service treats result 0 as success, while ReportProtocol treats result 1 as
                // success. Either way, the page is finished after the response.
                if (response.result == 0) {
                    ToastUtils.showToast(activity, AppUtils.getString(R.string.expose_activity_6))
                    ReportUtils.reportResult("CommunityReportPoer", true)
                } else {
                    ReportUtils.reportResult("CommunityReportPoer", false)
                }
                this@ExposeActivity.finish()
            }
        }

        val call = service.request(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, cacheRequestListener, CommunityReportResponse::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    class ExposeItem {
        var reason: String? = null
    }

    /**
     * Both child views are looked up once, when the holder is created, so rebinding a recycled
     * holder does not search the view tree again.
     */
    class ExposeViewHolder : PlaceholderHolder {
        val descView: TextView
        val selectedIcon: ImageView

        constructor(itemView: View) : super(itemView) {
            descView = itemView.findViewById(R.id.expose_describle) as TextView
            selectedIcon = itemView.findViewById(R.id.expose_selected) as ImageView
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }

    /**
     * Used by onCreateViewHolder for every row, because the adapter has a single view type.
     */
    protected fun getItemLayoutId(): Int {
        return R.layout.item_expose_view
    }


    /**
     * Declared inner so that binding and clicks can read the activity's selectedPosition and
     * context.
     */
    inner class ExposeAdapter : RecyclerView.Adapter<ExposeViewHolder> {

        private val items = ArrayList<ExposeItem>()
        private var listener: OnItemSelectListener? = null

        /**
         * The list passed in is copied into items, so later changes to the caller's list do not
         * reach the adapter.
         */
        constructor(list: List<ExposeItem>) : super() {
            items.clear()
            items.addAll(list)
        }

        fun getItem(position: Int): ExposeItem = items.get(position)

        fun setListener(onItemListener: OnItemSelectListener) {
            listener = onItemListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExposeViewHolder {
            val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
            return ExposeViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ExposeViewHolder, position: Int) {

            viewHolder.descView.text = getItem(position).reason
            if (position == selectedPosition) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
            } else {
                viewHolder.selectedIcon.visibility = View.INVISIBLE
            }

            listener?.run {
                // setOnClickListener makes the view clickable. Later binds of the same recycled
                // holder therefore skip this block, and each holder gets one listener.
                if (!viewHolder.itemView.isClickable) {
                    viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The position is read from the tag at click time, not captured at
                            // bind time, so a recycled holder reports the row it currently shows.
                            // An absent tag is treated as position 0.
                            var tagPosition = view.getTag(R.id.tag_position)
                            tagPosition = tagPosition ?: 0
                            val position = tagPosition as Int

                            if (listener != null) {
                                listener!!.onItemSelected(position)
                            } else {
                                view.isClickable = false
                                view.setOnClickListener(null)
                            }
                        }
                    })
                }
            }

            // The tag is refreshed on every bind once the view is clickable, keeping it in step
            // with the position the holder now shows.
            if (viewHolder.itemView.isClickable) {
                viewHolder.itemView.setTag(R.id.tag_position, position)
            }
        }

        override fun getItemCount(): Int = items.size

    }
}
