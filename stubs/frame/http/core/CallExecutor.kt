/*
 * The app framework's call executor, a stand-in: runs a Retrofit call and tells the callback on
 * the main thread (Retrofit's Android callback executor). Only network modes are asked of it, so
 * the call always goes to the network; an HTTP error or an empty body is a failure.
 */
package frame.http.core

import app.cache.mode.CacheMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CallExecutor {
    @JvmStatic
    fun <T> execute(call: Call<T>, mode: CacheMode, callback: HttpCallback<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    callback.onResponse(call, body)
                } else {
                    val msg = "HTTP ${response.code()} ${response.message()}"
                    callback.onFailure(call, response.code(), msg, RuntimeException(msg))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(call, -1, t.message ?: t.toString(), t)
            }
        })
    }
}
