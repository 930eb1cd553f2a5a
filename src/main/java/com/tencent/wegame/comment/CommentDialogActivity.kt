/*
 * Shows one item's comment list and input area as a swipe-dismissable full-screen dialog.
 * initDelegate sets the layout and calls initViews. initViews reads the item's parameters,
 * attaches the list fragment and the input controller to their containers, and sets up the
 * load-more footer. Only after that does initDelegate start listening for login changes; a new
 * login reloads the first comment page on the main thread. Views are found through a per-activity
 * cache. Swipe-dismiss is allowed only when the list is empty or its first child sits at the top.
 */
package com.tencent.wegame.comment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.flow.node.FalseDefaultStateNode
import app.log2.Logger
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.main.commont_api.PopupStyle
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType
import com.tencent.wglogin.wgauth.AuthEvent

/**
 * <p/>
 * description : 评论Activity(全屏浮层实现)
 * <p/>
 */
class CommentDialogActivity : SwipeDialogActivity() {

    private var commentType = 0

    /**
     * View cache for findChildView, keyed by view id. It is created on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var iid: String
    private lateinit var uid: String
    private var commentNum = 0
    private var hotCommentNum = 0

    private var inputController = CommentsRefreshController()
    /**
     * The list fragment with nested scrolling turned on, so scrolls inside its RecyclerView are
     * passed to nested-scrolling parents.
     */
    private var containerVc: CommentListFragment = object : CommentListFragment() {
        override fun configureLayout(recyclerView: RecyclerView) {
            super.configureLayout(recyclerView)
            recyclerView.isNestedScrollingEnabled = true
        }
    }
    /**
     * lateinit and assigned at the end of initViews, so it must not be read before initViews has
     * run.
     */
    lateinit var mLoadMoreSponsor: FalseDefaultStateNode

    private lateinit var mGameId: String

    private lateinit var authMonitor: AuthMonitor

    private fun initArguments() {
        // Extras are read when the activity starts without a data URI. With a URI, every value
        // comes from its query string. Missing values become empty strings or 0.
        if (intent.data == null) {
            iid = intent.getStringExtra("iid") ?: ""
            uid = intent.getStringExtra("uid") ?: ""
            commentNum = intent.getIntExtra("comment_num", 0)
            hotCommentNum = intent.getIntExtra("hot_comm_num", 0)
            commentType = intent.getIntExtra("type", 0)
            mGameId = intent.getStringExtra("gameId") ?: ""
        } else {
            iid = intent.data!!.getQueryParameter("iid") ?: ""
            uid = intent.data!!.getQueryParameter("uid")?:""
            // A missing or non-numeric parameter gives 0.
            commentNum = intent.data!!.getQueryParameter("comment_num")?.toIntOrNull() ?: 0
            hotCommentNum = intent.data!!.getQueryParameter("hot_comm_num")?.toIntOrNull() ?: 0

            commentType = intent.data!!.getQueryParameter("type")?.toIntOrNull() ?: 0
            mGameId = intent.data!!.getQueryParameter("gameId") ?: ""
        }
    }

    // Login events come on the sign-in's thread; the list reloads on the main one.
    private fun reloadComments() {
        getActivity().runOnUiThread { containerVc.loadPage(0) }
    }

    private fun initAuthMonitor() {
        authMonitor = CoreContext.createAuthMonitor()
        authMonitor.setAuthListener(object : AuthMonitor.AuthListener {

            override fun onAuthEvent(authEvent: AuthEvent?) {
                // A null event and any other event type are ignored.
                when (authEvent?.type) {
                    AuthEvent.Type.AUTH_CLEARED -> clearComments()
                    AuthEvent.Type.AUTH_CREATED -> reloadComments()
                    else -> {
                    }
                }
            }
        })
    }

    @SuppressLint("ResourceType")
    override fun initDelegate() {
        super.initDelegate()
        // The layout must be set before initViews, which finds views by id and fills containers in
        // this layout.
        setContentView(R.layout.activity_comment_dialog)
        initViews()
        initAuthMonitor()
    }

    private fun clearComments() {
    }

    override fun getPageName(): String {
        return "dialog_comment"
    }

    fun initViews() {
        // Must run first, since every later step uses the parsed iid, uid, type and gameId.
        initArguments()

        val feedSourceType = FeedSourceType.fromCode(commentType)

        val dismissBtn = findChildView(R.id.dialog_close) as ImageView
        dismissBtn.setOnClickListener {
            getActivity().finish()
        }

        containerVc.show(
            feedSourceType,
            uid,
            iid,
            inputController,
            PopupStyle.DIALOG,
            mGameId
        )
        containerVc.setProgress(hotCommentNum, commentNum)
        attachFragmentToContainer(containerVc, R.id.viewStub)
        attachFragmentToContainer(inputController, R.id.viewstub_input)

        inputController.setLoading(true)

        // An empty or non-integer uid gives 0. For example, "123" gives 123 and "abc" gives 0.
        val authorUid: Int = if(uid.isNotEmpty()) try {
            Integer.parseInt(uid)
        } catch (e: Exception) {
            0
        } else 0

        // The game id is converted the same way, so a non-numeric value becomes 0.
        inputController.reportCommentWithType(
            authorUid,
            iid,
            feedSourceType,
            mGameId.toIntOrNull() ?: 0
        )

        inputController.deleteComment(commentNum)

        val refreshLayout = findChildView(R.id.refreshLayout) as WGRefreshLayout
        // Pull-to-refresh is off and only load-more at the bottom is active.
        refreshLayout.setRefreshEnabled(false)
        refreshLayout.setLoadEnabled(true)
        refreshLayout.setOnRefreshListener(object : BidiSwipeRefreshLayout.RefreshListener {

            override fun onRefresh() {

            }

            override fun onLoadMore() {
                mLoadMoreSponsor.reset()
            }
        })

        mLoadMoreSponsor = object : FalseDefaultStateNode(hostedViewController) {

            override fun applyState(visibility: Boolean, enabled: Boolean) {
                // The node's state is forwarded to the refresh layout's load-more footer.
                updateLoadState(visibility, enabled)
            }
        }

        mLoadMoreSponsor.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        // authMonitor is lateinit, so this relies on initDelegate having run before the activity
        // is destroyed.
        authMonitor.release()
    }

    override fun allowsSwipe(): Boolean {
        val v = containerVc.recyclerView.getChildAt(0)
        // Returns true when the adapter exists and has no items. Otherwise, including when the
        // adapter is null, it needs a first laid-out child with top 0. A list scrolled so that
        // child's top is -150 returns false.
        return if (containerVc.recyclerView.adapter != null && containerVc.recyclerView.adapter!!.itemCount == 0) true else v != null && v.top == 0
    }

    /**
     * Stops the loading indicator and sets load-more to the node's enabled flag. The safe casts
     * tolerate a layout that has no refresh view.
     */
    fun updateLoadState(visibility: Boolean, enabled: Boolean) {
        (findChildView(R.id.refreshLayout) as WGRefreshLayout?)?.setLoading(false)
        (findChildView(R.id.refreshLayout) as WGRefreshLayout?)?.setLoadEnabled(enabled)
    }

    /**
     * The first lookup for an id calls findViewById and stores the result; later lookups return
     * the stored view. Ids that resolve to null are stored as null, so they are looked up again on
     * every call.
     */
    override fun findChildView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]

        if (view == null) {
            view = this.findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    companion object {
        /**
         * Runs once, when the companion is initialised, constructing a Logger with both arguments
         * set to the class name.
         */
        init {
            Logger("CommentDialogActivity", "CommentDialogActivity")
        }
    }
}
