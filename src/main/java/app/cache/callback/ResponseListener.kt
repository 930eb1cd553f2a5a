package app.cache.callback

import app.cache.mode.CacheMode
import q.b_2

/**
 * 响应结果监听器，可用于检测某个请求是否已经缓存
 */
interface ResponseListener {
    /**
     * 是否已经保存cache结果
     */
    fun onCache(call: b_2<*>, cacheMode: CacheMode, saved: Boolean)
    /**
     * data may be null on success.
     */
    fun onSuccess(call: b_2<*>, cacheMode: CacheMode, data: Any?)
    fun onError(call: b_2<*>, code: Int, msg: String, t: Throwable)
}
