/*
 * Reports which watch-history rows are on screen. It reads the visible adapter positions from the
 * list's layout manager, keeps the rows whose bean is a Watch, and passes them to
 * reportWatchListExpose keyed by their position after the headers. A report runs when scrolling
 * settles, half a second after onResume, and whenever the ListExposeScrollListener created in
 * onLazyViewReady calls reportExpose; visibility changes only reset or flush that listener.
 * mListLayoutMgr is set in onViewInflated and must be set before any report runs.
 */
package com.tencent.privaza.livestream.chatroom

import lib.common.list.adapter.core.BaseRecyclerAdapter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.home.ListExposeReporter
import com.tencent.wegame.livestream.home.ListExposeScrollListener
import com.tencent.privaza.livestream.protocol.Watch
import com.tencent.privaza.livestream.reportWatchListExpose
import com.tencent.wegame.visibility.ThreadPool

class ExposureListFragment : ListFragment(), ListExposeReporter {

    private var exposureHelper: ListExposeScrollListener? = null

    /**
     * The range can hold positions the adapter no longer has, and both ends can be negative when
     * nothing is laid out, so the bound check keeps only positions from 0 to itemCount - 1.
     */
    private fun getVisibleHeight() {
        val first = mListLayoutMgr.findFirstVisibleItemPosition()
        val last = mListLayoutMgr.findLastVisibleItemPosition()
        val visiblePositions = ArrayList<Int>()
        for (i in first..last) {
            val size = adapter.itemCount
            if (i >= 0 && size > i) {
                visiblePositions.add(i)
            }
        }
        val exposeArray = visiblePositions
            .mapNotNull { position ->
                val watch = (adapter.getItem(position) as? BaseRecyclerAdapter<*>)?.bean as? Watch
                watch?.let {
                    // The key is 1-based among the rows after the headers: with 2 headers,
                    // position 2 gives key 1.
                    val headerSize = position - adapter.headerItems.size + 1
                    Pair(headerSize, it)
                }
            }
            .toTypedArray()
        // linkedMapOf keeps the rows in ascending position order, and keys cannot repeat because
        // each position appears only once.
        reportWatchListExpose(linkedMapOf(*exposeArray))
    }

    override fun reportExpose() {
        getVisibleHeight()
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // The listener gets this fragment as its reporter, so its callbacks land in reportExpose.
        exposureHelper = ListExposeScrollListener(this)
    }

    override fun onDataLoaded(refresh: Boolean, loadMore: Boolean, result: Int, msg: String, loadResult: DataLoader.LoadResult?) {
        super.onDataLoaded(refresh, loadMore, result, msg, loadResult)
    }

    override fun onInVisible() {
        super.onInVisible()
        exposureHelper?.reportExposeIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Reads the visible range 500 ms later, after the resumed list has had time to lay out.
        ThreadPool.mainHandler.postDelayed(Runnable {
            getVisibleHeight()
        }, 500)
    }

    override fun onVisible() {
        super.onVisible()
        exposureHelper?.resetScrollTime()
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        mListLayoutMgr = FixedLinearLayoutManager(context!!, RecyclerView.VERTICAL, false)

        val divider = DividerItemDecoration(context, mListLayoutMgr.orientation)
        divider.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.item_divider_12)!!)
        refreshableRecyclerView.recyclerView.addItemDecoration(divider)

        // apply returns the refreshable view itself, so the layout manager is set on its inner
        // recyclerView after the item animator is cleared.
        refreshableRecyclerView.apply {
            recyclerView.itemAnimator = null
        }.recyclerView.layoutManager = mListLayoutMgr

        refreshableRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting only in the idle state gives one report per settled scroll instead of
                // one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getVisibleHeight()
                }
            }
        })
    }

    lateinit var mListLayoutMgr: FixedLinearLayoutManager
}
