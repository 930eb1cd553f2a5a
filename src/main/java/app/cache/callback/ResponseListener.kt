/*
 * Observer of cache requests, told whether a result was saved, what data was delivered, or which
 * error occurred.
 */
package app.cache.callback

import app.cache.mode.CacheMode
import retrofit2.Call

/**
 * 响应结果监听器，可用于检测某个请求是否已经缓存
 */
interface ResponseListener {
    /**
     * 是否已经保存cache结果
     */
    fun onCache(call: Call<*>, cacheMode: CacheMode, saved: Boolean)
    /**
     * data is nullable, so a success can carry no body.
     */
    fun onSuccess(call: Call<*>, cacheMode: CacheMode, data: Any?)
    fun onError(call: Call<*>, code: Int, msg: String, t: Throwable)
}
