/*
 * Lets a coroutine join an organization and suspend until the server answers, then returns whether
 * it succeeded. joinOrg wraps the continuation in a JoinUnionCallback and hands it to postJoinOrg.
 * When that callback gets result code 0, it shows a welcome popup built from the organization and
 * its first admin, and posts IntHolder(1) on the default EventBus. Any other code shows a toast
 * instead. The continuation is resumed after this UI work.
 */
package com.tencent.wegame.im.union

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import app.common.Destroyable
import app.log2.Logger
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImStringRes
import com.tencent.wegame.service.business.IntHolder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.resume

object JoinUnionHelper {

    /**
     * Returns true only when the result code is 0, so a server error code or a transport failure
     * code both give false.
     */
    suspend fun joinOrg(context: Context, orgId: String, logger: Logger = Logger("im", "joinOrg")): Boolean {
        return suspendCancellableCoroutine { cont ->
            postJoinOrg(logger, orgId, JoinUnionCallback(cont, logger, orgId, context))
        }
    }

    private fun showPopup(context: Context, orgName: String, welcome: String, name: String, icon: String) {
        // Skips the popup when the context reports it is destroyed, so no window is attached to a
        // finished screen.
        if ((context as? Destroyable)?.alreadyDestroyed() == true) {
            return
        }

        // An Activity is needed because the popup is shown over its window's decor view.
        if (context !is Activity) {
            return
        }

        val title = AppUtils.getString(ImStringRes.welcome_to_org, orgName)
        val popup = JoinUnionSuccessPopup(context, title, welcome, icon, name)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.setWindowAlpha(0.5f)
        popup.isOutsideTouchable = false
        popup.isFocusable = false
        popup.isTouchable = true
        popup.elevation = 5f
        popup.showAtLocation(context.window.decorView, Gravity.CENTER, 0, 0)
    }

    private class JoinUnionCallback(private val cont: CancellableContinuation<Boolean>,
                                    logger: Logger, orgId: String, private val context: Context) :
            DataLoader.Callback2<JoinUnionResult> {

        /**
         * id is the server result code, or the failure code on a transport error, in which case
         * data is null; data!! relies on code 0 coming with a body.
         */
        override fun onResult(id: Int, info: String?, data: JoinUnionResult?) {
            if (id == 0) {
                val orgName = data!!.org_info.org_name
                val welcomeMsg = data.org_info.welcome
                // Only the first admin is used. An empty list gives an empty name and icon, and
                // the popup then hides its manager row.
                val name = data.admins.getOrNull(0)?.name ?: ""
                val icon = data.admins.getOrNull(0)?.icon ?: ""
                showPopup(context, orgName, welcomeMsg, name, icon)
                EventBus.getDefault().post(IntHolder(1))
            } else {
                // A null or empty message falls back to a localized default text.
                val msg = info?.takeIf { it.isNotEmpty() }
                        ?: AppUtils.getString(ImStringRes.i_m_union_utils)
                ToastUtils.showToast(msg)
            }

            val result = id == 0
            // Resumed after the popup and event, so the caller continues only once the success UI
            // has been started.
            cont.resume(result)
        }

    }

}
