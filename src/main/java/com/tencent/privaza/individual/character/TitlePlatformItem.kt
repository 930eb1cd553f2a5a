/*
 * A list row that describes one platform: its name, detail text and a tappable rule title. Tapping
 * the rule title sends a trace event and then shows a `RuleDialog` with the rule title and
 * description, centred over the activity window. During bind the row collapses to zero size when
 * the bean is in edit mode and the hide flag for its kind (`isPlat` 1 or 2) is set. The `self`
 * flag is read only to fill the trace event's "isself" property.
 */
package com.tencent.privaza.individual.character

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.individual.R
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import com.tencent.privaza.individual.view.RuleDialog
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import java.util.Properties

class TitlePlatformItem(context: Context, bean: TitlePlatformDescBean, self: Boolean) : BaseRecyclerAdapter<TitlePlatformDescBean>(context, bean) {

    /**
     * Set to false by this initializer, then overwritten with the constructor argument by the
     * `init` block below, which runs afterwards in declaration order.
     */
    private var self = false

    fun isSelf(): Boolean {
        return self
    }

    init {
        this.self = self
    }


    override fun getLayoutId(): Int {
        return R.layout.title_platform
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        val platName = view.findViewById<TextView>(R.id.platform_name)
        platName.text = bean.name

        val platDesc = view.findViewById<TextView>(R.id.platform_desc)
        platDesc.text = bean.detail

        val platRuleTile = view.findViewById<TextView>(R.id.platform_rule_title)
        platRuleTile.text = bean.rule_title
        // The listener property is built when the item is constructed, so it already exists at the
        // first bind.
        view.findViewById<TextView>(R.id.platform_rule_title).setOnClickListener(ruleClickListener)

        val layoutParams = view.layoutParams as RecyclerView.LayoutParams

        // `isPlat` 1 checks `platHide` and 2 checks `gamePlatHide`. Both hide only while `isEdit`
        // is true. Any other `isPlat` value leaves the size and visibility that the recycled view
        // last had.
        if (bean.isPlat == 1) {
            if (bean.isEdit && bean.platHide) {
                layoutParams.height = 0
                layoutParams.width = 0
                view.visibility = View.GONE
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.visibility = View.VISIBLE
            }
        } else if (bean.isPlat == 2) {
            if (bean.isEdit && bean.gamePlatHide) {
                layoutParams.height = 0
                layoutParams.width = 0
                view.visibility = View.GONE
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.visibility = View.VISIBLE
            }
        }
        view.layoutParams = layoutParams
    }

    /**
     * One listener is shared by all binds of this item. It checks the view id, so it only reacts
     * to the rule title.
     */
    private val ruleClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null) {
                return
            }

            val viewId = v.id

            // The report sends "isself" as 0 when `isSelf()` is true and as 1 otherwise. The event
            // is sent before the dialog opens.
            if (viewId == R.id.platform_rule_title) {
                (ServiceManager.getService(ReportServiceProtocol::class.java)).traceEvent(context, "18002003", Properties().also { properties ->
                    properties.put("isself", if (isSelf()) 0 else 1)
                })
                showRuleDialog(context, bean)
            }
        }
    }

    /**
     * `ColorDrawable(0)` gives a fully transparent background, so only the dialog's own layout is
     * visible. The context is cast to `Activity` to reach its window, which makes the cast throw
     * `ClassCastException` for any other context. The dialog is anchored to the decor view at the
     * centre with no offset.
     */
    private fun showRuleDialog(context: Context, bean: TitlePlatformDescBean) {
        val ruleDialog = RuleDialog(context, bean.rule_title, bean.rule_desc)
        val color = ColorDrawable(0)
        ruleDialog.setBackgroundDrawable(color)
        ruleDialog.isOutsideTouchable = true
        ruleDialog.setTouchInterceptEnabled(true)
        ruleDialog.isTouchable = true
        ruleDialog.elevation = 5f
        ruleDialog.setBackgroundAlpha(1f)
        val logoutWindow: Window = (context as Activity).window
        ruleDialog.showAtLocation(logoutWindow.decorView, Gravity.CENTER, 0, 0)
    }
}
