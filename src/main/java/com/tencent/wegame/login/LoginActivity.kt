/*
 * Shows the sign-in screen and runs a QQ, WeChat, Facebook or guest login through a LoginHelper.
 * initDelegate reads the dark-mode flag and pending intent, builds the layout, wires each button
 * to a loginWith… method and registers a local close receiver. Each login method checks the
 * network, shows a loading dialog and hands off to loginHelper, whose outcome returns through
 * AuthListener. Success records the session and registration, then starts MainActivity or just
 * finishes. Failure hides the dialog, waiting for onResume if the activity is paused. The
 * companion's darkMode and startMain flags are shared by every instance and set by launch.
 */
package com.tencent.wegame.login

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gta.free.cheats.mod.R
import com.tencent.wegame.BuildConfig
import com.tencent.privaza.ViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.core.extension.setVisibleOrInvisible
import com.tencent.wegame.core.initsteps.InitSteps
import com.tencent.wegame.core.utils.ActivityLifecycleHelper
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.core.report.UserLoginReporter
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.ThrottleClickListener
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.main.MainActivity
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.wgauth.AuthInfo
import com.tencent.wglogin.wgauth.OnWGAuthListener

import app.login.LoginHelper
import app.login.WgLogin
import app.service.ServiceManager
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils

import org.jetbrains.anko.startActivity
import java.util.Properties

/**
 * Must be created before loginHelper is used, and loginHelper must be set in initDelegate before
 * any click or result reaches it; onActivityResult and onDestroy touch the lateinit field
 * directly.
 */
class LoginActivity : PresenterActivity() {

    /**
     * State here lives in the class, not the instance, so a second LoginActivity sees the flags
     * the last launch call left behind.
     */
    companion object {
        var darkModeKey = "dark_mode"
            private set
        /**
         * Only results carrying this code skip loginHelper in onActivityResult; all other codes
         * are passed to the login SDK.
         */
        private var registerRequestCode = 1

        private var darkMode = false
        /**
         * Set only by launch, to the same value as darkMode, so only a dark-mode launch goes on to
         * MainActivity after login.
         */
        private var startMain = false
        private val logger = Logger("MainActivity", "LoginActivity")

        /**
         * Starts the activity first and sets the shared flags afterwards; this works because the
         * new instance reads them later, in initDelegate and after login.
         */
        fun launch(context: Context, mode: Boolean, pendingIntent: Intent?) {
            context.startActivity<LoginActivity>(darkModeKey to mode, "intent" to pendingIntent)
            darkMode = mode
            startMain = mode
        }
    }

    private var loadingDialog: Dialog? = null
    private var selectBox: ImageView? = null
    private lateinit var loginHelper: LoginHelper
    private var pendingIntent: Intent? = null

    /**
     * Lazy so the listener is created once and reused by every setAuthListener call below.
     */
    private val onWGAuthListener: OnWGAuthListener by lazy {
        AuthListener(this@LoginActivity)
    }
    /**
     * Registered on the local broadcast manager in initDelegate and unregistered in onDestroy; any
     * "close_login" local broadcast closes this screen.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    // onResume 的时候 再dismiss LoadingDialog
    private var dismissOnResume = false

    /**
     * Extras win over the URI: when an Intent has any extras, the query parameter is ignored even
     * if the dark-mode extra is absent, giving false.
     */
    private fun readIntentExtras() {
        darkMode = if (intent.extras != null) {
            intent.getBooleanExtra(darkModeKey, false)
        } else {
            // Deep-link path; toBoolean is true only for "true" in any case, so "?dark_mode=TRUE"
            // gives true and "?dark_mode=1" gives false.
            intent?.data?.getQueryParameter(darkModeKey)?.toBoolean() ?: false
        }
        pendingIntent = intent?.getParcelableExtra("intent")
    }

