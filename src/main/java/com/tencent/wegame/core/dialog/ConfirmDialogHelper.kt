package com.tencent.wegame.core.dialog

import android.content.Context
import android.content.DialogInterface

/**
 * 通用Confirm弹窗
 *
 * @param context 用于创建dialog
 * @param msg 主消息
 * @param negativeBtnText 取消按钮文字
 * @param positiveBtnText 确认按钮文字
 * @param onPositive 点击确认的回调
 */
fun showConfirmDialog(context: Context, msg: String, negativeBtnText: String, positiveBtnText: String, onPositive: () -> Unit) {
    CommonDialog.AlertDialogBuilder(context).apply {
        setMessage(msg)
        setNegativeButtonText(negativeBtnText)
        setNegativeButtonListener(DialogInterface.OnClickListener { dialog, which ->
            dismiss()
        })
        setPositiveButtonText(positiveBtnText)
        setPositiveButtonListener(DialogInterface.OnClickListener { dialog, which ->
            dismiss()
            onPositive()
        })
    }.show()
}

/** The confirm dialog under the name its callers call it by. */
object ConfirmDialogHelper {
    fun showConfirmDialog(context: Context, msg: String, negativeBtnText: String, positiveBtnText: String, onPositive: () -> Unit) =
        com.tencent.wegame.core.dialog.showConfirmDialog(context, msg, negativeBtnText, positiveBtnText, onPositive)
}
