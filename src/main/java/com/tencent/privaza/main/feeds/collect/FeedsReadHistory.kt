/*
 * Gson wrapper for a "list" array of ParentFeedsEntity items; the list starts empty.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.ParentFeedsEntity

@Keep
class FeedsReadHistory {
    @SerializedName(value = "list")
    var list: ArrayList<ParentFeedsEntity> = ArrayList()
}
