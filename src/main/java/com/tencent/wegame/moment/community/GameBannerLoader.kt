/*
 * Fills a banner list for one game with a match banner followed by event banners fetched from the
 * network. The constructor binds one adapter to the banner view and stores the game id as context
 * data for its items. Each loadBanner call sends a fresh request: success replaces the items and
 * sets visibility from the list size, and failure hides the view and empties the list. The tab
 * list passed in is used only to point the match banner at the live tab.
 */
package com.tencent.wegame.moment.community

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsAdapterBase
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.community.protocol.GameLoopBannerInfo
import com.tencent.privaza.moment.community.protocol.GameLoopBannerParam
import com.tencent.privaza.moment.community.protocol.GetGameLoopBannerService
import com.tencent.privaza.moment.models.GameTab
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import retrofit2.Call
import java.util.Properties

class GameBannerLoader(val bannerRecyclerView: BannerRecyclerView, val gameId: Long) {
    private val context = bannerRecyclerView.context
    private var adapter = DsAdapterBase(context)

    init {
        bannerRecyclerView.adapter = adapter
        adapter.putContextData("gameId", gameId)
    }

    fun clear() {
        // Reloads with no tabs, so a returned match banner keeps the scheme that came in the
        // response rather than one taken from a tab.
        loadBanner(ArrayList())
    }

    fun loadBanner(gameTabs: List<GameTab>) {
        val param = GameLoopBannerParam(0L, gameId)
        val getGameLoopBannerService = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetGameLoopBannerService::class.java)
        val call = getGameLoopBannerService.postReq(param)

        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GameLoopBannerInfo> {
            override fun onSuccess(call: Call<GameLoopBannerInfo>, response: GameLoopBannerInfo) {
                val activity = bannerRecyclerView.context as? BaseActivity
                // Returns when the context is not a BaseActivity (the ?. call yields null, and
                // null != false) or when the activity is already destroyed, so views are not
                // touched after teardown.
                if (activity?.alreadyDestroyed() != false) {
                    return
                }

                val list = ArrayList<Any>()
                response.match_info?.let {
                    // the match banner opens the live tab's scheme when there is one
                    gameTabs.forEach {
                        if (TextUtils.equals(it.name, AppUtils.getString(R.string.live_txt)) &&
                                !TextUtils.isEmpty(it.scheme)) {
                            // Inside forEach, it is the tab, so the outer match info is reached
                            // through response; if several tabs match, the scheme of the last
                            // matching tab is kept.
                            response.match_info!!.scheme_all  = it.scheme
                        }
                    }
                    // When a match banner is present, it is always the first item, ahead of the
                    // events.
                    list.add(it)
                }

                response.event_list?.let {
                    list.addAll(it)
                }

                // Example: no match info and an empty event list give size 0, so the view is set
                // to GONE.
                bannerRecyclerView.visibility = if(list.size > 0) View.VISIBLE else View.GONE
                adapter.setItems(list)

                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                // Reported after every successful load, including an empty one; this is the same
                // context that passed the BaseActivity check above.
                reportService.traceEvent(context as Activity, "02007001", Properties().also {
                    it.put("gameId", gameId)
                    it.put("type", 0)
                })
            }

            override fun onFailure(call: Call<GameLoopBannerInfo>, statusCode: Int, msg: String,
                                   err: Throwable) {
                bannerRecyclerView.visibility = View.GONE
                adapter.setItems(emptyList<Any>())
            }
        }, GameLoopBannerInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }
}
