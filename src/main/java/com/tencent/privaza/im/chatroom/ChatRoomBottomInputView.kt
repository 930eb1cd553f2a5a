/*
 * Drives the chat room's bottom input bar and its slow mode. The text watcher, the slow-mode
 * switches and a one-second countdown coroutine on mainScope each update private state and then
 * call refresh(). bindHolder reads that state to enable the send button, to show the hourglass
 * with the remaining time and to show or hide the whole bar. Callers set the interval with
 * setNextSlowModeInterval and turn slow mode on before calling startSlowModeCountDownIfNecessary,
 * which does nothing while slow mode is off. A companion object keeps a per-user, per-room flag in
 * MMKV recording whether the favor-room tip has been shown.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("LocalVariableName", "LocalVariableName", "PrivatePropertyName", "PrivatePropertyName",
	"PrivatePropertyName", "PrivatePropertyName"
)
class ChatRoomBottomInputView(context: Context, private val logger: Logger,
                              private val mainScope: CoroutineScope): BaseViewAdapter(context, ImLayoutRes.layout_im_chatroom_bottom_input) {
	/**
	 * 是否有输入内容
	 *
	 * 用于跟 [countDownJob] 共同判断是否允许点击发送按钮
	 */
	private var hasText = false

	/**
	 * 输入框是否显示
	 */
	var inputVisible = false
		private set

	/**
	 * 是否开启了慢速模式
	 *
	 * 开启慢速模式后, 需以 [countDownJob] 结果作为是否允许用户点击发送按钮的判断依据
	 */
	private var slowModeEnabled = false

	/**
	 * 下一次允许发送消息的时间间隔(秒)
	 */
	private var nextSlowModeIntervalInSec = 0

	/**
	 * 用于控制是否允许用户点击发送按钮
	 *
	 * 如果 [slowModeEnabled] 是true (即慢速模式已打开)
	 * 那么 [countDownJob] 的状态如下
	 *
	 *  * 如果是null, 表示未开始计时, 允许用户点击发送按钮
	 *  * 如果不为null, 且其状态是active, 表示计时中, 不允许用户点击发送按钮
	 *  * 如果不为null, 且其状态是complete, 表示计时完毕, 允许用户点击发送按钮
	 */
	private var countDownJob: Job? = null

	/**
	 * 正在计时中, 剩余时间(秒)
	 */
	private var slowModeLeftSec = 0

	/**
	 * 正在计时中, 已经过去的时间(秒)
	 */
	private var slowModeElapsedSec = 0

	/**
	 * Registered on the edit text in bindHolder. Only afterTextChanged acts: it records whether
	 * any text is left and redraws, so the send button follows the input.
	 */
	private val textWatcher = object : TextWatcher {
		override fun afterTextChanged(s: Editable?) {
			// A null or emptied editable counts as no text, so deleting the last character
			// disables sending.
			hasText = s != null && s.isNotEmpty()
			refresh()
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		}

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		}
	}

	/**
	 * Sending needs text. In slow mode it also needs no active countdown, so a null, finished or
	 * cancelled job all allow it.
	 */
	private val sendBtnEnabled: Boolean
		get() {
			return if (hasText) {
				if (slowModeEnabled) {
					// 慢速模式, 看计时结果
					(countDownJob?.isActive != true)
				} else {
					// 非慢速模式
					true
				}
			} else {
				// 输入框内无字符
				false
			}
		}

	/**
	 * 输入框显示中, 且不在慢速模式计时中
	 */
	fun canSend(): Boolean {
		// Unlike the send button, this ignores whether text was typed, and it also requires the
		// bar to be visible.
		return inputVisible && !(slowModeEnabled && countDownJob?.isActive == true)
	}

	@Suppress("LocalVariableName")
	override fun bindHolder(holder: ViewHolder?, position: Boolean) {
		if (holder == null) {
			return
		}

		val send_btn_view: TextView? = holder.findView(ImViewIds.send_btn_view)
		val sendBtnEnabled = sendBtnEnabled
		send_btn_view?.isEnabled = sendBtnEnabled

		val edit_text_view: EditText = holder.findView(ImViewIds.edit_text_view)
		// bindHolder runs again on each redraw, so the watcher is removed before it is added.
		// Otherwise each bind would stack one more copy, and a single edit would trigger several
		// refreshes.
		edit_text_view.removeTextChangedListener(textWatcher)
		edit_text_view.addTextChangedListener(textWatcher)

		val hourglass_view: TextView? = holder.findView(ImViewIds.hourglass_view)

		// While counting, the remaining seconds are turned into milliseconds for the formatter, so
		// 5 seconds becomes 5000. At zero a fixed string resource is shown instead.
		val hourglassText = if (slowModeLeftSec > 0) {
			ChatDisplayHelper.formatDuration(slowModeLeftSec.toLong() * 1000)
		} else {
			AppUtils.getString(ImStringRes.joined_input_view_adapter)
		}

		// The hourglass stays visible for the whole of slow mode, not only while a countdown runs.
		hourglass_view?.visibility = if (slowModeEnabled) {
			View.VISIBLE
		} else {
			View.GONE
		}
		hourglass_view?.text = hourglassText

		// This hides or shows the whole bar, not just the edit text.
		holder.itemView?.visibility = if (inputVisible) View.VISIBLE else View.GONE

		logger.d("[Input] [convert] ${if (inputVisible) "show" else "hide"} with sendBtnEnabled=$sendBtnEnabled"
				+ ", editTextHasContent=$hasText, inSlowMode=$slowModeEnabled"
				+ ", slowModeLeftSec=$slowModeLeftSec, hourglassText=$hourglassText")
	}

	/**
	 * 更新下一次允许发送消息的间隔时间
	 *
	 * @param sec 间隔时间
	 */
	fun setNextSlowModeInterval(sec: Int) {
		nextSlowModeIntervalInSec = sec
		logger.i("[Input] [updateNextSlowModeIntervalInSec] nextSlowIntervalInSec=$nextSlowModeIntervalInSec")
	}

	/**
	 * 切换到慢速模式
	 */
	fun turnOnSlowMode() {
		logger.i("[Input] [turnOnSlowMode]")
		slowModeEnabled = true
		refresh()
	}

	/**
	 * 退出慢速模式
	 */
	fun turnOffSlowMode() {
		logger.i("[Input] [turnOffSlowMode]")
		slowModeEnabled = false
		// Cancelling the job runs its completion handler, which sets the remaining seconds back to
		// zero.
		stopSlowModeCountDown()
		refresh()
	}

	/**
	 * 隐藏输入框
	 */
	/** The chat has opened: its input shows. */
	fun onOpen() = showInput()

	fun hideInput() {
		logger.i("[Input] [hide]")
		inputVisible = false
		refresh()
	}

	/**
	 * 显示输入框
	 */
	fun showInput() {
		logger.i("[Input] [show]")
		inputVisible = true
		refresh()
	}

	/**
	 * 停止慢速模式计时
	 */
	fun stopSlowModeCountDown() {
		logger.i("[Input] [stopSlowModeCountDownJob] stop count down job")
		countDownJob?.cancel()
		refresh()
	}

	/**
	 * 启动慢速模式计时
	 *
	 * - 如果之前已经在计时, 且 [force] 是false, 则不做任何事情
	 * - 如果之前没有在计时, 则取 [countDownFrom] 作为开始计时的时间
	 * - 如果之前正在计时, 且 [force] 是true, 则取 [countDownFrom] 和 上一次计时已流逝的时间 之差 作为开始计时的时间
	 *
	 * @param countDownFrom 开始计时的时间(秒), 默认为 [nextSlowModeIntervalInSec]
	 * @param force 是否无论计时是否已经在进行都开始新计时
	 */
	fun startSlowModeCountDownIfNecessary(countDownFrom: Int = nextSlowModeIntervalInSec, force: Boolean = false) {
		// The checks run in order. A running countdown is kept as it is unless forced; then slow
		// mode must be on; then the start value must be positive.
		if (countDownJob?.isActive == true && !force) {
			logger.i("[Input] [startSlowModeCountDownJobIfNecessary] counting down, do nothing")
			return
		}

		if (!slowModeEnabled) {
			logger.i("[Input] [startSlowModeCountDownJobIfNecessary] NOT in slow mode, do nothing")
			return
		}

		if (countDownFrom <= 0) {
			logger.i("[Input] [startSlowModeCountDownJobIfNecessary] countDownFrom=$countDownFrom, do nothing")
			return
		}

		// 如果 force, 且旧任务还没结束时, 需要取旧任务标记的已计时长(slowModeElapsedSec)作为剩余时长计算逻辑的一部分
		val fixedCountDownFrom = if (force && countDownJob?.isActive == true) {
			// fixedCountDownFrom = 入参 - 已经过去的时间
			countDownFrom - slowModeElapsedSec
		} else {
			countDownFrom
		}
		logger.i("[Input] [startSlowModeCountDownJobIfNecessary] fixedCountDownFrom=$fixedCountDownFrom, force=$force"
				+ ", is-counting-down=${countDownJob?.isActive == true}, countDownFrom=$countDownFrom, slowModeEllapsedSec=$slowModeElapsedSec")

		// With force, a countdown that has already run as long as the new value ends at once. For
		// example, countDownFrom 30 after 30 elapsed seconds gives 0 and stops; after 12 elapsed
		// seconds it restarts from 18.
		if (fixedCountDownFrom <= 0) {
			stopSlowModeCountDown()
			return
		}

		logger.i("[Input] [startSlowModeCountDownJobIfNecessary] start count down job from $fixedCountDownFrom")

		// The old job is cancelled before a new one replaces it, so only one coroutine ticks the
		// shared counters.
		countDownJob?.cancel()
		// The counters are reset inside the coroutine, so slowModeElapsedSec counts only the
		// current run.
		countDownJob = mainScope.launch {
			slowModeLeftSec = fixedCountDownFrom
			slowModeElapsedSec = 0
			if (slowModeLeftSec <= 0) {
				refresh()
				return@launch
			}

			refresh()
			// Each tick waits one second and then decrements. Starting from 3, the bar shows 3, 2
			// and 1, and after the third second the loop breaks at 0 without redrawing.
			delay(1000)
			while (true) {
				slowModeLeftSec--
				slowModeElapsedSec++

				if (slowModeLeftSec <= 0) {
					break
				}

				refresh()

				delay(1000)
			}

			// This is the final redraw once the count reaches zero. The job then completes, so the
			// send button can enable again.
			refresh()
		}

		// The handler runs on both normal completion and cancellation, so stopping early also
		// clears the hourglass time.
		countDownJob?.invokeOnCompletion {
			// 计时完成或被取消时都会走到这里
			slowModeLeftSec = 0
			refresh()
		}
	}

	/**
	 * favor-room-tips 是否已弹出的缓存
	 */
	companion object FavorTipCache {
		/**
		 * The key joins the current session user id with the room id, so the flag is kept per user
		 * and per room.
		 */
		private fun buildFavorTipKey(roomId: String): String {
			val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
			return "user_${guestToken}_has_popup_favor_room_tips_in_room_$roomId"
		}

		/**
		 * 是否已经弹过 favor-room-tips
		 *
		 * @param roomId 弹出时输入的 roomId
		 *
		 * @return 是否已经弹过 favor-room-tips
		 */
		fun hasShownFavorTip(roomId: String): Boolean {
			val favorTipKey = buildFavorTipKey(roomId)
			// A key that was never written reads as false, so the tip counts as not yet shown for
			// that user and room.
			return MMKV.defaultMMKV().decodeBool(favorTipKey, false)
		}

		/**
		 * 标记已经弹了 favor-room-tips
		 *
		 * @param roomId 弹出时输入的 roomId
		 */
		fun markFavorTipShown(roomId: String) {
			val favorTipKey = buildFavorTipKey(roomId)
			MMKV.defaultMMKV().encode(favorTipKey, true)
		}
	}
}
