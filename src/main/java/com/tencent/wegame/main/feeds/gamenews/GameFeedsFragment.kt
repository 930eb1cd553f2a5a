/*
 * Shows the feed list for one game, taking the game id from the launching activity's URI and
 * closing that activity when the id is missing or empty. The overrides give the base feeds
 * fragment its request (createCallParam), its list cache key and extra context data. Each refresh
 * also fetches a news config, whose banners go to the top area through topDataChanged. mGameId has
 * to be set by parseArgs before any of these run, because the request, cache key, config request
 * and context map all read it.
 */
package com.tencent.wegame.main.feeds.gamenews

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.exposure.listener.ExposureScrollListener
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegame.main.feeds.BaseFeedsFragment
import com.tencent.wegame.main.feeds.FeedsListRsp
import com.tencent.privaza.main.moment_api.GetNewsConfigProtocol
import com.tencent.privaza.main.moment_api.NewsConfigParam
import com.tencent.privaza.main.moment_api.NewsConfigResponse
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

@Keep
class GameFeedsFragment : BaseFeedsFragment() {

    /**
     * Stays 0 until parseArgs runs. A gameId that is not a number also leaves it at 0.
     */
    private var mGameId: Long = 0
    private var myScheme: Uri? = null
    /**
     * Taken from the "from" query parameter. It is 1 when the parameter is absent or not an
     * integer.
     */
    private var from = 1

    override fun fromPage(): String {
        return "game_feeds"
    }

    override fun isRecommendList(): Boolean {
        return false
    }

    override fun feedsEndViewLayout(): Int {
        return 0
    }

    override fun parseArgs(savedInstanceState: Bundle?): Boolean {
        // Needs the fragment to be attached, because activity!! throws otherwise.
        myScheme = activity!!.intent.data
        myScheme?.let {
            // Three cases finish the host activity and return false: no URI, no gameId parameter,
            // or an empty gameId.
            it.getQueryParameter("gameId")?.let { gameId ->
                if (gameId == "") {
                    activity?.finish()
                    return false
                }
                try {
                    // toLongOrNull returns null instead of throwing for text like "abc", so such
                    // an id becomes 0 and the page stays open.
                    mGameId = gameId.toLongOrNull() ?: 0
                } catch (e: Exception) {
                    activity?.finish()
                    return false
                }
            } ?: run {
                activity?.finish()
                return false
            }
            from = it.getQueryParameter("from")?.toIntOrNull() ?: 1
        } ?: run {
            activity?.finish()
            return false
        }
        return super.parseArgs(savedInstanceState)
    }

    override fun initListView() {
        super.initListView()
        // A pull-down event reloads the list as a refresh. Through loadData, that also fetches the
        // news config again.
        adapter?.eventRegistry?.register("_evt_pull_down_to_refresh") { _, _, _ ->
            loadData(true)
        }
    }

    /**
     * Builds retryCount, then a fixed prefix, then the channel id. "guest" is used when the
     * session has no channel id.
     */
    private fun makeTopCacheKey(): String {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        var guest: String? = sessionService.channelId
        if (TextUtils.isEmpty(guest)) {
            guest = "guest"
        }
        val cacheKey = StringBuilder()
        cacheKey.append(ResourceConfig.retryCount)
        cacheKey.append("top_feeds_refresh_list_")
        cacheKey.append(guest)
        return cacheKey.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createCallParam(isForRefresh: Boolean): Call<FeedsListRsp> {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        // The session's numeric user id goes into the request as tgpid.
        val tgpid = sessionService.userIdLong
        val req = GameFeedsListReq()
        req.tgpid = tgpid
        req.gameId = mGameId
        // An empty start index asks for the first page. Otherwise nextBeging from the base class
        // continues paging.
        req.startIdx = if (isForRefresh) "" else nextBeging
        val service = CoreContext.getRetrofit(ServiceType.PROFILE)
        val protocol = service.create(GameFeedsProtocol::class.java)
        return protocol.queryFeedsList(req)
    }

    /**
     * Has the same shape as makeTopCacheKey, plus "&" and the game id, so each game and channel
     * gets its own cache entry. For example, retryCount 3, no channel id and game 42 give
     * "3game_feeds_refresh_list_guest&42".
     */
    override fun makeListCacheKey(): String {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        var guest: String? = sessionService.channelId
        if (TextUtils.isEmpty(guest)) {
            guest = "guest"
        }
        val cacheKey = StringBuilder()
        cacheKey.append(ResourceConfig.retryCount)
        cacheKey.append("game_feeds_refresh_list_")
        cacheKey.append(guest)
        cacheKey.append("&")
        cacheKey.append(mGameId)
        return cacheKey.toString()
    }

    override fun feedToTopHeight(): Int {
        // Converts 10 dp to pixels. This needs an attached context.
        return ScreenUtils.dip2px(context!!, 10f)
    }

    override fun loadData(isForRefresh: Boolean) {
        // The config request is sent before the list load but finishes on its own callback, so its
        // result can arrive before or after the list.
        if (isForRefresh) {
            requestNewsConfig()
        }
        super.loadData(isForRefresh)
    }

    override fun prepareContextData(): Map<String, Any> {
        // The base class must return a HashMap, or the cast throws. game_id is added to whatever
        // entries the base supplies.
        val dataMap = super.prepareContextData() as HashMap<String, Any>
        dataMap["game_id"] = mGameId
        return dataMap
    }

    fun requestNewsConfig() {
        val newsConfigParam = NewsConfigParam().also {
            it.tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            it.game_id = mGameId
        }
        val configProtocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetNewsConfigProtocol::class.java)
        val call = configProtocol.request(newsConfigParam)
        // The cache key comes from the built request, not from makeListCacheKey.
        val cacheKey: String = RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.CacheThenNetwork,
                object : ResultListener<NewsConfigResponse> {
                    // Failures are only logged, and the top area is left as it was.
                    override fun onFailure(call: Call<NewsConfigResponse>, errorCode: Int, message: String, t: Throwable) {
                        logger.info(t.message)
                    }

                    override fun onSuccess(call: Call<NewsConfigResponse>, result: NewsConfigResponse) {
                        try {
                            logger.info(result.toString())
                            if (result.result == 0) {
                                // If banners is null, the safe call gives null, and null != false
                                // is true. So both null and empty banners clear the top area with
                                // an empty list.
                                if (result.banners?.isNullOrEmpty() != false) {
                                    this@GameFeedsFragment.topDataChanged(true, false, false, ArrayList())
                                    return
                                }
                                // When there are banners, the whole response is passed as the
                                // single top item.
                                this@GameFeedsFragment.topDataChanged(true, false, false, arrayListOf(result))
                            } else {
                                // A non-zero result code is only logged and changes nothing on
                                // screen.
                                logger.info("result is not 0")
                            }
                        } catch (e: Exception) {
                            logger.error(e.message)
                        }
                    }
                },
                NewsConfigResponse::class.java,
                cacheKey)
    }

    override fun feedsVisibleListener(): RecyclerView.OnScrollListener {
        // Ties exposure tracking to this fragment's adapter while the list scrolls.
        return ExposureScrollListener(adapter)
    }

    companion object {
        private var TAG = "GameFeedsFragment"
        private val logger = Logger("", TAG)
    }

}
