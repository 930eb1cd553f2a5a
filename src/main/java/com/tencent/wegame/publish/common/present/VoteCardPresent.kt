/*
 * Shows a vote card summary and opens the vote card builder page to create or edit the card.
 * Assigning voteCardBean drives the display: null hides the summary, while a bean fills in the
 * title, the duration text and a numbered list of options. Both the add view and the summary's
 * edit view open the builder. When a bean exists, it is sent along as URL-encoded JSON, and each
 * open is reported as add or edit.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.publish.PublishDimenRes
import com.tencent.wegame.publish.PublishLayoutRes
import com.tencent.privaza.publish.PublishResourceIds
import com.tencent.wegame.publish.PublishViewIds
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption
import app.service.ServiceManager
import java.net.URLEncoder
import java.util.Properties

/**
 * 投票挂件
 */
class VoteCardPresent(private val context: Context,
                      selectVoteView: View,
                      private val selectedVoteLayout: View,
                      private val gameId: Int) {
    private var voteTitleView: TextView? = null
    private var lastTimeView: TextView? = null
    private var optionsLayout: ViewGroup? = null

    /**
     * The child views are looked up once here; later bean changes only update them.
     */
    init {
        voteTitleView = selectedVoteLayout.findViewById<TextView>(PublishViewIds.vote_title)
        lastTimeView = selectedVoteLayout.findViewById<TextView>(PublishViewIds.last_time)
        optionsLayout = selectedVoteLayout.findViewById<ViewGroup>(PublishViewIds.vote_options_layout)

        selectVoteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openVoteCardBuilder()
            }
        })

        // Tapping edit inside the summary opens the same builder, which carries the current bean
        // if one is set.
        selectedVoteLayout.findViewById<View>(PublishViewIds.edit_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openVoteCardBuilder()
            }
        })
    }

    /**
     * The initializer stores null directly without running the setter, so the summary keeps its
     * layout visibility until the first assignment.
     */
    var voteCardBean: VoteCardBuilderBean? = null
        set(value) {
            field = value

            if (value == null) {
                selectedVoteLayout.visibility = View.GONE
                return
            }

            selectedVoteLayout.visibility = View.VISIBLE

            voteTitleView?.let { it.text = value.title }

            setExpireDurationText(value.expireDurationInSec)

            // Null options render as an empty list, which only clears the old option rows.
            renderOptions(value.options ?: listOf())
        }

    private fun openVoteCardBuilder() {
        val path = context.resources.getString(
            PublishResourceIds.app_page_scheme) + "://vote_card_builder?game_id=$gameId"
        val bean = voteCardBean
        // A set bean is serialized with the shared Gson and URL-encoded as UTF-8, so its JSON
        // survives as the bean query value.
        if (bean != null) {
            val packedBean = CoreContext.getGson().toJson(bean)
            val encodedBean = URLEncoder.encode(packedBean, "UTF-8")
            OpenSDK.peekInstance().handle(context, "$path&bean=$encodedBean")

            reportVoteAction("edit")
        } else {
            OpenSDK.peekInstance().handle(context, path)

            reportVoteAction("add")
        }
    }

    /**
     * [expireDuration] 单位: 秒
     */
    private fun setExpireDurationText(expireDuration: Int) {
        // Only 0, 86400 (one day) and 604800 (seven days) have labels; any other value leaves the
        // previous text in place.
        if (expireDuration == 0) {
            lastTimeView?.setText(AppUtils.getString(PublishResourceIds.selected_vote_present_6))
        } else if (expireDuration == 86400) {
            lastTimeView?.setText(AppUtils.getString(PublishResourceIds.selected_vote_present_7))
        } else if (expireDuration == 604800) {
            lastTimeView?.setText(AppUtils.getString(PublishResourceIds.selected_vote_present_8))
        }
    }

    private fun renderOptions(options: List<VoteCardBuilderOption>) {
        optionsLayout?.removeAllViews()

        for ((i, option) in options.withIndex()) {
            // Inflating with optionsLayout as the parent but not attached gives each row that
            // parent's layout params, which the margin code below relies on.
            val optionView = (context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                PublishLayoutRes.select_vote_option_item, optionsLayout, false)
            if (optionView is TextView) {
                // Rows are numbered from 1, so a third option with text Yes shows as 3.Yes.
                optionView.text = "${(i + 1).toString() }.${option.text }"
            }

            // Every row except the first gets the vote_option_space top margin, which spaces the
            // rows without a gap above the first one.
            if (i != 0) {
                if (optionView.layoutParams is ViewGroup.MarginLayoutParams) {
                    (optionView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = context.resources
                        .getDimension(
                            PublishDimenRes.vote_option_space).toInt()
                }
            }

            optionsLayout?.addView(optionView)
        }
    }

    private fun reportVoteAction(type: String) {
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        val properties = Properties()
        // The type is add or edit, as passed from openVoteCardBuilder.
        properties.put("type", type)
        reportService.traceEvent(context, "14003001", properties)
    }
}
