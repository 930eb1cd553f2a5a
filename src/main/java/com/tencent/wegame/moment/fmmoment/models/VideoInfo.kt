/*
 * Pairs an optional ExtInfo with an optional list of strings; both start null.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class VideoInfo {
    var info: ExtInfo? = null
    var data: List<String>? = null
}
