/*
 * Shows the locally stored read history as a feed list, with no server request behind it. loadData
 * asks CollectHistoryStore for the history, turns each stored entity into a Gson JsonObject and
 * hands the whole list to dataChanged, then resets the refresh layout. Every load replaces the
 * list from the store, and no paging cursor is used.
 */
package com.tencent.wegame.main.feeds.collect

import android.os.Bundle
import app.log2.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.wegame.main.feeds.BaseFeedsFragment
import com.tencent.wegame.main.feeds.FeedsListRsp
import retrofit2.Call
import com.tencent.privaza.main.feeds.collect.FeedsReadHistory

class CollectFeedsFragment2 : BaseFeedsFragment() {

    companion object CollectFeedsFragmentFactory {
        private var TAG = "CollectFeedsFragment"
        private val LOGGER = Logger("MainFeeds", TAG)

        fun create(): CollectFeedsFragment2  = CollectFeedsFragment2().apply { arguments = Bundle() }
    }

    val gson = Gson()


    override fun feedsEndViewLayout() = 0


    override fun fromPage(): String {
        return """{"page_name":"history_feeds"}"""
    }

    override fun makeListCacheKey(): String {
        return ""
    }

    override fun createCallParam(isRefresh: Boolean): Call<FeedsListRsp>? {
        // No request is built here, because the items come from the local store in loadData.
        LOGGER.log("createCallParam isRefresh=$isRefresh, nextBeging=$nextBeging ")
        return null
    }

    override fun loadData(isRefresh: Boolean) {
        // The callback arrives through the store's callbackExecutor, after the read on the
        // background executor.
        CollectHistoryStore.loadHistory(object : HistoryCallback {
            override fun onHistoryLoaded(feedsReadHistory: FeedsReadHistory) {
                val arrayList = ArrayList<JsonObject>()
                // The cast assumes each entity serialises to a JSON object; a null entry would
                // serialise to JsonNull, and the cast would then throw.
                feedsReadHistory.list.map {
                    gson.toJsonTree(it) as JsonObject
                }.forEach {
                    arrayList.add(it)
                }
                dataChanged(false, isRefresh, false, arrayList)
                resetRefreshlayout(true, false)
            }
        })
    }

}
