/*
 * Callback pair for a Retrofit call: the parsed result, or a failure with its code, message and
 * cause.
 */
package app.cache

import retrofit2.Call

interface ResultListener<T> {
    fun onSuccess(call: Call<T>, result: T)
    fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable)
}
