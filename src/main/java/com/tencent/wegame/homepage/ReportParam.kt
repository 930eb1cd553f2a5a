/*
 * Immutable description, live id and type of an invalid-live report.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
data class ReportParam(val desc: String, val live_id: Int, val type: String)
