/*
 * Receives a read history that CollectHistoryStore has loaded or cleared.
 */
package com.tencent.wegame.main.feeds.collect

import com.tencent.privaza.main.feeds.collect.FeedsReadHistory

interface HistoryCallback {
    fun onHistoryLoaded(feedsReadHistory: FeedsReadHistory)
}
