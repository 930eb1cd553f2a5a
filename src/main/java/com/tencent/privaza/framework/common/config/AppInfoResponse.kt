/*
 * Response of fetchAppInfo, a CacheResult whose app_info may be null.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
open class AppInfoResponse : CacheResult() {
    var app_info: AppInfoData? = null
}
