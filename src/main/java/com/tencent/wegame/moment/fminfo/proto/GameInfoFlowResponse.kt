/*
 * Models the info flow reply: result, errmsg, the next/total/is_finish counters and a data list
 * that may be null or hold null items.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

import com.tencent.wegame.gson.RuntimeTypeAdapterFactory

@Keep
class GameInfoFlowResponse {
    companion object {
        /**
         * Runtime type adapter factory keyed on the type field.
         */
        val gsonTypeAdapterFactory: RuntimeTypeAdapterFactory<GameInfoFlowResponse> = RuntimeTypeAdapterFactory.of(
            GameInfoFlowResponse::class.java, "type"
        )
    }

    var result: Int = -1
    var errmsg: String = ""
    var next: Int = 0
    var total: Int = 0
    var is_finish: Int = 0
    var data: List<GameInfoFlow?>? = null
}
