/*
 * Feed list fragment that keeps a floating header, the Feed taken from floatHeaderHost, aligned
 * with the list as it moves. addHeader adds a FloatHeaderViewItem placeholder whose height is the
 * feed's position. initListView installs a refresh-moving listener and a scroll listener, and both
 * write back into that feed's position. floatHeaderHost must be set before addHeader runs;
 * otherwise no placeholder is added and the listeners have no feed to move.
 */
package com.tencent.privaza.feeds

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.exposure.feed.Feed
import com.tencent.privaza.exposure.feed.FeedProvider
import com.tencent.privaza.exposure.item.RefreshView
import com.tencent.wegame.feeds.BaseFeedsFragment

abstract class FloatCommFeedsFragment : BaseFeedsFragment() {
    var floatHeaderViewHolder: Feed? = null

    private var onHeaderHeightChangedListener: Feed.Listener? = null

    var topHeaderViewItem: FloatHeaderViewItem? = null
    /**
     * Read from topHeaderViewItem on every access, so it stays null until that item exists and has
     * been bound.
     */
    var listViewHeaderHolderView: View? = null
        get() = topHeaderViewItem?.headerView

    /**
     * The host must expose a non-null feed, because the feed is bound with !!; the listener bound
     * here is an empty Feed.Listener.
     */
    var floatHeaderHost: FeedProvider? = null
        set(feedProvider) {
            field = feedProvider
            onHeaderHeightChangedListener = object : Feed.Listener {
            }
            floatHeaderViewHolder = floatHeaderHost?.feed
            floatHeaderViewHolder!!.bindListener(onHeaderHeightChangedListener!!)
        }

    override fun addHeader() {
        if (floatHeaderViewHolder != null) {
            // Placeholder height is the feed's position at this moment.
            topHeaderViewItem = FloatHeaderViewItem(requireContext(), floatHeaderViewHolder!!.position)
            adapter?.addBean(topHeaderViewItem!!)
        }
        super.addHeader()
    }

    override fun initListView() {
        super.initListView()
        // While the refresh area is pulled, the feed follows the pull offset negated: offset 40
        // sets position -40.
        refreshableRecyclerView?.setRefreshMovingListener(object :RefreshView.MovingListener{
            override fun onMoved(offset: Int, boundary: Int) {
                Log.d("FloatCommFeedsFragment","onHeaderMoving offset?.top=" + offset)
                // Applies only while the placeholder is not scrolled above the list top; a missing
                // placeholder counts as top 0.
                if ((listViewHeaderHolderView?.top ?: 0)>=0){
                    floatHeaderViewHolder?.position = -offset
                }

            }
        })
        refreshableRecyclerView?.recyclerView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Returns early once alreadyDestroyed reports true, so no view is read after
                // teardown.
                if (alreadyDestroyed()){
                    return
                }
                Log.d("FloatCommFeedsFragment","onScrollStateChanged listViewHeaderHolderView?.top=" + listViewHeaderHolderView?.top)
                // When the placeholder is attached and scrolled up past the top, position becomes
                // its distance above the top: top -120 gives 120.
                if (listViewHeaderHolderView != null && listViewHeaderHolderView?.parent != null) {
                    if ((listViewHeaderHolderView?.top?:0)<0){
                        floatHeaderViewHolder?.position = -(listViewHeaderHolderView?.top?:0)
                    }
                }else{
                    floatHeaderViewHolder?.position = floatHeaderViewHolder?.position?:0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (alreadyDestroyed()){
                    return
                }
                Log.d("FloatCommFeedsFragment","onScrolled listViewHeaderHolderView?.top=" + listViewHeaderHolderView?.top)
                // Same rule as onScrollStateChanged, applied on every scroll step.
                if (listViewHeaderHolderView != null && listViewHeaderHolderView?.parent != null) {
                    if ((listViewHeaderHolderView?.top?:0)<0){
                        floatHeaderViewHolder?.position = -(listViewHeaderHolderView?.top?:0)
                    }
                }else{
                    floatHeaderViewHolder?.position = floatHeaderViewHolder?.position?:0
                }
            }
        })
    }
}