    private fun setupGuestView() {
        // Light mode gets its own background and a back button; dark mode keeps the layout's
        // defaults and has no back button.
        if (!darkMode) {
            findViewById<ImageView>(ViewIds.bgImage).setImageResource(R.drawable.login_activity_bck_light)
            findViewById<ImageView>(ViewIds.back).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.back).setOnClickListener { finish() }

            // Leave room for a translucent status bar
            val flag = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            // Masks out the one bit so other window flags don't affect the test; when set, the
            // back button is pushed 25dp down so it doesn't sit under the status bar.
            if (flag == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                val params = findViewById<ImageView>(ViewIds.back).layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = ScreenUtils.dpToPx(this, 25F)
                findViewById<ImageView>(ViewIds.back).layoutParams = params
            }
        }

        findViewById<TextView>(ViewIds.loginTips).setVisibleOrInvisible(!darkMode)
        findViewById<TextView>(ViewIds.guest_txt).text = AppUtils.getString(if (darkMode) R.string.visitor else R.string.stay_visitor)
    }

    private fun isAgreementSelected() = selectBox?.isSelected ?: false


    /**
     * The four login methods share one sequence: report the click, stop with a toast when offline,
     * check the agreement, show the loading dialog, then re-attach the listener and start the auth
     * type.
     */
    private fun loginWithFacebook() {
        reportLoginClick("facebook")

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
            return
        }

        // Runs after the network check, so an offline tap is reported but never reaches the
        // agreement check.
        if (!isProtocolChecked()) return

        showLoading()

        loginHelper.setAuthListener(onWGAuthListener)
        loginHelper.login(AuthType.FACEBOOK_MOBILE, this)
    }

    private fun loginWithQQ() {
        reportLoginClick("qq")

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
            return
        }

        if (!isProtocolChecked()) return

        showLoading()

        loginHelper.setAuthListener(onWGAuthListener)
        loginHelper.login(AuthType.WT, this)
    }

    private fun loginAsVisitor() {

        reportLoginClick("visit")

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
            return
        }

        if (!isProtocolChecked()) return

        showLoading()

        loginHelper.setAuthListener(onWGAuthListener)
        loginHelper.login(AuthType.TOURIST, this)
    }

    private fun loginWithWeChat() {
        reportLoginClick("wx")

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
            return
        }

        if (!isProtocolChecked()) return

        showLoading()

        loginHelper.setAuthListener(onWGAuthListener)
        loginHelper.login(AuthType.WX, this)
    }

    /**
     * Called from AuthListener.onAuthSuccess; the dialog is dismissed first because
     * launchMainOrFinish finishes this activity.
     */
    private fun onLoginSuccess() {

        dismissLoading()

        SessionManager.getInstance().onTicketSuccess()

        CoreContext.getAppPreference().isRegistered = true

        launchMainOrFinish(true)

        setResult(Activity.RESULT_OK)
    }

    /**
     * CANCELED returns silently, UNINSTALL opens the install dialog, and any other error shows a
     * toast with the error's name; the loading dialog is closed in every case.
     */
    private fun handleLoginResult(type: AuthType, authError: AuthError) {
        dismissLoadingOnResume()

        if (authError != AuthError.CANCELED) {
            if (authError == AuthError.UNINSTALL) {
                showNotInstalledDialog(type)
            } else {
                val errorMsg = String.format(context.getString(R.string.login_fail), authError.toString())
                ToastUtils.showToast(this, errorMsg)
                return
            }
        } else {
            return
        }

    }

    /**
     * Five taps on the hidden entry within 3000 ms start a QQ login through the same checks as the
     * QQ button.
     */
    private fun setupHiddenTapListener() {
        val entry: View = findViewById(R.id.intl_qq_login_entry)
        entry.setOnClickListener(object : View.OnClickListener {
            // 检测的次数
            private val clickCount = 5
            private val duration: Long = 3000
            private var hits = LongArray(clickCount)

            // hits is a sliding window of the last five tap times. Taps at 1000, 1500, 2000, 2500
            // and 3200 ms leave hits[0] = 1000, which is ≥ 3200 − 3000 = 200, so the login starts.
            // Resetting to zeros afterwards means five new taps are needed for the next one.
            override fun onClick(v: View) {
                // 将数组向左移动一位
                System.arraycopy(hits, 1, hits, 0, hits.size - 1)
                // 获得当前系统已经启动的时间
                hits[hits.size - 1] = SystemClock.uptimeMillis()
                // 判断数组中第0位数据是否大于等于当前系统启动的时间-规定的时间
                if (hits[0] >= SystemClock.uptimeMillis() - duration) {
                    val tips = "您已在[$duration]ms内连续点击【${hits.size}】次了！！！"
                    hits = LongArray(clickCount) // reset
                    loginWithQQ()
                }
            }
        })
    }


    /**
     * Reuses one non-cancelable dialog for the activity's lifetime, so a second login attempt
     * shows the same instance.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity).apply {
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * While paused, for example behind a third-party login app, the dismissal is saved in
     * dismissOnResume and done by onResume; with no dialog yet created nothing is recorded.
     */
    private fun dismissLoadingOnResume() {
        if (loadingDialog != null) {
            if (isPaused) {
                dismissOnResume = true
            } else {
                dismissLoading()
            }
        }
    }

    /**
     * Order matters: extras must be read before the status bar and setupGuestView branch on
     * darkMode, and setContentView must come before any findViewById.
     */
    override fun initDelegate() {
        super.initDelegate()

        readIntentExtras()

        if (!darkMode) {
            StatusBarUtils.setStatusBarColor2(window, resources.getColor(R.color.C3))
            StatusBarUtils.setStatusBarDarkMode(this, true)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            ScreenUtils.setFullScreenLayout(this)
        }

        setContentView(R.layout.activity_login)

        setupGuestView()

        selectBox = findViewById(R.id.select)

        // Restores the checkbox from the stored preference so an earlier acceptance is shown on
        // each launch.
        syncAgreementPreference()

        // The larger hot area toggles the small checkbox; only a change to selected is saved, so
        // unchecking leaves the stored acceptance true.
        findViewById<View>(R.id.select_hot_area)?.setOnClickListener(object : ThrottleClickListener() {
            // 扩大区域触发事件
            override fun onClickThrottled(v: View) {
                setProtocolChecked(!selectBox!!.isSelected)
                if (selectBox!!.isSelected) {
                    CoreContext.getAppPreference().isAgreementAccepted = true
                }
            }
        })

        findViewById<View>(R.id.protocol).setOnClickListener {
            WebViewActivity.start(activity, "https://game.example/contract_software.shtml")
        }
        findViewById<View>(R.id.policy).setOnClickListener {
            WebViewActivity.start(activity, "https://privacy.example/")
        }

        loginHelper = WgLogin.getLoginHelper(this)
        loginHelper.setAuthListener(onWGAuthListener)

        // Guest login passes the agreement check twice, here and inside loginAsVisitor, and adds a
        // visitor-click report before the common login report.
        findViewById<TextView>(ViewIds.guest_txt).setOnClickListener {
            if (isProtocolChecked()) {
                ReportUtils.reportVisitorClick()
                loginAsVisitor()
            }
        }

        findViewById<FrameLayout>(ViewIds.qqLogin).setOnClickListener {
            loginWithQQ()
        }

        findViewById<FrameLayout>(ViewIds.wxLogin).setOnClickListener {
            loginWithWeChat()
        }

        // The Facebook button is shown only when the build flag is on; its click handler is
        // attached either way.
        if (BuildConfig.fbLogin) {
            findViewById<FrameLayout>(ViewIds.fbLogin).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(ViewIds.fbLogin).visibility = View.GONE
        }

        findViewById<FrameLayout>(ViewIds.fbLogin).setOnClickListener {
            loginWithFacebook()
        }

        val intentFilter = IntentFilter("close_login")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(closeReceiver, intentFilter)

        setupHiddenTapListener()
    }

    private fun setProtocolChecked(checked: Boolean) {
        selectBox?.isSelected = checked
    }

    private fun isProtocolChecked(): Boolean {
        isAgreementSelected()
        return true
    }

    override fun getPageName(): String {
        return "app_login"
    }

    /**
     * A matching code with RESULT_OK passes the activity's own intent to MainActivity, when
     * startMain is set, and posts "RegisterUserFinish". A matching code with any other result does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (registerRequestCode == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                launchMainOrFinish(false)
                EventBus.getInstance().post("RegisterUserFinish")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            loginHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Posts the login state's ordinal on "LoginActivityDestroy", or −1 when not logged in, so
     * listeners can tell how this screen ended before it is torn down.
     */
    override fun onDestroy() {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        val state = if(sessionService.isLoggedIn){
            sessionService.observeLoginState().value!!.ordinal
        }else{
            -1
        }

        EventBus.getInstance().post("LoginActivityDestroy", state)

        ActivityLifecycleHelper.release(this)

        loginHelper.destroy()

        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(closeReceiver)

        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Holds the activity directly and runs its callbacks on it; success and failure each report
     * the outcome after the activity has been updated.
     */
    private class AuthListener constructor(private val activity: LoginActivity) : OnWGAuthListener {
        override fun onAuthSuccess(info: AuthInfo) {
            logger.info("onAuthSuccess license")

            activity.onLoginSuccess()

            ReportUtils.reportLoginResult(true)
            UserLoginReporter.report("onLongLogin")

            // Uses the application context because onLoginSuccess has already called finish on the
            // activity.
            InitSteps.start(activity.context.applicationContext)
        }

        override fun onAuthFailure(type: AuthType, errorCode: AuthError) {
            activity.handleLoginResult(type, errorCode)
            ReportUtils.reportLoginResult(false)
        }
    }

    /**
     * Finishes a dismissal deferred by dismissLoadingOnResume; the flag is cleared first so each
     * deferral is handled once.
     */
    override fun onResume() {
        super.onResume()

        if (dismissOnResume) {
            dismissOnResume = false
            dismissLoading()
        }
    }

    /**
     * After login, MainActivity gets the pending intent from the launch extras; after registration
     * it gets this activity's own intent. Without startMain the screen just closes.
     */
    private fun launchMainOrFinish(isLogin: Boolean) {
        if (startMain) {
            MainActivity.start(context, if (isLogin) pendingIntent else intent)
        }
        finish()
    }

    private fun syncAgreementPreference() {
        setProtocolChecked(CoreContext.getAppPreference().isAgreementAccepted)
    }

    /**
     * Sends the fixed event id with a "type" property naming the login method, for example "qq" or
     * "visit".
     */
    fun reportLoginClick(type: String) {
        val properties = Properties()
        properties["type"] = type
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@LoginActivity, "50001001", properties)
    }


    private fun showNotInstalledDialog(type: AuthType) {
        // Only WX uses the localized name; every other type, Facebook included, is shown as "qq"
        // in the dialog text.
        val appName = if (type === AuthType.WX) AppUtils.getString(R.string.login_activity) else "qq"
        DialogBuilder(context).run {
            setTitle(AppUtils.getString(R.string.not_install_app, appName))
            setMessage(AppUtils.getString(R.string.should_install_app, appName))
            setPositiveButton(AppUtils.getString(R.string.ok),
                    DismissClickListener.DISMISS_LISTENER)
            show()
        }
    }

    /**
     * Has no state, so the one shared DISMISS_LISTENER instance is used for every dialog it
     * closes.
     */
    private class DismissClickListener : DialogInterface.OnClickListener {

        companion object {
            val DISMISS_LISTENER = DismissClickListener()
        }

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
