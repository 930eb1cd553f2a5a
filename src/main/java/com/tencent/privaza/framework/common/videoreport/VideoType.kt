/*
 * Video kind constants, kept from shrinking by Keep.
 */
package com.tencent.privaza.framework.common.videoreport

import androidx.annotation.Keep

@Keep
enum class VideoType{
    live,
    vod,
}
