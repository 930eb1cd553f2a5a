/*
 * Supplies the profile header item and, on each load, fills it from two independent NetworkOnly
 * requests: gamer info for the guest and a paged list of head titles. onLoad resets paging and
 * bumps a generation counter so title pages from an older load are dropped. Title pages chain
 * through each response's next cursor, for at most ten requests per load. The gamer info reply
 * posts IntBox events on the EventBus, chosen by result code and connectivity. createItem must run
 * before onLoad, because fragment and contextDataSet are lateinit and onLoad reads both.
 */
package com.tencent.wegame.individual.profile

import android.text.TextUtils
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.individual.header.GetHeadTitleListData
import com.tencent.wegame.individual.header.GetHeadTitleListParam
import com.tencent.wegame.individual.header.GetHeadTitleListService
import com.tencent.wegame.individual.protocol.GamerInfoProtocol
import com.tencent.wegame.individual.protocol.GamerParam
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.privaza.main.individual_api.GamerInfo
import com.tencent.privaza.main.individual_api.IntBox
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class RouletteHeaderPresenter : ListPluginAdapter() {
    companion object {

        private var tagName = "RouletteHeader"

        val logger = Logger(tagName)
    }

    /**
     * Created in createItem and null before then, which is why the callbacks reach it through safe
     * calls.
     */
    private var view: UserHeaderItem? = null

    /**
     * Counts the title pages received in the current load. Reset to 0 at the start of each onLoad.
     */
    private var page = 0

    /**
     * Generation counter. Each onLoad increments it, and each loadTitles captures the value.
     * Example: load 1 runs with gen 1 and a page is pending; a refresh makes it 2; the late gen-1
     * page is then ignored.
     */
    private var titleLoadGen = 0

    /**
     * Last gamer info whose result was 0. It is kept across loads, and onFailure consults it.
     */
    private var gamerInfo: GamerInfo? = null

    private lateinit var fragment: ListFragment

    private lateinit var contextDataSet: DsContext

    override fun createItem(fragment: ListFragment, contextDataSet: DsContext): DsItem {
        this.fragment = fragment
        this.contextDataSet = contextDataSet

        view = UserHeaderItem(fragment.context!!, contextDataSet)
        return view!!
    }

    override fun onLoad(refresh: Boolean, fromCache: Boolean) {

        page = 0
        // An empty start cursor requests the first page.
        titleLoadGen++
        loadTitles("")

        // The query carries the session user's id and the guest id; see buildParam.
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GamerInfoProtocol::class.java)
                .query(buildParam(guestId))
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GamerInfo> {
                    override fun onSuccess(call: Call<GamerInfo>, response: GamerInfo) {
                        // IntBox(1) is posted on every reply, success or failure, before any other
                        // event.
                        EventBus.getInstance().post(IntBox(1))

                        // A result of 0 stores the info, hands it to the header and refreshes the
                        // whole adapter. Any other result posts IntBox(2) if offline, or IntBox(3)
                        // if online.
                        if (response.result == 0) {
                            gamerInfo = response
                            view?.gamerInfo = response
                            fragment.adapter.notifyDataSetChanged()
                            // Even a successful reply posts IntBox(2) when the connectivity check
                            // reports offline at that moment.
                            if (!NetworkUtils.isNetworkConnected(fragment.context)) {
                                EventBus.getInstance().post(IntBox(2))
                            }
                        } else {
                            if (!NetworkUtils.isNetworkConnected(fragment.context)) {
                                EventBus.getInstance().post(IntBox(2))
                                return
                            }
                            EventBus.getInstance().post(IntBox(3))
                        }
                    }

                    override fun onFailure(call: Call<GamerInfo>, errCode: Int, msg: String, t: Throwable) {
                        EventBus.getInstance().post(IntBox(1))
                        // IntBox(2) is posted only when no good info is held and the device is
                        // offline. An earlier successful result suppresses it.
                        if (gamerInfo == null || gamerInfo?.result != 0) {
                            if (!NetworkUtils.isNetworkConnected(fragment.context)) {
                                EventBus.getInstance().post(IntBox(2))
                            }
                        }
                    }

                }, GamerInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Read from context data key "mGuestId" on every access, so contextDataSet must already be
     * set.
     */
    val guestId: String
        get() = contextDataSet.getContextData<String>("mGuestId")

    private fun loadTitles(start: String) {
        // Captured now, so the callback can tell whether a newer onLoad has started since this
        // request.
        val gen = titleLoadGen
        val req = GetHeadTitleListParam()
        req.dstid = NumberParser.parseLong(guestId)
        req.start = start

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetHeadTitleListService::class.java)
                .postReq(req)
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GetHeadTitleListData> {
                    override fun onSuccess(call: Call<GetHeadTitleListData>, response: GetHeadTitleListData) {
                        if (gen != titleLoadGen) {
                            return
                        }

                        // An empty page ends the chain without touching the header, so the
                        // new-title count is not updated either.
                        if (response.title_list.size == 0) {
                            logger.info("title_list size = 0")
                            return
                        }
                        // Set from every page, so the last page received decides the value.
                        view?.setNewTitleNum(response.new_title_num)

                        // The first page goes to updateRoulette along with total_num. Later pages
                        // pass only their title list to setRouletteData.
                        if (TextUtils.isEmpty(start)) {
                            view?.updateRoulette(response.total_num, response.title_list)
                        } else {
                            view?.setRouletteData(response.title_list)
                        }


                        if (response.title_list.size <= 0) {
                            return
                        }

                        // The chain stops when the server marks the list finished or gives no next
                        // cursor.
                        if (response.is_finish != 0) {
                            return
                        }

                        if (TextUtils.isEmpty(response.next)) {
                            return
                        }

                        // page is incremented before the check. Trace: replies 1 to 9 raise page
                        // to 1..9 and each request a next page; reply 10 raises it to 10 and
                        // stops. That makes ten requests in total.
                        page++
                        if (page < 10) {
                            loadTitles(response.next)
                        }

                    }

                    // Failures are only logged. The chain ends here with no retry.
                    override fun onFailure(call: Call<GetHeadTitleListData>, errCode: Int, msg: String, t: Throwable) {
                        logger.error("GetHeadTitleListService error code = $errCode, msg = $msg")
                    }
                }, GetHeadTitleListData::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))

    }

    /**
     * uid comes from the session service; dst is the guest id as given and may be null.
     */
    private fun buildParam(guestId: String?): GamerParam {
        val param = GamerParam()
        param.uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        param.dst = guestId
        return param
    }

}
