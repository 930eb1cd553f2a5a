/*
 * Builds one vertical comment panel that stacks a hot-comment list, a sortable count header and
 * the full comment list into one merged RecyclerView. An empty view shows either a loading spinner
 * or an empty notice. show() stores the topic id that onEvent filters on and the CommentController
 * that count changes are pushed to. onContextAttached must run before loadPage, since it assigns
 * loadMoreSponsor; loadPage clears the full list and resets that node, and its applyState leads
 * through reloadData to start(), which ends the loading state. Comment events from the EventBus
 * either change the count and insert at the top, or patch order and mode of items in both lists,
 * matching items by content.
 */
package com.tencent.wegame.comment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.gpframework.viewcontroller.views.NestedLinearLayout
import com.tencent.wegame.main.commont_api.CommentNumberInfo
import com.tencent.wegame.main.commont_api.CommentPanel
import com.tencent.wegame.main.commont_api.CommentController
import com.tencent.wegame.main.commont_api.CommentItem
import com.tencent.wegame.main.commont_api.PopupStyle
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.privaza.i.EventBus as AppEventBus
import com.tencent.wegame.service.business.FeedSourceConfig
import app.list.merge.MergedController
import app.flow.node.FalseDefaultNode
import app.flow.node.FalseDefaultStateNode
import app.list.merge.PlaceholderHolder
import app.list.merge.SpecialViewFactory
import com.tencent.wegame.moment.util.ScreenUtils

import kotlinx.android.synthetic.main.comment_count_title.view.*
import kotlinx.android.synthetic.main.item_empty_comment.view.*

import com.tencent.privaza.i.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.tencent.privaza.comment.CommentSortHeader

open class CommentListFragment : MergedController(), CommentPanel {
    /**
     * Full comment list; its inner commentAdapter holds the items that events search and that
     * start() counts to choose the empty notice.
     */
    private val commentAdapter = AllCommentViewController()
    /**
     * Count header whose sort control reloads the full list from the requested page through
     * loadPage.
     */
    private val countHeader: CommentSortHeader = object : CommentSortHeader() {
        override fun reloadComments(pageIndex: Int) {
            loadPage(pageIndex)
        }
    }

    /**
     * Hot-comment list; its items are patched together with the full list on order and mode
     * changes.
     */
    private val hotList = CommentListController()
    /**
     * Assigned in show(), which also sets topicId; onEvent drops everything while topicId is
     * empty.
     */
    private lateinit var inputMethodController: CommentController

    /**
     * DIALOG mode hides the divider line in count title rows.
     */
    private var mode: PopupStyle = PopupStyle.ACTIVITY
    /**
     * Comment total, seeded by setProgress and stepped by add and delete events; each change is
     * posted on the app bus and pushed to the header and input controller.
     */
    private var commentCount: Int = 0
    private var hotCount: Int = 0
    /**
     * Assigned in onContextAttached; loadPage and the listener's onReady use it, so neither may
     * run before attach.
     */
    lateinit var loadMoreSponsor: FalseDefaultStateNode
    /**
     * Added as a listener at attach; when ready it resets loadMoreSponsor, and reloadData forwards
     * data flags to it while it is busy.
     */
    private var loadMoreListener: FalseDefaultNode = object : FalseDefaultNode() {
        override fun onReady() {
            loadMoreSponsor.reset()
        }
    }

    /**
     * Null or empty, onEvent ignores every comment event.
     */
    private var topicId: String? = null
    private var gameId = 0

