package app.cache

import retrofit2.Call
import retrofit2.Response

/**
 * The callback of CacheRequest: the parsed response wrapped in a Response, or the failure.
 */
interface RequestCallback<T> {
    fun onSuccess(call: Call<T>, response: Response<T>)
    fun onFailure(call: Call<T>, t: Throwable)
}
