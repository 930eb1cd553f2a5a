/*
 * The app framework's call executor, a stand-in: runs a Retrofit call and tells the callback on
 * the main thread, as Retrofit's Android callback executor does on a device (off a device Retrofit
 * answers on OkHttp's thread, so the answer is posted to the main looper here). Only network modes
 * are asked of it, so the call always goes to the network; an HTTP error or an empty body is a
 * failure.
 */
package frame.http.core

import android.os.Handler
import android.os.Looper
import app.cache.mode.CacheMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CallExecutor {
    @JvmStatic
    fun <T> execute(call: Call<T>, mode: CacheMode, callback: HttpCallback<T>) {
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                main.post { answer(call, response) }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                main.post { callback.onFailure(call, -1, t.message ?: t.toString(), t) }
            }

            private fun answer(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    callback.onResponse(call, body)
                } else {
                    val msg = "HTTP ${response.code()} ${response.message()}"
                    callback.onFailure(call, response.code(), msg, RuntimeException(msg))
                }
            }
        })
    }
}
