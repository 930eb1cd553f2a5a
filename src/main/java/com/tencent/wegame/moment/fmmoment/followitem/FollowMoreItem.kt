/*
 * Shows a list item with a row of suggested users to follow, plus a link text that opens the full
 * follow list. The first bind stores a weak reference to the item view, draws it, and starts a
 * one-time background fetch through FetchUserListTask. The fetched list comes back through
 * setUserList, which redraws on the callback executor. While the list is empty, the view is left
 * as is until the load flag is set; after that, an empty list collapses the view to zero height. A
 * non-empty list makes the view visible again.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import app.concurrent.ThreadPools
import com.tencent.privaza.framework.common.decoration.CenterScrollAdapter
import com.tencent.privaza.framework.common.decoration.EdgeSpacingDecoration
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.openPersonPage
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import java.lang.ref.WeakReference

class FollowMoreItem(context: Context, bean: FollowBean) : BaseRecyclerAdapter<FollowBean>(context, bean) {

    /**
     * Held weakly so the item does not keep a recycled or detached view alive; refreshView returns
     * early once the reference is cleared.
     */
    private var viewRef: WeakReference<View>? = null
    private var userList: ArrayList<UserInfo>? = null
    /**
     * Set on the first bind, before the fetch finishes; it blocks further fetches and lets
     * refreshView hide the view when the list is empty.
     */
    private var dataLoaded = false;
    private var adapter: FollowUserAdapter? = null;

    private val moreClickListener = OpenFollowListClickListener(context)

    // load user list to show
    private fun loadUserList() {
        val pool = ThreadPools.getInstance()
        pool.getBackgroundExecutor().execute(FetchUserListTask(this))
    }

    //call this from UI thread
    private fun refreshView() {
        val view = viewRef?.get() ?: return

        // exist_follow picks the text: a missing value counts as 0, which selects
        // follow_more_interest2, and any other count selects follow_more_interest1.
        val count = bean.getData("exist_follow") as Int? ?: 0
        view.findViewById<TextView>(R.id.follow_more_text).text = if (count == 0) {
            context.resources.getString(R.string.follow_more_interest2)
        } else {
            context.resources.getString(R.string.follow_more_interest1)
        }
        val moreText = view.findViewById<TextView>(R.id.follow_more_text)
        moreText.setOnClickListener(moreClickListener)

        val recyclerView = view.findViewById<RecyclerView>(R.id.follow_more_recycler)
        // A recycled item view keeps its adapter, so the spacing decoration is added only the
        // first time; adding it again would stack the spacing.
        if (recyclerView.adapter == null) {
            adapter = FollowUserAdapter(recyclerView)
            recyclerView.adapter = adapter
            val defaultLeft = context.resources.getDimensionPixelSize(R.dimen.dev_member_left)
            recyclerView.addItemDecoration(EdgeSpacingDecoration(0, defaultLeft))
        } else {
            adapter = recyclerView.adapter as FollowUserAdapter
        }

        adapter?.setOnItemClickListener(object : CenterScrollAdapter.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView.Adapter<*>?, itemView: View, position: Int) {
                // Ignores a tap whose position lies beyond the current list, for example after the
                // list shrank.
                if (position >= (userList?.size ?: 0)) {
                    return
                }

                val data = userList!![position]
                openPersonPage(context, data.uid)
            }
        })

        // User list
        if ((userList?.size ?: 0) == 0) {
            if (dataLoaded) {
                // hide if no data
                adapter?.setDataList(ArrayList())
                adapter?.notifyDataSetChanged()
                view.visibility = View.GONE
                view.layoutParams.height = 0
            }
            return
        }

        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        adapter?.setDataList(userList!!)
        adapter?.notifyDataSetChanged()
    }

    fun setUserList(users: ArrayList<UserInfo>?) {
        userList = users
        ThreadPools.getInstance().getCallbackExecutor().execute {
            refreshView()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.follow_item_more_view
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewRef = WeakReference(viewHolder.itemView)
        refreshView()

        if (!dataLoaded) {
            loadUserList()
            dataLoaded = true
            // 上报勇敢式入口出现事件
            ExposeReporter.reportEvent("01004011", null)
        }
    }
}
