/*
 * Loads pages for a live tab and tops the tab up from a candidate tab when the tab has no tag and
 * runs short. load reads the tab settings from the DsContext and calls fetchPage. In flatMap it
 * decides whether to also fetch the candidate tab and merge those beans into the current page.
 * useCandidate records a successful merge, so later pages are requested from the candidate tab,
 * and every refresh resets it. The shared "total_live_beans" set deduplicates ids across both
 * sources, and each load ends in one callback.onResult.
 */
package com.tencent.privaza.livestream.protocol

import lib.common.list.adapter.core.DsContext
import app.log2.Logger
import app.cache.ConnectState
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.reportLiveTabPullDownToRefresh
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.tencent.wegame.livestream.protocol.LiveCandidateSplitBean

class LiveTabPageLoader : DataLoader {

    /** 对热门的动态frame来说,当 tag_id 为空(热门),并且真正的热点数据(数据为空) */
    private var useCandidate = false

    companion object {
        /**
         * This is the threshold of collected live ids below which the candidate tab is tried, and
         * it equals fetchPage's default page size.
         */
        private const val COUNT = 20
    }

    override fun load(ctx: DsContext, refresh: Boolean, firstPage: Boolean, cursor: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val tabId = ctx.get(Property.tab_id.name) as String?
        val tabName = ctx.get(Property.tab_name.name) as String?
        val candidateTabId = ctx.get(Property.candidate_tab_id.name) as String?
        val tabType = ctx.get(Property.tab_type.name) as Int?
        val tagId = ctx.get(Property.tag_id.name) as String?
        val homepageFlag = ctx.get(Property.is_homepage_flag.name) as Int?
        val tabFragmentName = ctx.get(Property.tab_fragment_name.name) as String?
        val liveBeans = ctx.get("total_live_beans") as MutableSet<Long>?
        val from = ctx.get(Property.from.name) as String?

        val logger = Logger("live", "$tabFragmentName|$tabId")

        // Only a refresh of the first page is reported.
        if (refresh && firstPage) {
            // report refresh
            reportLiveTabPullDownToRefresh(tabId
                    ?: "", tabType ?: -1, from)
        }

        val useCandidateTabId = tagId.isNullOrEmpty() // 是否使用候选推荐
        // A refresh goes back to the tab's own data until the fallback triggers again.
        if (refresh) {
            useCandidate = false
        }

        // After a merge the request uses candidateTabId with an empty tag. Paging then continues
        // on the candidate tab, using the cursor that the merge copied from the candidate page.
        fetchPage(tabId, if (useCandidateTabId && useCandidate) candidateTabId else tabId, if (useCandidateTabId && useCandidate) "" else tagId, homepageFlag, tabFragmentName, liveBeans, refresh, cursor)
                .flatMap(object : Function<PageResult, Single<PageResult>> {
                    override fun apply(curPage: PageResult): Single<PageResult> {
                        logger.info("[getCurPageBeans] curPage=$curPage")
                        // tag_id 为空，并且最后一页，并且当前已加载数据少于20，并且之前没有候补过，则尝试候补频道补全数据，同时展示被候补的 tab
                        return if (useCandidateTabId && !useCandidate && curPage.data?.hasMore == false && liveBeans != null && liveBeans.size < COUNT) {
                            // For example, with an empty tag, a last page and 12 collected ids, 12
                            // < 20, so the candidate is fetched. With 20 or more ids, or a failed
                            // page whose data is null, the page is passed on as is.
                            logger.debug("[getCurPageBeans] >>>>>>>> try to use candidate tab $candidateTabId")
                            // With cursor 0, the candidate list is fetched from offset 0,
                            // keeping the live ids already collected from the tab.
                            fetchPage(tabId, candidateTabId, "", homepageFlag, tabFragmentName, liveBeans, false, 0).map(object : Function<PageResult, PageResult> {
                                override fun apply(newPage: PageResult): PageResult {
                                    logger.debug("[getCurPageBeans] <<<<<<<< try to use candidate tab $candidateTabId, newPage=$newPage")
                                    // data is non-null here because the condition above required
                                    // data?.hasMore to be false.
                                    val curBeans = curPage.data!!
                                    // A failed candidate fetch leaves curPage untouched and
                                    // useCandidate false, so a later load can try again.
                                    if (newPage.code == 0) { // 需要对 curPage 加上一个特殊的 handle
                                        if (curBeans.beans.isNotEmpty() && newPage.data?.beans?.isNotEmpty() == true) {
                                            // A split bean carrying tabName goes between the tab's
                                            // beans and the candidate beans, but only when both
                                            // lists have items.
                                            curBeans.beans.add(LiveCandidateSplitBean().also { it.tabName = tabName ?: "" })
                                        }
                                        curBeans.beans.addAll(newPage.data?.beans ?: emptyList<Any?>())
                                        curBeans.hasMore = newPage.data?.hasMore ?: false
                                        // The next cursor now points into the candidate list, for
                                        // example 20 after its first page.
                                        curBeans.data = newPage.data?.data
                                        useCandidate = true
                                    }
                                    // The merged page keeps the tab request's own code and
                                    // message.
                                    return curPage
                                }
                            })
                        } else {
                            Single.just(curPage)
                        }
                    }
                })
                .subscribe(object : Consumer<PageResult> {
                    override fun accept(result: PageResult) {
                        logger.info("[getCurPageBeans] [onFinalResult] result=$result")
                        callback.onResult(result.code, result.message, result.data)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(result: Throwable) {
                        // An Rx error, such as a bad cursor cast inside fetchPage, reaches the
                        // callback as ConnectState.UNKNOWN with null data.
                        val finalResult = PageResult(ConnectState.UNKNOWN.code, ConnectState.UNKNOWN.message, null)
                        logger.error("[getCurPageBeans] [onFinalResult] result=$finalResult")
                        callback.onResult(finalResult.code, finalResult.message, finalResult.data)
                    }
                })
    }
}
