package app.cache

import q.b_2

/**
 * A failure always delivers a numeric code, a message and a throwable together.
 */
interface ResultListener<T> {
    fun onSuccess(call: b_2<T>, result: T)
    fun onFailure(call: b_2<T>, code: Int, msg: String, t: Throwable)
}
