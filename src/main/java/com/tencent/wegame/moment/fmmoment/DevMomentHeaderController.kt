/*
 * Supplies the developer-member header to a list: createItem builds a DevHeaderItem and keeps the
 * DsContext, then onLoad reads the viewer uid and game id from that context, sends a JSON-encoded
 * request through Retrofit and the cache request helper, and passes the member list to the header.
 * createItem must run before onLoad, because both lateinit fields are set only there. Every
 * outcome ends in a single updateMembers call, so a failed or empty response clears the header's
 * list.
 */
package com.tencent.wegame.moment.fmmoment

import app.cache.CacheRequest
import app.cache.RequestCallback
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import app.log2.Logger
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.DevepData
import com.tencent.wegame.moment.util.JsonUtils
import retrofit2.Call
import retrofit2.Response

class DevMomentHeaderController : ListPluginAdapter() {

    private var uid: Long = 0L
    private var gameId: Long = 0L
    lateinit var devHeader: DevHeaderItem
    lateinit var contextDataSet: DsContext


    companion object {
        private val logger = Logger("DevMomentHeaderAdapter")
    }

    /**
     * Stores the context for the later onLoad and keeps the created item so the network callbacks
     * can update it; fragment.context!! throws if the fragment has no context.
     */
    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        contextDataSet = ctx

        devHeader = DevHeaderItem(fragment.context!!, "dev_header")
        return devHeader
    }

    override fun onLoad(refresh: Boolean, loadMore: Boolean) {
        // Both casts throw if the context lacks these entries or holds other types; gameId is
        // accepted as any Number, so a stored Int or Long both work.
        uid = (contextDataSet.getContextData(FeedContext.KEY) as MomentContext).uid
        gameId = (contextDataSet.getContextData("gameId") as Number).toLong()

        val request = GameDevepListParam()
        request.uid = uid
        request.game_id = gameId
        val service = CoreContext.getRetrofit(ServiceType.PROFILE2)
                .create(GameDevepListService::class.java)
        val call = service.get(JsonUtils.instance.toJson(request))

        CacheRequest.instance.request(call, object : RequestCallback<DataWrap<DevepData>> {
            override fun onSuccess(call: Call<DataWrap<DevepData>>?, response: Response<DataWrap<DevepData>>?) {
                val dataWrap: DataWrap<DevepData>? = response?.body()
                // A body whose data has no info_list is still passed on after a warning, and
                // updateMembers turns the null into an empty list.
                if (dataWrap?.data != null) {
                    if (dataWrap.data?.info_list == null) {
                        logger.warn(AppUtils.getString(R.string.dev_moment_header_1))
                    }
                    logger.info("data_list size = ${dataWrap.data?.info_list?.size}")
                    devHeader.updateMembers(dataWrap.data?.info_list)
                    return
                }
                // Reached when the response, its body or its data is null.
                logger.warn(AppUtils.getString(R.string.dev_moment_header))
                devHeader.updateMembers(null)
            }

            override fun onFailure(call: Call<DataWrap<DevepData>>?, t: Throwable?) {
                logger.warn(AppUtils.getString(R.string.dev_moment_header_2))
                devHeader.updateMembers(null)

            }
        })
    }
}
