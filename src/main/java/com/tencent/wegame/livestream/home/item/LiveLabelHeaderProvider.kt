/*
 * Plugin that supplies a list's label header and reloads its labels from the network on
 * pull-to-refresh. createItem must run first: it captures the fragment, the list context and a
 * logger tagged with the tab name and id, and it creates the header. onLoad then requests the
 * tab's label list, saves the new flag for each flagged label, and hands the labels to the header
 * unless the fragment is gone. selectLabel forwards to the header.
 */
package com.tencent.wegame.livestream.home.item

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.protocol.GetLiveLabelListProtocol
import com.tencent.privaza.livestream.protocol.GetLiveLabelListReq
import com.tencent.privaza.livestream.protocol.GetLiveLabelListRsp
import com.tencent.wegame.service.business.bean.LiveLabel
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import app.log2.Logger
import retrofit2.Call
import com.tencent.wegame.livestream.home.item.LiveEntryItem as LiveLabelHeader

class LiveLabelHeaderProvider : ListPluginAdapter() {

    /**
     * Set only in createItem; onLoad checks that fragment is initialized before it touches any of
     * these.
     */
    private lateinit var fragment: ListFragment
    private lateinit var ctx: DsContext

    private lateinit var logger: Logger

    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        this.fragment = fragment
        this.ctx = ctx
        this.logger = Logger(
            "live", "${ctx.value<String>(Property.tab_fragment_name.name)}|" +
                    "${ctx.value<String>(Property.tab_id.name)}|LiveLabel"
        )
        return LiveLabelHeader(fragment.context!!).also { this.header = it }
    }

    private lateinit var header: LiveLabelHeader

    /**
     * Calling this before createItem throws, because the lateinit header is still unset.
     */
    fun selectLabel(newLabelId: String): Boolean = header.selectLabel(newLabelId)

    override fun onLoad(pullToRefresh: Boolean, firstPage: Boolean) {
        // Only a pull-to-refresh reloads labels. Paging loads leave the header as it is, and a list's
        // first load comes before its header item is made (createItem runs once the app bar lays out).
        if (!pullToRefresh || !this::fragment.isInitialized) return
        // the fragment may supply a provider that disables the label request
        val disableProvider = fragment.getContextData("disable_req_live_labels_provider") as? (() -> Boolean)
        if (disableProvider != null && disableProvider()) return

        val tabId = ctx.value<String>(Property.tab_id.name)
        // Without a tab id, no request is made.
        if (tabId != null) {
            val req = GetLiveLabelListReq()
            req.tabId = tabId
            logger.log("[onGetCurPageBeans] req=${CoreContext.getGson().toJson(req)}")
            val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetLiveLabelListProtocol::class.java)
                .get(req)
            // The response goes through RetrofitCacheHttp with a cache key built from the request.
            if (call != null) {
                RetrofitCacheHttp.request(call, CacheMode.NetworkWithSave, LabelListCallback({ rsp ->
                    logger.log("[onGetCurPageBeans] [onResponse] response=${rsp}")
                    // Any nonzero result code leaves the header unchanged after logging.
                    if (rsp.result == 0) {
                        rsp.labelList.forEach {
                            // Each label is stamped with the requesting tab id before the header
                            // receives it.
                            it.tabId = tabId
                            if (it.hasNewFlag) {
                                LiveLabel.saveNewFlag(tabId, it.id, it.name)
                            }
                            logger.log("[onGetCurPageBeans] [onResponse]     label=${it}")
                        }
                        // The response can arrive after the fragment is destroyed, so the header
                        // is updated only while the fragment lives.
                        if (!fragment.alreadyDestroyed()) {
                            header.updateLabels(rsp.labelList)
                        }
                    }
                }, tabId), GetLiveLabelListRsp::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
            }
        }
    }

    /**
     * Bridges the cache layer's listener to the lambda: on success the response is passed on, and
     * on failure only the code and message are logged.
     */
    private inner class LabelListCallback(
        private val callback: (GetLiveLabelListRsp) -> Unit,
        tabId: String
    ) : ResultListener<GetLiveLabelListRsp> {

        override fun onSuccess(call: Call<GetLiveLabelListRsp>, response: GetLiveLabelListRsp) {
            callback(response)
        }

        override fun onFailure(call: Call<GetLiveLabelListRsp>, code: Int, msg: String, t: Throwable) {
            logger.error("[onGetCurPageBeans] [onFailure] ${code}($msg)")
        }
    }

}
