package app.callback

/**
 * Answer of a read report: how often (seconds) and after how many messages to report next.
 */
interface ResultCallback {
    fun onResult(reportSpan: Int, reportMsgNum: Int)
}