    /**
     * Inflated without a parent, so the view gets default layout params from the RecyclerView
     * rather than those of the layout's root.
     */
    private fun createTitleHolder(): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.comment_count_title, null)
        return PlaceholderHolder(view)
    }

    /**
     * Fills a count title row: child 0 gets the count text, child 1 the gang text, made INVISIBLE
     * (still taking space) when empty, and child 2 is always made invisible. comment_count_layout
     * must have at least three TextView children in that order.
     */
    private fun RecyclerView.ViewHolder.bindCountViews(countText: CharSequence, gang: CharSequence, backgroundId: Int) {
        val commentCountView = itemView.comment_count_layout.getChildAt(0) as TextView
        val commentDivider = itemView.comment_count_layout.getChildAt(1) as TextView
        commentDivider.text = gang

        itemView.dividerLine.visibility = View.VISIBLE
        if (mode == PopupStyle.DIALOG) {
            itemView.dividerLine.visibility = View.GONE
        } else {
            itemView.dividerLine.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(gang)) {
            commentDivider.visibility = View.INVISIBLE
        } else {
            commentDivider.visibility = View.VISIBLE
        }
        commentCountView.text = countText
        val nameTagView = itemView.comment_count_layout.getChildAt(2) as TextView
        nameTagView.visibility = View.INVISIBLE
    }

    /**
     * Clears only the full list, not the hot list, records the page, shows the spinner and resets
     * loadMoreSponsor.
     */
    internal fun loadPage(pageIndex: Int) {
        commentAdapter.commentAdapter.clear()
        commentAdapter.pageIndex = pageIndex
        showEmptyState()
        loadMoreSponsor.reset()
    }

    override val presenter: MergedController get() = this

    override fun createRootView(): ViewGroup {
        val layout = NestedLinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        return layout
    }

    override fun createEmptyView(): View {
        return LayoutInflater.from(context).inflate(R.layout.item_empty_comment, null)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        // Auto-measure lets the RecyclerView size itself to its items inside the nested layout.
        layoutManager.setAutoMeasureEnabled(true)
        return layoutManager
    }

    override fun onContextAttached() {
        super.onContextAttached()

        // Fallback for header slots the merged adapter has no view for: every header gets a count
        // title holder, but only position 0 is bound, with the hot label and hotCount.
        mergedAdapter.setFallback(object : SpecialViewFactory() {

            override fun createHeaderHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
                return createTitleHolder()
            }

            override fun bindHeader(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
                holder!!.itemView.tag = position
                if (position == 0) {
                    holder.bindCountViews(AppUtils.getString(R.string.hot_review), CountFormatter.formatCount(hotCount), 0)

                }
            }
        })

        addChildNode(hotList)
        addController(countHeader)
        addChildNode(commentAdapter)
        // Uses commentCount as it is at attach, 0 unless setProgress ran first; later changes go
        // through setCommentCount.
        countHeader.bindHeader(AppUtils.getString(R.string.all_comment_view_controller_1), CountFormatter.formatCount(commentCount), 1)
        recyclerView.setBackgroundColor(context.resources.getColor(R.color.C3))
        // Registered here and unregistered in onDetached, so onEvent receives events only between
        // the two.
        EventBus.getDefault().register(this@CommentListFragment)
        // applyState hands the merged data flags to reloadData.
        loadMoreSponsor = object : FalseDefaultStateNode(this@CommentListFragment) {
            override fun applyState(mergeHasData: Boolean, mergeHasDataAll: Boolean) {
                reloadData(mergeHasData, mergeHasDataAll)
            }
        }

        addListener(this.loadMoreListener)
    }

    override fun onDetached() {
        super.onDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the loading state with the empty notice hidden; startLoading runs only when the
     * spinner was GONE, so repeat calls do not restart it.
     */
    fun showEmptyState() {
        emptyView.visibility = View.VISIBLE
        val refreshWidget = emptyView.refreshWidget
        if (refreshWidget.visibility == View.GONE) {
            emptyView.refreshWidget.visibility = View.VISIBLE
            emptyView.refreshWidget.startLoading()
        }

        val nullLayout = emptyView.nullLayout
        nullLayout.visibility = View.GONE
    }

    /**
     * Forwards the data flags only while loadMoreListener is busy, then refreshes the empty or
     * list state through start() in either case.
     */
    fun reloadData(mergeHasData: Boolean, mergeHasDataAll: Boolean) {
        if (loadMoreListener.isBusy()) {
            loadMoreListener.postState(mergeHasData, mergeHasDataAll)
        }
        this.start()
    }


    override fun finishLoading() = start()

    override fun isLoading(): Boolean = loadMoreListener.isBusy()

    /**
     * Reload stays on the current page of the full list.
     */
    override fun reload() = loadPage(commentAdapter.pageIndex)

    /**
     * Ends the loading state: stops and hides the spinner, then shows the empty notice when the
     * full list has zero items or hides the empty view otherwise. With more than 10 items, for
     * example 11, the list also scrolls down by 60 dp.
     */
    fun start() {
        emptyView.refreshWidget.stopLoading()
        emptyView.refreshWidget.visibility = View.GONE
        if (commentAdapter.commentAdapter?.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            emptyView.nullLayout.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            if (commentAdapter.commentAdapter?.itemCount!! > 10) {
                recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(60))
            }
        }
    }

    override fun configureLayout(view: RecyclerView) {
        super.configureLayout(view)
        view.isHorizontalScrollBarEnabled = false
        view.isVerticalScrollBarEnabled = false
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        view.isNestedScrollingEnabled = false
    }

    override fun destroy() {
        hotList.destroy()
        commentAdapter.destroy()
    }

    /**
     * Runs on the main thread. Types 1 and 3 go to handleCommentChange, type 2 to
     * applyCommentChange, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commentEvent: CommentItem) {
        if (TextUtils.isEmpty(topicId) || topicId != commentEvent.topicId) return
        when (commentEvent.type) {
            1 -> handleCommentChange(commentEvent)
            2 -> applyCommentChange(commentEvent)
            3 -> handleCommentChange(commentEvent)
        }
    }

    /**
     * Both lists get the same reply change with the event's action.
     */
    private fun applyCommentChange(commentEvent: CommentItem) {
        hotList.updateReplies(commentEvent.comment, commentEvent.action)
        commentAdapter.updateReplies(commentEvent.comment, commentEvent.action)
    }

    /**
     * Action 1 adds a comment, 2 lowers the count, and 3 or 4 patch order and mode in place;
     * start() then refreshes the empty state.
     */
    private fun handleCommentChange(commentEvent: CommentItem) {
        val type = commentEvent.action
        // A comment whose content matches an item already in the full list is skipped, and the
        // early return also skips start().
        if (type == 1) {
            for (old in commentAdapter.commentAdapter.items) {
                if (old.content == commentEvent.comment.content) {
                    return;
                }
            }

            // Example: a count of 5 becomes 6, and 6 is posted, passed to the input controller and
            // shown in the header before the comment is inserted at index 0.
            commentCount++
            AppEventBus.getInstance().post("comment_number_update", CommentNumberInfo(commentCount, topicId.toString()))
            inputMethodController.deleteComment(commentCount)
            countHeader.setCommentCount(commentCount)
            commentAdapter.addComment(0, commentEvent.comment)

            recyclerView.smoothScrollToPosition(0)

        } else if (commentEvent.action == 2) {
            // Only the count drops here; the deleted item itself is not removed from either list
            // by this method.
            commentCount--
            AppEventBus.getInstance().post("comment_number_update", CommentNumberInfo(commentCount, topicId.toString()))
            inputMethodController.deleteComment(commentCount)
            countHeader.setCommentCount(commentCount)
        } else if (commentEvent.action == 3 || commentEvent.action == 4) {
            // i follows the adapter position, so every item with matching content gets its own
            // notifyItemChanged.
            run {
                var i = 0
                commentAdapter.commentAdapter.items.forEach {
                    if (it.content == commentEvent.comment.content) {
                        it.order = commentEvent.comment.order
                        it.mode = commentEvent.comment.mode
                        commentAdapter.commentAdapter.notifyItemChanged(i)
                    }
                    i++
                }
            }

            // Same patch for the hot list, with its own position counter.
            var i = 0
            hotList.commentAdapter.items.forEach {
                if (it.content == commentEvent.comment.content) {
                    it.order = commentEvent.comment.order
                    it.mode = commentEvent.comment.mode
                    hotList.commentAdapter.notifyItemChanged(i)
                }
                i++
            }
        }

        start()
    }

    /**
     * Passes the same topic arguments to both lists and the header, and keeps the controller used
     * for count updates. gameId is parsed as an Int; on failure the earlier value stays, 0 at
     * first.
     */
    override fun show(type: FeedSourceConfig.FeedSourceType, topicTypeString: String?, topicId: String?, baseInputMethodViewController: CommentController, modeType: PopupStyle, gameId: String) {
        this.topicId = topicId
        try {
            this.gameId = Integer.parseInt(gameId)
        } catch (e: Exception) {
            // a non-numeric game id keeps the previous value
        }
        this.mode = modeType

        hotList.setArguments(topicTypeString, topicId, baseInputMethodViewController, type, this.gameId)
        commentAdapter.setArguments(topicTypeString, topicId, baseInputMethodViewController, type, this.gameId)

        countHeader.bindContent(topicId, mode, type, this.gameId)
        inputMethodController = baseInputMethodViewController
    }

    /**
     * hotCount is shown when header position 0 is bound; commentCount is the base that add and
     * delete events step from.
     */
    override fun setProgress(hotCount: Int, commentCount: Int) {
        this.hotCount = hotCount
        this.commentCount = commentCount
        hotList.setPageIndex(hotCount)
    }

    override fun setAppId(appId: Int) {
        hotList.setAppId(appId)
        commentAdapter.setAppId(appId)
    }
}
