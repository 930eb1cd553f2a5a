/*
 * Reports a five-minute match watch to the server and shows any reward it grants. Once added to
 * the host's lifecycle, it listens to the shared video player from ON_CREATE until ON_DESTROY.
 * Each video start launches a five-minute main-thread timer unless one is already pending, and a
 * player stop cancels it. When the timer fires, reportWatch sends the watch action for matchId. A
 * positive reward registers a deferred action that pops a dialog or toast only while the host is
 * alive and the player is running. That action is tried at once and again on every later video
 * start.
 */
package com.tencent.wegame.livestream

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.ActionRegistry
import com.tencent.privaza.datasource.ActionRunner
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.chatroom.LiveChatFlags
import com.tencent.wegame.livestream.protocol.MatchActionReportRsp
import com.tencent.wegame.livestream.protocol.MatchActionType
import com.tencent.wegame.livestream.protocol.reportMatchAction
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import app.common.Destroyable
import app.log2.Logger
import java.util.concurrent.TimeUnit
import com.tencent.privaza.livestream.showConfirmDialog as showRewardDialog

class MatchWatchReportHelper(val host: androidx.fragment.app.Fragment, private val matchId: Long) : LifecycleObserver, ActionRunner {

    /**
     * Holds named actions; registerAction and tryToRunAction both delegate here.
     */
    private val preferences = ActionRegistry()
    private val logger = Logger("live", "MatchWatchReportHelper")
    private var reportTimer: io.reactivex.disposables.Disposable? = null
    /**
     * Set and cleared by the player callbacks and read by canRun, so the reward popup only appears
     * during playback.
     */
    private var playerStarted = false

    private val playerListener = object : PlayerCallbackAdapter() {

        override fun onVideoStart(event: PlayerEvent) {
            super.onVideoStart(event)
            logger.log("[onPlayerStart] player start")
            playerStarted = true
            // Retries a reward popup that was registered while the player was stopped.
            tryToRunAction("action_popup_reword_dialog")
            startReportTimer()
        }

        override fun onStop() {
            super.onStop()
            logger.log("[onPlayerStop] player stop, cancel timer")
            // Cancelling on stop means the five minutes restart from zero at the next start; watch
            // time is not accumulated.
            playerStarted = false
            // 取消计时
            reportTimer?.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        logger.log("[onCreate] register video player listener")
        VideoPlayerFactory.player.addListener(playerListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        logger.log("[onDestroy] cancel timer and unregister video player listener")
        reportTimer?.dispose()
        VideoPlayerFactory.player.removeListener(playerListener)
        // Detaches this observer so the host lifecycle stops holding it after destruction.
        host.lifecycle.removeObserver(this)
    }

    private fun reportWatch() {
        logger.log("[reportWatch] about to report match watch action to svr")
        reportMatchAction(logger, matchId, MatchActionType.watch, DataLoader.Callback2<MatchActionReportRsp> { _, _, data ->
            if (host is Destroyable) {
                if (host.alreadyDestroyed()) {
                    logger.log("[reportWatch] [Callback] ignore because host has already destroyed")
                    return@Callback2
                }
            }
            // A null response, for example after a failed request, or rewardNum 0 ends the flow
            // without any popup.
            if (data != null && data.rewardNum > 0) {
                registerAction("action_popup_reword_dialog", object : ActionRunner.Action {

                    override fun canRun(): Boolean {
                        var ret = true
                        if (host is Destroyable) {
                            if (host.alreadyDestroyed()) {
                                ret = false
                            }
                        }
                        if (!playerStarted) {
                            ret = false
                        }
                        logger.log("[checkCondition] canRun=$ret")
                        return ret
                    }

                    override fun run() {
                        popupRewardDialog(data.rewardNum, data.rewardIntent)
                    }
                })
                tryToRunAction("action_popup_reword_dialog")
            } else {
                logger.log("[reportWatch] [Callback] ignore because no reward")
            }
        })
    }

    private fun startReportTimer() {
        // 计时器未创建或已结束时才重新启动
        if (reportTimer == null || reportTimer!!.isDisposed) {
            logger.log("[tryToStartReportWatchTimer] ========= start timer =========")
            // 5分钟后上报观看，错误忽略
            reportTimer = io.reactivex.Observable.timer(5, TimeUnit.MINUTES, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.functions.Consumer<Long> { reportWatch() }, io.reactivex.functions.Consumer<Throwable> { })
        }
    }

    fun onInvisible() {
        // When the flag is on, the listener and timer stay active while the page is hidden, so
        // playback elsewhere keeps counting.
        if (LiveChatFlags.enabled) {
            logger.log("[onInVisible] launch full screen to play, continue to listen")
        } else {
            logger.log("[onInVisible] switch out, cancel timer and unregister video player listener")
            reportTimer?.dispose()
            VideoPlayerFactory.player.removeListener(playerListener)
        }
    }

    fun onVisible() {
        logger.log("[onVisible] register video player listener")
        VideoPlayerFactory.player.addListener(playerListener)
    }

    private fun popupRewardDialog(rewardNum: Long, rewardIntent: String) {
        logger.log("[popupRewardDialog] ========= rewardNum=$rewardNum, rewardIntent=$rewardIntent =========")
        // A non-empty rewardIntent shows a dialog whose second button opens that intent through
        // OpenSDK; an empty one falls back to a plain toast.
        if (rewardIntent.isNotEmpty()) {
            // 当前栈顶的 Activity
            val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
            // Without a top activity nothing is shown, and the reward goes unannounced.
            if(activity!=null) {
                showRewardDialog(activity, "已观看5分钟\n恭喜你获得${rewardNum}竞猜积分", "好的", "查看积分") {
                    OpenSDK.peekInstance().handle(activity, rewardIntent)
                }
            }
        } else {
            ToastUtils.show("已观看5分钟\n恭喜你获得${rewardNum}竞猜积分", 1)
        }
    }

    fun registerAction(key: String, action: ActionRunner.Action) {
        preferences.registerAction(key, action)
    }

    override fun tryToRunAction(key: String, flag: Boolean): Boolean {
        return preferences.tryToRunAction(key, flag)
    }
}
