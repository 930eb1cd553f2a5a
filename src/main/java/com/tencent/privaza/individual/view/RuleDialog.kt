/*
 * Popup showing a given title and description at full screen width, closed by any tap on its
 * content. Setup runs once from the constructor; showAsDropDown can stretch the height to the
 * screen bottom, and setBackgroundAlpha changes the host window's alpha, which needs an Activity
 * context.
 */
package com.tencent.privaza.individual.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes

class RuleDialog(
    private val context: Context,
    private val title: String,
    private val description: String
) : PopupWindow(context) {


    private lateinit var dialogView: View
    private var titleView: TextView? = null
    private var detailView: TextView? = null


    init {
        initView()
    }

    private fun initView() {
        // With a non-null root, inflate attaches the layout to this new LinearLayout and returns
        // it, so dialogView is that wrapper.
        dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_rule, LinearLayout(context))
        dialogView.isFocusableInTouchMode = true
        contentView = dialogView
        contentView.setOnClickListener {
            dismiss()
        }
        titleView = contentView.findViewById(IndividualViewIds.rule_title)
        titleView?.text = title
        detailView = contentView.findViewById(IndividualViewIds.rule_detail)
        detailView?.text = description
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        dialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Space below the anchor's visible bottom: heightPixels 2000 and rect.bottom 300 give
            // 1700; below API 24 the WRAP_CONTENT height stays.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }

    fun setBackgroundAlpha(alpha: Float) {
        // Any Context other than an Activity throws before the window is touched.
        if (context !is Activity) {
            throw Exception("context is not activity!")
        }
        val lp = context.window.attributes
        lp.alpha = alpha
        context.window.addFlags(2)
        context.window.attributes = lp
    }

    fun setTouchInterceptEnabled(enabled: Boolean) {
        // Intentionally does nothing.
    }

}
