/*
 * Pull-to-refresh header for the SmartRefreshLayout library that shows a loading view and a text
 * that changes with the refresh state. Each refresh callback updates this header's own views, then
 * forwards the same call to replaceFeedsLoadingHeader when one is set, so a second header follows
 * the same steps. Every constructor leads to the three-argument one, which inflates the layout and
 * looks up both views.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.tencent.wegame.core.view.WGLoadingView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.main.feeds.FeedsStringIds
import com.tencent.privaza.main.feeds.FeedsViewIds

class FeedsLoadingHeader : InternalAbstract, RefreshHeader {
    private var loadingView: WGLoadingView? = null
    private var textView: TextView? = null
    private var hidden = false

    /**
     * When set, receives the same release, finish and state-change calls this header gets.
     */
    var replaceFeedsLoadingHeader: FeedsLoadingHeader? = null

    constructor(context: Context)
            : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)

        replaceFeedsLoadingHeader?.onReleased(refreshLayout, height, maxDragHeight)
    }

    /**
     * The replacement is told first, then the loading view is hidden. The returned value comes
     * from the superclass, not from the replacement.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        replaceFeedsLoadingHeader?.onFinish(refreshLayout, success)

        loadingView?.visibility = View.INVISIBLE

        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Visibility is reapplied on every state change, so a true hidden keeps the header
        // invisible whatever state follows.
        if (hidden) {
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
        }
        // Pulling shows the loading view with the first text. Passing the release point and then
        // refreshing each swap the text. A cancelled pull hides the loading view, and other states
        // leave the views as they are.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                loadingView?.visibility = View.VISIBLE
                textView?.text = AppUtils.getString(FeedsStringIds.feeds_loading_header)
            }
            RefreshState.ReleaseToRefresh -> {
                textView?.text = AppUtils.getString(FeedsStringIds.feeds_loading_header_1)
            }
            RefreshState.Refreshing -> {
                textView?.text = AppUtils.getString(FeedsStringIds.feeds_loading_header_2)
            }
            RefreshState.PullDownCanceled -> {
                loadingView?.visibility = View.INVISIBLE
            }
            else -> {

            }
        }

        replaceFeedsLoadingHeader?.onStateChanged(refreshLayout, oldState, newState)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.feeds_loading_header_layout, this)

        loadingView = findViewById<WGLoadingView?>(FeedsViewIds.wg_loading_view)
        textView = findViewById<TextView?>(FeedsViewIds.text)

        // The loading view starts hidden with zero progress until a pull begins.
        loadingView?.visibility = View.INVISIBLE
        loadingView?.setProgress(0.0f)

        replaceFeedsLoadingHeader?.initViews(context)
    }

    /**
     * Both public constructors end here, so the layout is inflated once per instance.
     */
    protected constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }
}
