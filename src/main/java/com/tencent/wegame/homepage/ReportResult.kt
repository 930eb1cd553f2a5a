/*
 * Reply of report_invalid: a message and a numeric result code.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
data class ReportResult(val msg: String, val result: Int)
