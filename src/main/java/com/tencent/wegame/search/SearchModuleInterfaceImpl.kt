package com.tencent.wegame.search

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.privaza.service.business.search.SearchServiceProtocol

/**
 * The search module, which CoreApplication loads by name: registers the search service that
 * gives the search pages their search box.
 */
class SearchModuleInterfaceImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(SearchServiceProtocol::class.java, SearchService())
    }
}
