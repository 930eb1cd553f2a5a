/*
 * Shows a full-screen notice dialog that neither back nor outside touches can close, and keeps it
 * in the static dialog field. Its OK button opens the login page through a URI built from a scheme
 * string resource, then dismisses the dialog, whose dismiss listener clears the field.
 */
package com.tencent.privaza.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.dialog.CommonDialog
import app.log2.Logger

class KickOffDialogHelper {

    companion object {
        private val TAG = "KickOffDialogHelper"
        /**
         * Holds the dialog from the latest show() call until it is dismissed. A second call replaces
         * it; each OK button dismisses its own dialog.
         */
        var dialog: CommonDialog? = null

        private class OkClickListener(val activity: Activity) : View.OnClickListener {
            var owner: CommonDialog? = null

            override fun onClick(v: View?) {

                val intent = Intent()
                intent.data =
                    Uri.parse(activity.resources.getString(LoginResourceIds.app_page_scheme) + "://app_login")
                activity.startActivity(intent)

                owner?.dismiss()
            }
        }

        fun show(activity: Activity) {
            // A destroyed or finishing activity gets no dialog, and the field keeps its old value.
            if (activity.isDestroyed || activity.isFinishing) {
                Logger.e(TAG, " ${activity}: ${activity.isDestroyed}, ${activity.isFinishing}")
                return
            }
            dialog = CommonDialog(activity, R.style.privaza_dialog)
            dialog?.setContentView(R.layout.common_kickoff_dialog)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            // The identity check keeps an older, replaced dialog from clearing the field once it
            // holds a newer one.
            dialog?.setOnDismissListener { if (dialog === it) dialog = null }
            dialog?.show()

            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
            val lp: WindowManager.LayoutParams? = dialog?.window?.attributes

            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT

            dialog?.window?.attributes = lp

            // apply fixes owner to the dialog current at this moment, whatever the field holds
            // later.
            dialog?.findViewById<View>(R.id.btn_ok)?.setOnClickListener(OkClickListener(activity).apply { owner = dialog })

        }
    }
}
