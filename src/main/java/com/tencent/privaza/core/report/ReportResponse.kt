/*
 * Holds the code and msg fields that TestReportHelper's callback logs.
 */
package com.tencent.privaza.core.report

class ReportResponse {
    val code: Int = 0
    val msg: String? = ""
}
