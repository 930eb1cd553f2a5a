package com.tencent.wegame.splash.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import com.gta.free.cheats.mod.R

/** Tells why the app asks for storage before the system asks; its button goes on to ask. */
object PermissionConfirmDialog {
    interface ConfirmListener {
        fun confirm()
    }

    @JvmStatic
    fun create(activity: Activity, listener: ConfirmListener): Dialog =
            AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_confirm_title)
                    .setMessage(R.string.permission_confirm_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.permission_confirm_ok) { dialog, _ ->
                        dialog.dismiss()
                        listener.confirm()
                    }
                    .create()
}
