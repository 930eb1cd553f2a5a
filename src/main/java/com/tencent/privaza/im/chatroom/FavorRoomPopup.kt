/*
 * Shows the favor-room popup as an undimmed dialog at the bottom of the screen and suspends the
 * caller until it closes. When the dialog appears, the tip is recorded as shown for the room. The
 * switch starts at the given favored state; when the user flips it, the dialog closes and the IM
 * service is asked to add or remove the room. Closing by back key, outside touch or dismiss
 * resumes the caller with true, and cancelling the caller dismisses the dialog.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Switch
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.privaza.im.ImDimenRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStyleRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.wegame.service.business.IMServiceProtocol
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.anko.dimen
import kotlin.coroutines.resume

suspend fun showFavorRoomPopup(context: Context,
                               roomId: String,
                               logger: Logger,
                               tag: String,
                               favored: Boolean): Boolean = suspendCancellableCoroutine { continuation ->
	var resumed = false

	val dialog = CommonDialog(context, ImStyleRes.WGDlgTheme)
	dialog.setContentView(ImLayoutRes.layout_im_chatroom_favor_room_popup)
	dialog.setGravity(Gravity.BOTTOM)
	dialog.setOffset(0, context.dimen(ImDimenRes.im_chatroom_favor_room_popup_margin_bottom))
	dialog.setDimAmount(0f)
	dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
	dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

	// Dismiss dialog by click back-key or touch outside
	dialog.setOnCancelListener {
		// The resumed flag ensures the continuation is resumed only once, since a cancelled dialog
		// also reports a dismiss.
		if (!resumed) {
			resumed = true

			logger.i("[$tag] [onDialogCancel] resume continuation with true")

			continuation.resume(true)
		}
	}

	dialog.setOnDismissListener {
		if (!resumed) {
			resumed = true

			logger.i("[$tag] [onDialogDismiss] resume continuation with true")

			continuation.resume(true)
		}
	}

	dialog.setOnShowListener {
		logger.i("[$tag] [onDialogDismiss] mark favor-room-tips already popup for roomId=$roomId")
		ChatRoomBottomInputView.FavorTipCache.markFavorTipShown(roomId)
	}

	val switch: Switch = dialog.findViewById(ImViewIds.switch_view)
	switch.isChecked = favored
	// Only changes made by a press count, so setting isChecked in code neither dismisses the
	// dialog nor changes the favor.
	switch.setOnCheckedChangeListener { buttonView, isChecked ->
		if (!buttonView.isPressed) {
			return@setOnCheckedChangeListener
		}

		logger.i("[$tag] [onSwitchCheckedChanged] isChecked=$isChecked, about to dismiss favor-room-tips and ${if (isChecked) {
			"favor"
		} else {
			"unfavor"
		}} roomId=$roomId")
		dialog.dismiss()

		ServiceManager.getService(IMServiceProtocol::class.java).operateAddToMsgList(roomId, isChecked)
	}

	continuation.invokeOnCancellation {
		logger.i("[$tag] [onContinuationCancelled] about to dismiss favor-room-tips")
		dialog.dismiss()
	}

	dialog.show()
}
