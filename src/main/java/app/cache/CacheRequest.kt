/*
 * Runs a Retrofit call in network-only mode and turns the cache layer's result into a
 * Retrofit-style callback. Results are dropped once CallbackUtils reports the callback destroyed.
 */
package app.cache

import app.cache.mode.CacheMode
import app.common.CallbackUtils
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call

object CacheRequest {
    /** The object as its Java and older callers name it (CacheRequest.instance). */
    @JvmField
    val instance: CacheRequest = this

    fun <T : Any> request(call: Call<T>, callback: RequestCallback<T>) {
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, Callback2(callback))
    }

    /**
     * Adapts ResultListener to RequestCallback by building a Retrofit Response around the parsed
     * body.
     */
    private class Callback2<T : Any>(private val callback: RequestCallback<T>) : ResultListener<T> {
        override fun onSuccess(call: Call<T>, result: T) {
            if (CallbackUtils.isDestroyed(callback)) {
                return
            }
            // The parsed body has no raw response attached, so a minimal 200 OK HTTP/1.1 response
            // is built with the call's request URL.
            val rawResponse = Response.Builder()
                .code(200)
                .message("OK")
                .protocol(Protocol.HTTP_1_1)
                .request(Request.Builder().url(call.request().url()).build())
                .build()
            callback.onSuccess(call, retrofit2.Response.success(result, rawResponse))
        }

        override fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable) {
            if (CallbackUtils.isDestroyed(callback)) {
                return
            }
            // Only the throwable is passed on; code and msg are dropped.
            callback.onFailure(call, t)
        }
    }
}
