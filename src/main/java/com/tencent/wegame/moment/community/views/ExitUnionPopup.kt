/*
 * Shows a full-width popup that asks the user to confirm leaving the organisation identified by
 * orgId, with a description built from title. The left button restores the host window's alpha and
 * closes the popup. The right button logs a trace event, sends the exit request, and then closes
 * without waiting for the reply. The request callbacks run later and cast the same context to
 * UnionSettingActivity. On success they broadcast IntHolder(2) through EventBus and finish that
 * activity, so the context must be an Activity, and a UnionSettingActivity for the callbacks.
 */
package com.tencent.wegame.moment.community.views

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.blankj.utilcode.util.ToastUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.community.UnionSettingActivity
import com.tencent.wegame.moment.community.protocol.UnionDetailParam
import com.tencent.wegame.moment.community.protocol.UnionExitProtocol
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.IntHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import java.util.Properties

class ExitUnionPopup(ctx: Context, title : String, orgId: String) : PopupWindow(ctx) {
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var ruleDetail: TextView? = null
    private var title = title
    val orgId = orgId

    private lateinit var dialogView: View
    /**
     * Kept so the click listeners and request callbacks can cast it to Activity or
     * UnionSettingActivity.
     */
    private var context: Context

    init {
        context = ctx
        initViews()
    }

    private fun initViews() {
        var parent: ViewGroup = LinearLayout(context)
        // With a non-null parent, inflate attaches the layout to that LinearLayout and returns the
        // LinearLayout, so dialogView and contentView are the wrapper, not the layout's own root.
        dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_exitunion, parent)
        dialogView!!.setFocusableInTouchMode(true)
        //将具体内容填充到popupWindow
        contentView = dialogView
        //设置宽高
        width = WindowManager.LayoutParams.MATCH_PARENT
        // WRAP_CONTENT is the starting height; on API 24 and above showAsDropDown replaces it.
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before
        // it is shown.
        dialogView.measure(0, 0)
        leftButton = contentView.findViewById(com.tencent.privaza.moment.MomentViewIds.left_btn)
        leftButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Undoes any dimming set through setWindowAlpha before the popup closes.
                setWindowAlpha(1F)
                dismiss()
            }
        })

        rightButton = contentView.findViewById(com.tencent.privaza.moment.MomentViewIds.right_btn)
        rightButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The event is logged, tagged with org_id, before the request is sent; the cast
                // throws if the context is not an Activity.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "50006002", Properties().apply {
                    put("org_id", orgId)
                })
                // dismiss runs right after this call, so the result is handled only in the
                // callbacks inside sendExitRequest.
                sendExitRequest()
                setWindowAlpha(1F)
                dismiss()
            }
        })

        ruleDetail = contentView.findViewById(com.tencent.privaza.moment.MomentViewIds.rule_detail)
        // The exit_union_desc string is formatted with the title as its argument.
        ruleDetail?.text = context.resources.getString(com.tencent.privaza.moment.MomentResourceIds.exit_union_desc, title)
    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Height is the space from the anchor's visible bottom edge to the bottom of the
            // display; e.g. a 2000px display with the anchor ending at 600 gives 1400px.
            val h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom
            setHeight(h)
        }
        super.showAsDropDown(anchor)
    }

    private fun sendExitRequest() {
        // userId is parsed to Long, so a non-numeric id throws here before any request is built.
        val token = ServiceManager.getService(SessionServiceProtocol::class.java).userId.toLong()
        val orgId = orgId
        // Falls back to app id 10001 when the build-config service or its app id is null.
        val param = UnionDetailParam(token, orgId, ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(UnionExitProtocol::class.java)
                .postReq(param)
        // NetworkOnly means the reply comes from the server, not from a cache.
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly,
                object : ResultListener<CacheResult> {
                    override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                        // Skips all UI work if the activity was destroyed while the request was in
                        // flight.
                        if ((context as UnionSettingActivity).alreadyDestroyed()) {
                            return
                        }
                        // Any non-zero result is shown only as a toast, and the activity stays
                        // open.
                        if (response.result != 0) {
                            ToastUtils.showShort(com.tencent.privaza.framework.common.locale.AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.exit_union_popup_window))
                        } else {
                            // IntHolder(2) is posted before the activity finishes, so subscribers
                            // receive it while the activity still exists.
                            EventBus.getDefault().post(IntHolder(2))
                            ToastUtils.showShort(com.tencent.privaza.framework.common.locale.AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.exit_union_popup_window_1))
                            (context as UnionSettingActivity).finish()
                        }
                    }

                    override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
                        if ((context as UnionSettingActivity).alreadyDestroyed()) {
                            return
                        }
                        ToastUtils.showShort(com.tencent.privaza.framework.common.locale.AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.exit_union_popup_window))
                    }

                })
    }

    /**
     * Sets alpha on the host activity's window and enables FLAG_DIM_BEHIND; throws a plain
     * Exception when the context is not an Activity.
     */
    fun setWindowAlpha(alpha: Float) {
        if (context !is Activity) throw Exception("context is not activity!")
        val ctx = context as Activity
        val window = ctx.window
        val param = window.attributes
        param.alpha = alpha
        ctx.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        ctx.window.attributes = param
    }
}
