/*
 * Body for fetchAppInfo, carrying app_id as a JSON number.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class AppInfoRequestArgs {

    @SerializedName("app_id")
    var app_id: Int = 0

}
