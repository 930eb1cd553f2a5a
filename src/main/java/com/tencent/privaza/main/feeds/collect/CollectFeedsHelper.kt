/*
 * Sends one-feed favorite requests and shows the outcome on a collect view the caller owns. Both
 * entry points first check the network, showing a default toast and stopping when offline, then
 * return silently when the session is not logged in. Each builds a request with one FeedBaseInfo
 * and the user's numeric id, creates the call from the PROFILE Retrofit instance, and runs it
 * through RetrofitCacheHttp in NetworkOnly mode. The nested callbacks then set the view's
 * visibility, activated or enabled state.
 */
package com.tencent.privaza.main.feeds.collect

import android.content.Context
import android.view.View
import app.log2.Logger
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.netstate.NetStateUtils
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

object CollectFeedsHelper {

    private var tag = "CollectFeedsFragment"
    private val logger = Logger("MainFeeds", tag)

    /**
     * Asks whether one feed is favorited; the answer decides whether collectView shows and whether
     * its icon child is activated.
     */
    fun queryCollectStatus(context: Context, contentId: String, contentType: Int, collectView: View) {

        if (!NetStateUtils.isNetworkConnected(context)) {
            ToastUtils.showDefaultToast()
            return
        }

        val service: SessionServiceProtocol =
            ServiceManager.getService(SessionServiceProtocol::class.java)
        if (!service.isLoggedIn) {
            return
        }

        val baseInfo = FeedBaseInfo()
        baseInfo.contentId = contentId
        baseInfo.contentType = contentType

        val req = CheckFavoriteStatusReq()
        req.tgpid = service.userIdLong
        req.feedsList.add(baseInfo)

        val dataProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(
                QueryCollectDataProtocol::class.java)
        val call = dataProtocol.queryCollect(req)

        // The icon is looked up inside collectView by FeedsViewIds.input_collect_icon and must
        // exist there, since the callback takes it as a non-null View.
        val iconView = collectView.findViewById<View>(FeedsViewIds.input_collect_icon)
        val callback = QueryCollectCallback(collectView, iconView)
        val request = call.request()
        // The cache key is derived from the built request; the views are not touched until a
        // callback runs.
        val key = RetrofitCacheHttp.cacheKeyFor(request, "")
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, callback, CheckFavoriteStatusRsp::class.java, key)
    }

    /**
     * Toggles one feed's favorite state: isCollected true sends set_type 0, false sends set_type
     * 1.
     */
    fun addCollect2(
        context: Context, contentId: String, contentType: Int, isCollected: Boolean, collectView: View) {
        if (!NetStateUtils.isNetworkConnected(context)) {
            ToastUtils.showDefaultToast()
            return
        }
        val service =
            ServiceManager.getService(SessionServiceProtocol::class.java)

        if (!service.isLoggedIn) {
            return
        }
        val baseInfo = FeedBaseInfo()
        baseInfo.contentId = contentId
        baseInfo.contentType = contentType

        val req = SetFavoriteFeedsReq()
        req.setType = if (isCollected) 0 else 1
        req.tgpid = service.userIdLong
        req.feedsList.add(baseInfo)

        val dataProtocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(AddCollectDataProtocol::class.java)
        val call = dataProtocol.addCollect(req)

        // The view takes the requested state at once and stays disabled until AddCollectCallback
        // re-enables it, so repeat taps are blocked while the call is in flight.
        collectView.isActivated = isCollected
        collectView.isEnabled = false
        val request = call.request()
        val key = RetrofitCacheHttp.cacheKeyFor(request, "")
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, AddCollectCallback(collectView), SetFavoriteFeedsRsp::class.java, key)
    }

    /**
     * Shows collectView once the item's state is known; failure hides it and clears the icon's activated state.
     */
    class QueryCollectCallback(private val collectView: View, private val collectIcon: View) : ResultListener<CheckFavoriteStatusRsp> {
        /**
         * Shows the view on any success; with an empty list the icon keeps its current activated
         * state, otherwise only the first entry counts.
         */
        override fun onSuccess(call: Call<CheckFavoriteStatusRsp>, response: CheckFavoriteStatusRsp) {
            logger.info(" queryCollect >> onResponse ")
            collectView.visibility = View.VISIBLE
            (response.feedsList?.takeIf { it.size > 0 })?.let {
                // A favorite_status of 1 activates the icon; any other value, such as 0, clears
                // it.
                collectIcon.isActivated = (it[0].favoriteStatus == 1)
            }
        }

        override fun onFailure(call: Call<CheckFavoriteStatusRsp>, code: Int, msg: String, throwable: Throwable) {
            logger.info(" queryCollect  >> failure ")
            collectView.visibility = View.GONE
            collectIcon.isActivated = false
        }
    }

    /**
     * Re-enables the view on both success and failure and leaves its activated state as
     * addCollect2 set it; the reply's result code is not read.
     */
    class AddCollectCallback(private val collectView: View) : ResultListener<SetFavoriteFeedsRsp> {
        override fun onFailure(call: Call<SetFavoriteFeedsRsp>, code: Int, msg: String, throwable: Throwable) {
            logger.info(" addCollect  >> failure ")
            collectView.isEnabled = true
        }

        override fun onSuccess(call: Call<SetFavoriteFeedsRsp>, response: SetFavoriteFeedsRsp) {
            logger.info(" addCollect >> onResponse ")
            collectView.isEnabled = true
        }
    }
}
