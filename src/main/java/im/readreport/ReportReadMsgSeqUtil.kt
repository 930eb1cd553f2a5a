/*
 * Reports the read position of the open conversation, meaning its highest locally stored message
 * sequence, to the web service. Reports are driven both by a repeating Timer and by a countdown of
 * calls to checkMsgNumAndReport. startReporting must come first to set the conversation and timer,
 * and flushAndStop sends a last report and cancels the timer. The service's reply sets the report
 * interval and message threshold, which persist in MMKV. A per-conversation map of the last
 * reported sequence stops an unchanged position from being sent again.
 */
package im.readreport

import app.log2.Logger
import app.message.repository.MessageRepository
import com.tencent.mmkv.MMKV
import im.sdk.ImSdk
import app.callback.ResultCallback
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

/**
 * 消息已读上报工具
 * 通过定时器每 N 秒上报当前打开的会话的已读位置
 */
object ReportReadMsgSeqUtil {

    private var reportTimer: Timer? = null
    private var defaultReportSpan = 10 // 默认 10 秒
    private var defaultReportMsgNum = 20 // 默认 20 条消息阈值
    /**
     * Null until the first checkMsgNumAndReport call loads the stored threshold; after that it
     * counts down to the next report.
     */
    private var currentReportMsgNum: Int? = null

    // 当前打开的会话
    private var conversationId: String? = null
    private var conversationType: Int? = null

    // 最后上报的序列号 -- conversationId -> maxSeq
    private val lastReportedSeqs = ConcurrentHashMap<String, Long>()

    private fun getStore() = MMKV.mmkvWithID("ReportReadMsgSeqUtil")

    /**
     * 开始定时上报
     */
    fun startReporting(conversationId: String, conversationType: Int) {
        try {
            this.conversationId = conversationId
            this.conversationType = conversationType

            // 取消旧的定时器
            cancelTimer()

            // 创建新的定时器
            reportTimer = Timer()
            // The period is read only here, so a span saved from a later reply takes effect at the
            // next startReporting.
            val span = reportSpan
            Logger.info("ReportReadMsgSeqUtil", "startTimerReport getReportSpan:$span")
            reportTimer?.schedule(ReportTimerTask(), span, span)
        } catch (e: Throwable) {
            Logger.error("ReportReadMsgSeqUtil", "startTimerReport ${e.message}")
        }
    }

    /**
     * 检查消息数量并上报
     */
    fun checkMsgNumAndReport() {
        try {
            // With a threshold of 20, the first call loads 20 and the following calls lower it to
            // 0. The call that finds 0 reports, and reportReadSeq reloads the count to 20.
            if (currentReportMsgNum == null) {
                currentReportMsgNum = reportMsgNum
            }

            val num = currentReportMsgNum!!
            if (num > 0) {
                Logger.debug("ReportReadMsgSeqUtil", "isExceedMsgNumAndReport currentReportMsgNum:$currentReportMsgNum")
                currentReportMsgNum = num - 1
            } else {
                Logger.info("ReportReadMsgSeqUtil", "isExceedMsgNumAndReport report")
                reportReadSeq()
            }
        } catch (e: Throwable) {
            Logger.error("ReportReadMsgSeqUtil", "isExceedMsgNumAndReport ${e.message}")
        }
    }

    /**
     * 上报已读位置
     */
    private fun reportReadSeq() {
        synchronized(this) {
            // The countdown is reset before the conversation checks, so even a call that sends
            // nothing restarts it.
            currentReportMsgNum = reportMsgNum

            val convId = conversationId ?: return
            val convType = conversationType ?: return

            // 获取当前会话的最大序列号
            val maxSeq = MessageRepository.getLastSequence(convId)

            if (maxSeq <= 0) {
                Logger.info("ReportReadMsgSeqUtil",
                    "report conversationId:$convId, conversationType:$convType, maxSeq=0")
                return
            }

            // An absent entry counts as 0, so the first positive sequence of a conversation is
            // always sent.
            val lastReportedSeq = lastReportedSeqs[convId] ?: 0L
            if (lastReportedSeq < maxSeq) {
                Logger.info("ReportReadMsgSeqUtil",
                    "report real http conversationId:$convId, conversationType:$convType ,maxSeq:$maxSeq")

                // 调用接口进行真正的上报
                ImSdk.instance.webService?.fetchMessagesBefore(convId, convType, maxSeq, object : ResultCallback {
                    override fun onResult(reportSpan: Int, reportMsgNum: Int) {
                        Logger.debug("ReportReadMsgSeqUtil",
                            "conversationId:$conversationId,conversationType:$conversationType,reportSpan:$reportSpan, reportMsgNum:$reportMsgNum")
                        ReportReadMsgSeqUtil.reportSpan = reportSpan.toLong()
                        ReportReadMsgSeqUtil.reportMsgNum = reportMsgNum
                        // The map changes only when the reply arrives, so until then the same
                        // sequence is sent again on the next tick or threshold.
                        lastReportedSeqs[convId] = maxSeq
                    }
                })
            } else {
                Logger.debug("ReportReadMsgSeqUtil",
                    "report conversationId:$convId, conversationType:$convType ,maxSeq:$maxSeq")
            }
        }
    }

    /**
     * 停止并刷新
     */
    fun flushAndStop() {
        // The conversation fields are not cleared, so later checkMsgNumAndReport calls can still
        // report for this conversation.
        reportReadSeq()
        cancelTimer()
    }

    private fun cancelTimer() {
        reportTimer?.cancel()
        reportTimer = null
    }

    /**
     * 保存上报的阈值
     */
    private var reportMsgNum: Int
        get() = getStore().getInt("ReportMsgNum", defaultReportMsgNum)
        set(value) {
            getStore().putInt("ReportMsgNum", value)
        }

    /**
     * 保存当前最新的上报时间
     */
    private var reportSpan: Long
        get() {
            val span = getStore().getInt("ReportSpan", defaultReportSpan)
            // Stored seconds become milliseconds: a stored 5 gives 5000, while 0 or a negative
            // value falls back to 10000.
            return if (span > 0) span * 1000L else defaultReportSpan * 1000L // 秒转毫秒
        }
        set(value) {
            // value 传入的是 SDK 给定的秒数
            getStore().putInt("ReportSpan", value.toInt())
        }

    /**
     * Timer 任务：定时触发上报
     */
    private class ReportTimerTask : TimerTask() {
        override fun run() {
            // Runs on the Timer's own thread; the synchronized block in reportReadSeq serialises
            // it with calls from other threads.
            ReportReadMsgSeqUtil.reportReadSeq()
        }
    }

    /**
     * 获取当前会话（供外部调用）
     */
    fun getConversationId(): String? = conversationId

    fun getConversationType(): Int? = conversationType
}
