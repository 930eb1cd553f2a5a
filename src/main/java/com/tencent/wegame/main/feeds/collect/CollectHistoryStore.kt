/*
 * Keeps a per-account list of read feed entities in MMKV as one Gson JSON string. Every read and
 * write runs on the background executor. addToHistory puts the newest entry first, and loadHistory
 * tags entries with a layout type before delivering them. Nothing locks the store, so two
 * addToHistory calls can interleave their read and write, and the later write wins.
 */
package com.tencent.wegame.main.feeds.collect

import android.text.TextUtils
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import app.concurrent.ThreadPools
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.privaza.main.feeds.collect.FeedsReadHistory

object CollectHistoryStore {

    fun loadHistory(callback: HistoryCallback) {
        ThreadPools.getInstance().backgroundExecutor.execute {
            val readHistory = readHistory()

            // News entities get layoutType "1" and video entities get "2"; other subclasses keep
            // the value they were stored with.
            readHistory?.list?.forEach {
                if (it is NewsFeedsEntity) {
                    it.layoutType = "1"
                }
                if (it is VideoFeedsEntity) {
                    it.layoutType = "2"
                }
            }
            // A missing or unreadable history is delivered as an empty FeedsReadHistory, so
            // callbacks never receive null.
            ThreadPools.getInstance().callbackExecutor.execute { callback.onHistoryLoaded(readHistory ?: FeedsReadHistory()) }
        }
    }


    fun addToHistory(entity: ParentFeedsEntity?) {
        if (entity == null) return

        ThreadPools.getInstance().backgroundExecutor.execute {
            val read = readHistory() ?: FeedsReadHistory()
            // Removes every entry with the same contentId (TextUtils.equals also treats two nulls
            // as equal), then inserts the entity at the front: reading B from [A, B, C] gives [B,
            // A, C].
            val iterator = read.list.iterator()
            while (iterator.hasNext()){
                if (TextUtils.equals(iterator.next().baseFeedsInfo.contentId, entity.baseFeedsInfo.contentId)) {
                    iterator.remove()
                }
            }
            read.list.add(0, entity)
            writeHistory(read)
        }
    }

    fun clearHistory(callback: HistoryCallback?) {
        ThreadPools.getInstance().backgroundExecutor.execute {
            val history = FeedsReadHistory()
            writeHistory(history)
            // Unlike loadHistory, this callback runs on the background thread.
            callback?.onHistoryLoaded(history)
        }
    }

    private fun writeHistory(history: FeedsReadHistory?) {
        if (history != null && history?.list != null) {
            // Any encode failure is swallowed, and the previously stored string stays in place.
            try {
                MMKV.defaultMMKV().encode(buildCacheKey(), CoreContext.getGson().toJson(history))
            } catch (e: Exception) {
            }
        }
    }

    private fun readHistory(): FeedsReadHistory? {
        try {
            // An absent key gives a null string, for which Gson returns null; a parse error also
            // ends in null.
            return CoreContext.getGson().fromJson(MMKV.defaultMMKV().decodeString(buildCacheKey()), FeedsReadHistory::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    // One history list per account; signed-out users share the "guest" list.
    private fun buildCacheKey(): String {
        var channelId = ServiceManager.getService(SessionServiceProtocol::class.java).channelId
        if (TextUtils.isEmpty(channelId)) {
            channelId = "guest"
        }
        // The ResourceConfig.retryCount value is part of the key, for example
        // "3feeds_read_list_abc", so changing that value hides history saved under the old key.
        return "${ResourceConfig.retryCount}feeds_read_list_$channelId"
    }
}
