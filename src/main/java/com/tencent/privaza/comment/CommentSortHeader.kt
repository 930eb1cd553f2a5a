/*
 * Inflates the comment count title row and drives its title, count, divider and sort toggle, and
 * reports sort changes through ReportServiceProtocol. bindContent stores the mode and report
 * fields that bindHeader and reportEvent later read, so it should run before bindHeader.
 * bindHeader attaches a SortPopupListener to the sort text, and that popup's option listeners
 * write sortType, call reloadComments and report through sendReport. reloadComments is open with
 * an empty body here, so only subclasses actually reload anything.
 */
package com.tencent.privaza.comment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.main.commont_api.PopupStyle
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

open class CommentSortHeader : ViewController() {
    /**
     * Shared with the popup listeners: 1 is newest, 5 is near and 6 is praise, and each listener
     * writes its own value.
     */
    internal var sortType = 1 //默认-时间排序
    private var commentMode = PopupStyle.ACTIVITY
    private var contentId: String? = null
    private var contentType = FeedSourceConfig.FeedSourceType.UNKNOW
    private var gameId = -1

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(LayoutIdRes.comment_count_title)
        // Replaces the inflated root's params so the header spans the parent width and wraps its
        // height.
        contentView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun reloadComments(sort: Int) {

    }

    /**
     * Returns before sending anything when contentId is null or empty, so unbound headers never
     * report.
     */
    private fun reportEvent(actionId: String, category: String) {
        val map = Properties()
        if (TextUtils.isEmpty(contentId)) {
            //contentId 没有传进来,不做排序埋点相关
            return
        }
        map.setProperty("title", category)
        map.setProperty("content_id", contentId)
        map.setProperty("type", contentType.toString())
        map.setProperty("gameId", gameId.toString())
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, actionId, map)
    }

    /**
     * Needs onContextAttached to have inflated contentView, otherwise the lookup has no view to
     * search.
     */
    fun setCommentCount(count: Int) {
        val textView = contentView.findViewById<TextView>(ViewIdRes.count)
        textView.text = count.toString()
    }

    fun bindContent(contentId: String?, typeMode: PopupStyle, type: FeedSourceConfig.FeedSourceType, gameId: Int) {
        this.contentId = contentId
        this.commentMode = typeMode
        this.gameId = gameId
        this.contentType = type
    }

    /**
     * Depends on the child order of comment_count_layout: 0 is the title, 1 is the count and 2 is
     * the sort text.
     */
    fun bindHeader(title: CharSequence, commentNumber: CharSequence, sortVisible: Int) {
        val countLayout = contentView.findViewById<RelativeLayout>(ViewIdRes.comment_count_layout) as ViewGroup
        val titleView = countLayout.getChildAt(0) as TextView
        val count = countLayout.getChildAt(1) as TextView
        count.text = commentNumber
        val dividerLine = contentView.findViewById<View>(ViewIdRes.dividerLine)
        dividerLine.visibility = View.VISIBLE
        // Reads commentMode set by bindContent; it stays ACTIVITY if bindContent was not called
        // first.
        if (commentMode == PopupStyle.DIALOG) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(commentNumber)) {
            // INVISIBLE rather than GONE, so the count keeps its space in the layout.
            count.visibility = View.INVISIBLE
        } else {
            count.visibility = View.VISIBLE
        }
        titleView.text = title
        val countLayout2 = contentView.findViewById<RelativeLayout>(ViewIdRes.comment_count_layout) as ViewGroup
        val sortTxt = countLayout2.getChildAt(2) as TextView
        // Only 0 hides the sort text and skips the listener; any other value, even 8, shows it.
        if (sortVisible == 0) {
            sortTxt.visibility = View.INVISIBLE
            return
        }
        sortTxt.visibility = View.VISIBLE
        // Each bindHeader call attaches a fresh listener bound to this header and the sort text.
        sortTxt.setOnClickListener(SortPopupListener(this, sortTxt))
    }

    companion object {
        /**
         * Lets the option listeners reach the private reportEvent.
         */
        internal fun sendReport(header: CommentSortHeader, eventName: String, category: String) {
            header.reportEvent(eventName, category)
        }
    }
}
