/*
 * Shows a row of circular avatars fetched from the profile service, and hides the whole row when
 * the list is empty or the request fails. Binding keeps a weak reference to the item view and
 * starts a fetch on the IO executor. The callback posts the returned URL list to the main
 * executor, where it is stored and the view is refreshed. The avatar list is the only state shared
 * between the background request and the UI update, and the row is drawn only after a result
 * arrives.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import app.concurrent.ThreadPools
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter as MomentReporter
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import java.lang.ref.WeakReference

class FollowPriorItem(context: Context, item: FollowBean) : BaseRecyclerAdapter<FollowBean>(context, item) {

    /**
     * Held weakly so a pending request does not keep a recycled or destroyed view alive; if the
     * view is gone when results land, updateAvatars returns without doing anything.
     */
    private var viewRef: WeakReference<View>? = null
    private var avatarUrls: ArrayList<String>? = null

    override fun getLayoutId(): Int = R.layout.follow_item_prior_view

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces the target view and starts a new request, so whichever result arrives
        // is drawn into the most recently bound view.
        viewRef = WeakReference(holder.itemView)
        loadUserList()
    }

    private fun loadUserList() {
        ThreadPools.getInstance().ioExecutor().execute(UserListFetchTask(this))
    }

    private fun updateAvatars() {
        val view = viewRef?.get() ?: return
        if ((avatarUrls?.size ?: 0) == 0) {
            view.visibility = View.GONE
            view.layoutParams.height = 0
            return
        }
        // Height goes back to WRAP_CONTENT only when leaving a hidden state, which undoes the zero
        // height set by the empty-list branch.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.setOnClickListener {
            OpenSDK.peekInstance().handle(context as Activity, "${context.resources.getString(R.string.app_page_scheme)}://user_follow_list")
            MomentReporter.reportEventDetail("01004010")
        }
        val containerView = view.findViewById<ViewGroup>(R.id.follow_prior_avatar)
        // The loop is bounded by the child count, and every child must be an ImageView for the
        // cast to work. URLs beyond the child count are ignored: with 3 slots and 2 URLs, slots 0
        // and 1 load images and slot 2 is hidden and cleared.
        for (index in 0 until containerView.childCount) {
            val imageView = containerView.getChildAt(index) as ImageView
            if (index < avatarUrls!!.size) {
                imageView.visibility = View.VISIBLE
                ImageLoader.getLoader(context).asDrawable(avatarUrls!![index])
                        .placeholder(R.drawable.default_head_icon)
                        .error(R.drawable.default_head_icon)
                        .circleCrop(0f, GlobalMoment.labelFaceBorder)
                        .into(imageView)
            } else {
                imageView.visibility = View.GONE
                imageView.setImageResource(0)
            }
        }
    }

    /**
     * Reached on the main executor from the callback, and the refresh is posted once more, so the
     * stored list is read on the main thread.
     */
    private fun setAvatarUrls(urls: ArrayList<String>?) {
        avatarUrls = urls
        ThreadPools.getInstance().mainExecutor().execute { updateAvatars() }
    }

    private class UserListFetchTask(private val owner: FollowPriorItem) : Runnable {
        override fun run() {
            val param = GetUserList2Param()
            // The request's tgpid is the session ticket text parsed as a long.
            param.tgpid = NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java).ticketText)
            val protocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetUserList2Service::class.java)
            val call = protocol.postReq(param)
            val request = call.request()
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, UserListCallback(owner), GetUserList2Response::class.java, RetrofitCacheHttp.cacheKeyFor(request, ""))
        }

        private class UserListCallback(private val owner: FollowPriorItem) : ResultListener<GetUserList2Response> {
            override fun onSuccess(call: Call<GetUserList2Response>, response: GetUserList2Response) {
                ThreadPools.getInstance().mainExecutor().execute { owner.setAvatarUrls(response.user_pic_list) }
            }

            /**
             * A failure is treated like an empty list, so the row is hidden.
             */
            override fun onFailure(call: Call<GetUserList2Response>, code: Int, msg: String, error: Throwable) {
                ThreadPools.getInstance().mainExecutor().execute { owner.setAvatarUrls(null) }
            }
        }
    }
}
