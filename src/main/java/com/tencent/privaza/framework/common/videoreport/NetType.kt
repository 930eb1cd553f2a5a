/*
 * Network state for reports, produced by getNetType and reported by name.
 */
package com.tencent.privaza.framework.common.videoreport

import androidx.annotation.Keep

@Keep
enum class  NetType {
    data_net,
    wifi_net,
    no_net
}
