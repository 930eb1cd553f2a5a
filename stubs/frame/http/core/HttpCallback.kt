/*
 * The app framework's HTTP callback, a stand-in: the answer of a call, or its failure with a code,
 * a message and the error.
 */
package frame.http.core

import retrofit2.Call

interface HttpCallback<T> {
    fun onResponse(call: Call<T>, response: T)
    fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable)
}
