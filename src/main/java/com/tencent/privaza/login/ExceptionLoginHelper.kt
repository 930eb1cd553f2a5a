/*
 * Checks the current user's login safety info and, when the server flags the login as unsafe,
 * queues a dialog that shows the server's message and a jump button. requestLoginSafeInfo sends
 * the request. LoginSafeInfoCallback enqueues an ExceptionDialogTask at LOW priority only when the
 * response succeeded and unsafe equals 1. The task builds the dialog through showExceptionDialog
 * when the scheduler runs it. JumpClickListener opens http(s) links through a browser chooser,
 * hands any other scheme to OpenSDK, and then dismisses the dialog.
 */
package com.tencent.privaza.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.wegame.core.dialog.DialogTask
import com.tencent.wegame.core.task.Priority
import com.tencent.wegame.core.task.TaskScheduler
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.common.Destroyable
import retrofit2.Call

/**
 * 登录态异常时弹框显示原因，并可跳转到自定义的链接
 */
object ExceptionLoginHelper {

    val tag: String
        get() = TAG

    private const val TAG = "ExceptionLoginHelper"

    /**
     * 直接弹框
     *
     * @param activity Activity
     * @param response LoginSafeInfoRsp
     */
    fun showExceptionDialog(activity: Activity, response: LoginSafeInfoRsp): Dialog? {
        // Both guards return null without building a dialog: the first uses the Destroyable
        // contract, the second the platform's destroyed and finishing flags. Attaching a dialog
        // window to an activity that is going away can throw.
        if (activity is Destroyable && (activity as Destroyable).alreadyDestroyed()) {
            return null
        }

        if (activity.isDestroyed() || activity.isFinishing) {
            return null
        }

        val dialog = CommonDialog(activity, R.style.CommonDialogTheme)

        dialog.setContentView(R.layout.dialog_exception_login)

        dialog.setDimAmount(0.7f)

        dialog.setCancelOnTouchOutside(false)

        dialog.setCancelable(true)

        // The `as` casts throw if the layout has no TextView with these ids.
        val tip = dialog.findViewById(R.id.tip) as TextView

        tip.text = response.unsafeMsg

        val jumpView = dialog.findViewById(R.id.jump) as TextView

        jumpView.text = response.jumpText

        // The listener keeps the response, activity and dialog so that one click can navigate and
        // then close the dialog.
        jumpView.setOnClickListener(ExceptionLoginHelper.JumpClickListener(response, activity, dialog))

        dialog.show()
        return dialog
    }

    /**
     * 获取当前用户登陆安全信息
     */
    fun requestLoginSafeInfo(activity: Activity) {
        val getLoginSafeInfoProtocol = CoreContext
                .getRetrofit(ServiceType.PROFILE)
                .create(GetLoginSafeInfoProtocol::class.java)

        val call = getLoginSafeInfoProtocol.loginSafeInfo
        val cacheMode = CacheMode.NetworkOnly
        val listener = ExceptionLoginHelper.LoginSafeInfoCallback(activity)
        val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")

        // The body is parsed as LoginSafeInfoRsp and delivered to LoginSafeInfoCallback; no dialog
        // is shown on this call path directly.
        RetrofitCacheHttp.requestWithCallback(call, cacheMode, listener, LoginSafeInfoRsp::class.java, cacheKey)
    }

    fun postExceptionDialog(activity: Activity, response: LoginSafeInfoRsp) {
        val dialogTask = ExceptionLoginHelper
                .ExceptionDialogTask(activity, response, Priority.LOW)

        // No dialog is created here; the task's createDialog builds it only when the scheduler
        // runs the task.
        TaskScheduler.getInstance().enqueue(dialogTask)
    }

    class ExceptionDialogTask(
            private val activity: Activity,
            private val response: LoginSafeInfoRsp,
            priority: Priority) : DialogTask(priority) {

        /**
         * Returns null when the activity is destroyed or finishing by the time the task runs.
         */
        override fun createDialog(): Dialog? {
            return ExceptionLoginHelper.showExceptionDialog(activity, response)
        }
    }


    private class JumpClickListener(private val response: LoginSafeInfoRsp, private val activity: Activity, private val dialog: CommonDialog) : View.OnClickListener {


        override fun onClick(v: View) {
            Logger.info(tag, "showDialog jumpUrl :" + response.jumpUrl)

            try {
                // A null or empty jumpUrl skips navigation, but the dialog is still dismissed
                // below.
                if (!TextUtils.isEmpty(response.jumpUrl)) {
                    val uri = Uri.parse(response.jumpUrl)
                    if (uri.scheme!!.lowercase().startsWith("http")) {
                        ExceptionLoginHelper.openBrowser(activity, response.jumpUrl)
                    } else {
                        OpenSDK.peekInstance().handle(activity, response.jumpUrl)
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable means a failure while navigating never skips the dismiss that
                // follows.
                Logger.error(e)
            }

            dialog.dismiss()
        }
    }

    class LoginSafeInfoCallback(private val activity: Activity) : ResultListener<LoginSafeInfoRsp> {

        override fun onSuccess(call: Call<LoginSafeInfoRsp>, response: LoginSafeInfoRsp) {
            Logger.info(tag, "onResponse response.unsafe:" + response.unsafe)

            // Both checks must pass; a successful response whose unsafe is 0 shows nothing.
            if (response.isSuccess() && response.unsafe == 1) {
                postExceptionDialog(activity, response)
            }
        }

        /**
         * A request failure is only logged, and no dialog is queued.
         */
        override fun onFailure(call: Call<LoginSafeInfoRsp>, code: Int, msg: String, t: Throwable) {
            Logger.error(tag, "onFailure code:$code, msg:$msg")
            Logger.error(t)
        }
    }

    private fun openBrowser(activity: Activity, url: String) {
        val it = Intent()
        it.action = Intent.ACTION_VIEW
        it.data = Uri.parse(url)
        // resolveActivity checks whether any app can handle ACTION_VIEW for this URL; if none can,
        // the URL goes to OpenSDK instead.
        if (it.resolveActivity(activity.packageManager) != null) {
            Logger.info(TAG, "openBrowser ${it.resolveActivity(activity.packageManager)}")
            activity.startActivity(Intent.createChooser(it, AppUtils.getString(R.string.exception_login_helper)))
        } else {
            OpenSDK.peekInstance().handle(activity, url)
        }
    }
}
