/*
 * Reply holding a result code, which stays -1 unless the JSON supplies one.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class ReportWatchLiveResult(var result: Int = -1)
