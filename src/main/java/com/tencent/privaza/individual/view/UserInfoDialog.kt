/*
 * Popup that summarizes a gamer's profile from gamerInfo.info: follow and fan counts, nickname and
 * signature. Construction runs initView, which reports an open event, binds the views and sets
 * click handlers whose behavior depends on whether userId equals selfId. Every navigation reports
 * its own event, opens an app URI through AppRouter and then dismisses the popup. showAsDropDown
 * and setBackgroundAlpha handle sizing and window alpha the same way as in RuleDialog.
 */
package com.tencent.privaza.individual.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.core.StringRes
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.privaza.main.individual_api.GamerInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties

class UserInfoDialog(
    private val context: Context,
    val userId: String?,
    val selfId: String?,
    private val gamerInfo: GamerInfo
) : PopupWindow(context) {

    private lateinit var dialogView: View
    private var followsNumView: TextView? = null
    private var fansNumView: TextView? = null
    private var nickNameView: TextView? = null
    private var personalInfoView: TextView? = null
    private var followsLayout: RelativeLayout? = null
    private var fansLayout: RelativeLayout? = null

    init {
        initView()
    }

    private fun initView() {
        val info = gamerInfo.info
        dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_user_info, LinearLayout(context))
        dialogView.isFocusableInTouchMode = true
        contentView = dialogView

        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        val params = Properties()
        // Kotlin == on nullable strings treats two nulls as equal, so isself is 1 when both ids
        // are missing.
        params.put("isself", if (userId == selfId) 1 else 0)
        reportService.traceEvent(context, "16011001", params)

        followsNumView = contentView.findViewById(IndividualViewIds.follows_num)
        followsNumView?.typeface = FontCache.loadTypeface(context, "TTTGB.otf")
        followsNumView?.text = info?.watch_num.toString()
        fansNumView = contentView.findViewById(IndividualViewIds.fans_num)
        fansNumView?.typeface = FontCache.loadTypeface(context, "TTTGB.otf")
        fansNumView?.text = info?.fans_num.toString()
        nickNameView = contentView.findViewById(IndividualViewIds.nick_name)
        nickNameView?.text = info?.nick
        // Only the viewer's own profile gets a clickable nickname, which opens the page built from
        // the scheme plus authority user_profile_setting.
        if (userId == selfId) {
            nickNameView?.setOnClickListener {
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                reportService.traceEvent(context, "16011002")
                var url: String
                val builder: Uri.Builder
                builder = Uri.Builder().scheme(context.resources.getString(StringRes.app_page_scheme))
                builder.authority("user_profile_setting")
                url = builder.build().toString()
                AppRouter.openUri(context, url)
                dismiss()

            }
        } else {
            // Other users get no click handler, and any icon the layout places beside the nickname
            // is removed.
            nickNameView?.setCompoundDrawables(null, null, null, null)
        }
        val onlineText = contentView.findViewById<TextView>(IndividualViewIds.online)
        followsLayout = contentView.findViewById(IndividualViewIds.follows_layout)
        followsLayout?.setOnClickListener {
            // Both ids must be non-null: Properties is a Hashtable and throws on a null value, and
            // selfId becomes the query parameter; otherwise the tap does nothing.
            if (userId != null && selfId != null) {
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                val params = Properties()
                params.put("userId", userId)
                params.put("isself", if (userId == selfId) 1 else 0)
                reportService.traceEvent(context, "16005001", params)
                var url: String
                val builder: Uri.Builder
                builder = Uri.Builder().scheme(context.resources.getString(StringRes.app_page_scheme))
                // Gives a URI like <scheme>://fans_follow?user_id=<selfId>&is_fans=2; the fans
                // handler below differs only in is_fans 1 and its event id. Both open the page for
                // selfId, not userId.
                builder.authority("fans_follow")
                    .appendQueryParameter("user_id", selfId)
                    .appendQueryParameter("is_fans", "2")
                url = builder.build().toString()
                AppRouter.openUri(context, url)
                dismiss()
            }
        }
        fansLayout = contentView.findViewById(IndividualViewIds.fans_layout)
        fansLayout?.setOnClickListener {
            if (userId != null && selfId != null) {
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                val params = Properties()
                params.put("userId", userId)
                params.put("isself", if (userId == selfId) 1 else 0)
                reportService.traceEvent(context, "16004001", params)
                var url: String
                val builder: Uri.Builder
                builder = Uri.Builder().scheme(context.resources.getString(StringRes.app_page_scheme))
                builder.authority("fans_follow")
                    .appendQueryParameter("user_id", selfId)
                    .appendQueryParameter("is_fans", "1")
                url = builder.build().toString()
                AppRouter.openUri(context, url)
                dismiss()
            }
        }
        val authIcon = contentView.findViewById<TextView>(IndividualViewIds.auth_info)
        personalInfoView = contentView.findViewById(IndividualViewIds.personal_info)
        // A null or empty sign falls back to a host or guest introduction string, chosen by the
        // same userId == selfId test.
        if (info?.sign != null && info?.sign != "") {
            personalInfoView?.text = info?.sign
        } else {
            if (userId == selfId) {
                personalInfoView?.text = context.resources.getString(IndividualResourceIds.introduce_host)
            } else {
                personalInfoView?.text = context.resources.getString(IndividualResourceIds.introduce_guest)
            }
        }
        // MATCH_PARENT width and WRAP_CONTENT height hold until showAsDropDown replaces the height
        // on API 24 and above.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Measures the content with no constraints so its measured size exists before the popup is
        // shown.
        dialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Height becomes the screen height minus the anchor's visible bottom, e.g. 2000 - 300
            // = 1700, so the popup reaches the screen bottom.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }

    fun setBackgroundAlpha(alpha: Float) {
        if (context !is Activity) {
            // Only an Activity has a window to change; any other Context throws an Exception
            // before the window is touched.
            throw Exception("context is not activity!")
        }
        val lp = context.window.attributes
        lp.alpha = alpha
        context.window.addFlags(2)
        // Writing the attributes back is what makes the window apply the new alpha.
        context.window.attributes = lp
    }

    fun setTouchInterceptEnabled(enabled: Boolean) {
        // Intentionally does nothing.
    }

}
