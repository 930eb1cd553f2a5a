/*
 * One feed entry's counters plus a raw JSON string in data, which parseData turns into a
 * FeedsData_data object.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class FeedsData {
    var time: Long = 0
    var hot_comm_num: Int = 0
    var in_comm_num: Int = 0
    var in_repl_num: Int = 0
    var data: String? = null

    /**
     * Parses its argument, not the data property. Input that is null or 5 characters or fewer,
     * such as "{}", yields an empty FeedsData_data. Anything longer goes to Gson, which throws on
     * malformed JSON.
     */
    fun parseData(data: String?): FeedsData_data {
        var mdata = FeedsData_data()
        if (data != null && data.length > 5) {
            mdata = Gson().fromJson(data, FeedsData_data::class.java)
        }

        return mdata
    }
}
