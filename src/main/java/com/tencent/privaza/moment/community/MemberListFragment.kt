/*
 * Shows an organisation's member list inside the shared list fragment, and handles its header
 * buttons and row taps. Once the lazy view is ready, it wires the two close buttons and an
 * item-click listener on the adapter. A tapped row carrying a MemberBean opens that member's
 * person page through OpenSDK. The companion's empty message and logger are also read by
 * MemberListLoader.
 */
package com.tencent.privaza.moment.community

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.log2.Logger
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.moment.R
import com.tencent.privaza.moment.community.protocol.MemberBean

class MemberListFragment : ListFragment(), View.OnClickListener {

    override fun onLazyViewReady() {
        super.onLazyViewReady()

        rootView.run {
            // A do-nothing listener makes the root view clickable, so taps on its empty areas are
            // consumed instead of reaching the views underneath.
            setOnClickListener(EmptyClickListener)
            findViewById<ImageView>(R.id.header_member_left_close).setOnClickListener(this@MemberListFragment)
            findViewById<ImageView>(R.id.header_member_right_close).setOnClickListener(this@MemberListFragment)
        }

        adapter.setOnItemClickListener(object : FeedAdapter.OnItemClickListener {
            override fun onItemClick(feed: DsItem, position: Int): Boolean {

                // Returns true only when the row holds a MemberBean and the person-page link has
                // been passed to OpenSDK; any other row is left unhandled. Casting context to
                // Activity requires the fragment to be attached to an Activity.
                if (feed is BaseRecyclerAdapter<*>) {
                    if (feed.bean !is MemberBean)
                        return false
                    OpenSDK.peekInstance().handle(
                        context as Activity,
                        AppUtils.getString(R.string.app_page_scheme) + "://person_page?userId=" + (feed.bean as MemberBean).tgp_id
                    )
                    return true
                }
                return false
            }
        })
    }

    fun getVisibleHeight(): Boolean {
        var top = true
        refreshableRecyclerView?.let {
            it.getRecyclerView()?.layoutManager.let { manager ->
                if (manager is LinearLayoutManager) {
                    // An empty list reports position -1 here, so the result is false. The result
                    // stays true when there is no recycler view or the layout manager is not a
                    // LinearLayoutManager.
                    top = manager.findFirstVisibleItemPosition() == 0
                }
            }
        }

        return top
    }
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.header_member_left_close) {
            activity?.finish()
        } else if (id == R.id.header_member_right_close) {
            // The right button also broadcasts the RoomListClose event before finishing; the left
            // button only finishes.
            EventBus.getInstance().post("RoomListClose")
            activity?.finish()
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val emptyMessage = AppUtils.getString(R.string.org_no_member) ?: ""
        val logger = Logger("MemberListFragment")
    }
}
