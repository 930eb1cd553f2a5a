/*
 * Schedules a repeating moment-action report for a session at an interval taken from a fetched
 * count. Separately, it runs a suspend flow that checks and updates the room's state through the
 * IM service, then shows favor-room tips within a time limit. reportTimerJob keeps the Timer and
 * its TimerTask in fields and gives ReportTimerTask the session id and type, which it reports on
 * every tick. The two Noop consumers accept a value and discard it.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.withTimeout

class IMTextRoomMainFragment {

    /**
     * Set by reportTimerJob only when the computed period is positive; otherwise it stays null.
     */
    private var refreshTimer: Timer? = null
    private var refreshTimerTask: TimerTask? = null

    private suspend fun reportTimerJob(context: Context, sessionId: String, sessionType: Int) {

        val momentService = ServiceManager
            .getService(MomentServiceProtocol::class.java)

        // Any exception from the count fetch ends the method with nothing scheduled.
        val time = try {
            momentService
                .fetchMomentCount(context, sessionId, sessionType)
        } catch (e: Exception) {
            return
        }

        try {
            // The count is treated as minutes: a count of 5 gives 5 × 60 000 = 300 000 ms, which
            // is used as both the first delay and the repeat period.
            val refreshTimerPeriod = 60 * 1000L * time

            // A count of zero or less schedules nothing.
            if (refreshTimerPeriod > 0) {
                refreshTimer = Timer()
                refreshTimerTask = ReportTimerTask(sessionId, sessionType)
                refreshTimer?.schedule(
                    refreshTimerTask,
                    refreshTimerPeriod,
                    refreshTimerPeriod
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 定时上报的TimerTask
     */
    class ReportTimerTask(
        private val sessionId: String,
        private val sessionType: Int
    ) : TimerTask() {
        /**
         * Runs on the Timer's own background thread once per period and looks up the service again
         * on each tick.
         */
        override fun run() {
            val momentService = ServiceManager
                .getService(MomentServiceProtocol::class.java)
            momentService.reportMomentAction(sessionId, sessionType)
        }
    }

    private suspend fun buildAndStartPopupFavorRoomTipsJob() {

        // this room has popup favor room tips, ignore.
        if (ChatRoomBottomInputView.hasPopupFavorTips(roomId)) {
            logger.info("[buildAndStartPopupFavorRoomTipsJob] already popup favor-room-tips for roomId=$roomId, do nothing")
            return
        }

        // 已经收藏过该房间，不需要再提示收藏
        val alreadyBlocked = try {
            ServiceManager.getService(IMServiceProtocol::class.java).queryUserBlocked(roomId)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (alreadyBlocked) {
            logger.info("[buildAndStartPopupFavorRoomTipsJob] already favored roomId=$roomId, do nothing")
            return
        }

        // 收藏该房间
        val updateRet = try {
            ServiceManager.getService(IMServiceProtocol::class.java).updateMuteState(roomId, true)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!updateRet) {
            logger.info("[buildAndStartPopupFavorRoomTipsJob] favor roomId=$roomId failed, do nothing")
            return
        }

        // If popupFavorRoomTips does not finish within 3000 ms, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller.
        withTimeout(3 * 1000L) {
            popupFavorRoomTips()
        }
    }

    /**
     * Accepts a Boolean and ignores it.
     */
    object NoopBooleanConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    object NoopThrowableConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private val provideDiffCallbackRef = this::provideDiffCallback
}
