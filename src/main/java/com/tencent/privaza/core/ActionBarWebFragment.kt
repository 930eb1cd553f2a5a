/*
 * Adds an optional in-page title bar on top of a web view fragment. After the base class handles
 * the inflated view, the fragment reads its arguments. When "showInnerTitle" is true, which is the
 * default whenever arguments exist, it places a status-bar-height spacer and a SimpleActionBarView
 * in the refresh layout's parent. It then pushes the refresh layout and progress bar down by their
 * combined height. updateTitle sends page titles to that bar, preferring a fixed "title" argument,
 * and uses the base behaviour when the bar is off.
 */
package com.tencent.privaza.core

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.web_extension.events.JsInvokeListener
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegame.core.WebViewFragment

@SuppressLint("SetJavaScriptEnabled")
class ActionBarWebFragment : WebViewFragment(), OpenSdkCallback, JsInvokeListener {

    private var actionBar: SimpleActionBarView? = null
    private var title: String? = null
    /**
     * Becomes null when the fragment has no arguments, which counts as off because both checks
     * compare against true.
     */
    private var showInnerTitle: Boolean? = false   //是否使用内部标题栏

    private fun addShareMenuItem() {
        showInnerTitle = arguments?.getBoolean("showInnerTitle", true)
        title = arguments?.getString("title")
        if (showInnerTitle == true) {

            // Precondition: the refresh layout must exist and be attached to a ViewGroup parent,
            // or this cast throws.
            val parent = refreshLayout?.parent as ViewGroup

            actionBar = SimpleActionBarView(context)
            actionBar?.setBackButtonClick(object : SimpleActionBarView.BackButtonClickListener {
                override fun onBackClick() {
                    interceptBackPress()
                }
            })
            // The back button is hidden unless the "showBack" argument is true; a missing key
            // reads as false.
            if (arguments?.getBoolean("showBack", false) == false) {
                actionBar!!.setBackButtonVisible(false)
            }

            val statusbarView = View(context)
            // The spacer shares the bar's background so the status area matches the bar.
            statusbarView.background = actionBar?.background

            val statusBarHeight = UiUtils.getStatusBarHeight(context).toInt()
            val statusparams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
            parent.addView(statusbarView, statusparams)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The bar sits directly below the spacer.
            params.topMargin = statusBarHeight
            parent.addView(actionBar, params)

            // Before layout the height is usually 0, so the bar is measured with unspecified specs
            // (0, 0) to get its natural height. For example, a 56px bar under a 24px status bar
            // gives a top margin of 80px.
            var height = actionBar!!.height
            if (height <= 0) {
                actionBar?.measure(0, 0)
                height = actionBar!!.measuredHeight
            }
            val marginTop = height + params.topMargin

            (refreshLayout?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = marginTop
            (progressBar?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = marginTop

            StatusBarUtils.setStatusBarDarkMode(activity, true)
        }
    }

    /**
     * Title bar setup runs only after the base class has processed the inflated view.
     */
    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        addShareMenuItem()
    }

    /**
     * With a non-empty "title" argument such as "Help", the bar always shows "Help" and page
     * titles are ignored; an empty or missing argument lets the page title through.
     */
    override fun updateTitle(title: String?) {
        if (showInnerTitle == true) {
            if (!TextUtils.isEmpty(this.title)) {
                actionBar?.setTitleText(this.title)
            } else {
                actionBar?.setTitleText(title)
            }
        } else {
            super.updateTitle(title)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
