package com.tencent.wegame.homepage

import androidx.annotation.Keep
import q.b_2
import q.q.f_2
import q.q.s_2

@Keep
interface ReportProtocol {

    /**
     * The parameter is a plain String, so a ReportParam is never passed directly.
     */
    @f_2("live/report_invalid")
    fun report(@s_2("p") reportParam: String): b_2<ReportResult>
}
