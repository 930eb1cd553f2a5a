/*
 * Result listener for exposure report requests; both success and failure are ignored.
 */
package com.tencent.wegame.moment.fmmoment.report

import app.cache.ResultListener
import retrofit2.Call

class ExposeCallback : ResultListener<Any> {
    override fun onSuccess(call: Call<Any>, response: Any) {
    }

    override fun onFailure(call: Call<Any>, code: Int, msg: String, e: Throwable) {
    }
}
