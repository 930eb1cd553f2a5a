/*
 * Shows the user-muted bottom state with either a live countdown or a long-term mute message.
 * updateMuteLeftSec keeps one coroutine in mainScope that lowers countDownLeftSec once per second
 * and calls refresh, so bindHolder redraws the remaining time. When the count reaches zero, the
 * listener is notified. countDownFrom holds the start value and decides both whether a new
 * countdown is needed and which text bindHolder shows.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.view.View
import android.widget.TextView
import app.log2.Logger
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.R
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JoinedButUserMuteViewAdapter(
    context: Context,
    private val logger: Logger,
    private val mainScope: CoroutineScope,
    private val listener: MuteCountDownListener
) : BaseViewAdapter(
    context,
    R.layout.layout_im_chatroom_bottom_state_joined_but_user_mute
) {

    private var visible = false
    private var countDownJob: Job? = null
    /**
     * Zero means no countdown is running, and bindHolder then shows the long-term mute text.
     */
    private var countDownFrom = 0
    private var countDownLeftSec = 0

    fun show(muteLeftSec: Int) {
        logger.info("[UserMute] [show] leftSec=$muteLeftSec")
        this.visible = true
        // if (muteLeftSec <= 0) 则停止倒数，展示永久禁言
        updateMuteLeftSec(muteLeftSec, false)
        refresh()
    }

    fun hide() {
        logger.info("[UserMute] [hide]")
        this.visible = false
        refresh()
    }

    /**
     * 假如变化了，或者 force 修改，则需要刷新倒计时
     * @param force 如果倒计时从相同的值，则不会做出响应；假如 force，那么也会做出响应
     */
    fun updateMuteLeftSec(leftSec: Int, force: Boolean) {

        // For zero or less, this cancels the job; its completion handler resets countDownLeftSec
        // and refreshes again.
        if (leftSec <= 0) {
            logger.info("[UserMute] [updateMuteLeftSec] stop count down job and mute forever")
            countDownFrom = 0
            countDownJob?.cancel()
            refresh()
            return
        }

        // The same start value without force keeps the running countdown, so repeated pushes of,
        // say, 30 do not restart it.
        if (countDownFrom == leftSec && !force) {
            logger.info("[UserMute] [updateMuteLeftSec] do nothing, countDownFrom=$countDownFrom, leftSec=$leftSec, force=$force")
            return
        }

        countDownFrom = leftSec

        logger.info("[UserMute] [updateMuteLeftSec] start count down job from $countDownFrom")

        // Cancelling before launching leaves only one job changing countDownLeftSec.
        countDownJob?.cancel()
        countDownJob = mainScope.launch {
            countDownLeftSec = countDownFrom
            // Starting from 3, this shows 3, 2 and 1 about a second apart and then calls
            // onCountDownFinished; a cancel during delay skips the callback.
            while(countDownLeftSec > 0) {
                refresh()
                delay(1000)
                countDownLeftSec--
            }
            listener.onCountDownFinished()
        }
        // Runs after a normal finish and after a cancel, so the display never keeps a stale count.
        countDownJob?.invokeOnCompletion {
            countDownLeftSec = 0
            refresh()
        }
    }

    override fun bindHolder(viewHolder: ViewHolder?, isRefresh: Boolean) {
        if (viewHolder == null) return

        // Seconds become milliseconds for formatClock, so 125 left becomes 125000.
        val muteDesc = if (countDownFrom > 0) {
            context.getString(
                R.string.system_banned_tips,
                ChatDisplayHelper.formatClock(
                    (countDownLeftSec * 1000L)
                )
            )
        } else {
            context.getString(R.string.system_banned_long_time)
        }

        // The text is set only when the layout's root is a TextView.
        val itemView = viewHolder.itemView as? TextView
        itemView?.text = muteDesc

        viewHolder.itemView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        logger.debug("[UserMute] [convert] ${if (visible) "show" else "hid        const val DEFAULT_TITLE = \"聊天室\"\ne"} countDownFrom=$countDownFrom, countDownLeftSec=$countDownLeftSec, muteDesc=$muteDesc")
    }

    companion object
}
