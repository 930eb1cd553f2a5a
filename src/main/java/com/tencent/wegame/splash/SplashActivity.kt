/*
 * Picks what the launch screen shows and then hands off to the login or main screen.
 * chooseSplashContent tries a cached ad video or image, then a downloaded boot animation, then a
 * third-party splash ad, then a static logo, in that order. In a fresh process the first pass asks
 * for storage access through a confirm dialog, while later passes go straight to the ad path or to
 * navigation. Display paths end in navigateNext, which is reached from playback callbacks, taps,
 * the skip button, a CountDownTimer or a Handler timeout. Flags such as bootTimedOut,
 * adLoadFinished and adTimedOut stop late callbacks from acting after a timeout has already moved
 * on.
 */
package com.tencent.wegame.splash

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.google.gson.Gson
import com.tencent.android.tpush.XGPushManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.initsteps.InitSteps
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.privaza.core.report.UserLoginReporter
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.wegame.core.util.BitmapUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.main.MainActivity
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.PlayerEventListener
import com.tencent.wegame.service.business.PlayerViewController
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.WGRequest
import com.tencent.wegame.splash.ads.SplashAdManager
import com.tencent.wegame.splash.boot.BootAnimManager
import com.tencent.wegame.splash.dialog.PermissionConfirmDialog
import com.tencent.wegamex.service.business.SessionServiceProtocol
import foundation.runtime.tools.base.log.LogUtil as LogUtils
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.common.base.util.PackageUtils
import lib.common.core.thread.main.ThreadUtils
import app.service.ServiceManager
import app.log.XlogHelper
import app.cache.CacheRequest
import app.cache.RequestCallback
import lib.permission.core.PermissionManager
import retrofit2.Call
import retrofit2.Response
import java.net.URLDecoder
import java.util.Properties

class SplashActivity : PresenterActivity() {

    private var rootLayout: FrameLayout? = null
    private var splashView: SplashVideoView? = null
    private var skipButton: LinearLayout? = null
    private var countDownText: TextView? = null
    private val bootAnimManager = BootAnimManager.getInstance()
    private val adsManager = SplashAdManager.getInstance()

    /**
     * Milliseconds. It is the video timeout in showBootAnim and showAdImage, and divided by 1000
     * it is the upper bound in seconds for an image ad countdown.
     */
    private val maxCountDown = 8 * 1000 // 最大显示8s

    private var timeoutHandler: Handler? = null
    private var timeoutRunnable: Runnable? = null

    /**
     * Set by the startTimeout runnable after it navigates, so a video that ends later does not
     * call navigateNext a second time.
     */
    private var bootTimedOut = false

    /**
     * Keeps resumeCountDown from restarting the timer on every onResume.
     */
    private var timerStarted = false // 检查timer是否已经启动

    private var countDownTimer: CountDownTimer? = null
    /**
     * Remaining seconds, updated in onTick and sent as skipTime when the skip button is tapped.
     */
    private var countDown = 0 // 秒级
    private var adLoadFinished = false // 标记加载是否完成 true加载结束
    /**
     * Once set, SplashAdListener ignores load and failure results because navigation has already
     * happened.
     */
    private var adTimedOut = false // 标记splash超时，丢弃广告

    private var permissionManager: PermissionManager? = null

    override fun getPageName(): String {
        return UserEvent.buildCanonical(UserEventIds.PageId.splash_page)
    }

    /**
     * permissionRequested lives in the companion, so only the first launch in a process goes
     * through the permission branch. Later launches use the ad path when canShowAds allows, or
     * navigate at once, without hiding the system UI.
     */
    override fun initDelegate() {
        super.initDelegate()
        permissionManager = PermissionManager()
        // 网络可用时才上报版本
        if (NetworkUtils.isNetworkAvailable(context)) {
            reportVersion()
        }
        loadAppConfig() // 静默加载app_config,不影响闪屏逻辑
        if (permissionRequested) {// 已经申请过权限了
            if (canShowAds()) { // 直接显示广告
                setContentView(R.layout.activity_splash)
                rootLayout = findViewById(R.id.root)
                showAd()
            } else {
                navigateNext(false)
            }
        } else {// 第一次申请权限
            permissionRequested = true
            val needPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            // If storage access is already granted, the dialog is skipped and the splash content
            // is built directly.
            if (PermissionManager.hasPermissions(this, needPermissions)) {
                initView()
            } else {
                // Confirming the dialog starts the runtime request through permissionManager; see
                // PermissionConfirmListener.
                PermissionConfirmDialog.create(this@SplashActivity, PermissionConfirmListener(this@SplashActivity, needPermissions)).show()
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                reportService.traceEvent(context, "50002001")
            }
        }
    }

    private fun initView() {
        hideSystemUi()
        ScreenUtils.fullScreen(this)
        setContentView(R.layout.activity_splash)
        chooseSplashContent()
    }

    /**
     * Reading this has a side effect: when the animation is not marked downloaded, it takes
     * bootAnimFile's path and then clears the manager. chooseSplashContent therefore reads it only
     * once and keeps the value in bootPath.
     */
    private val bootAnimPath: String?
        get() {
            val animPath: String?
            if (!bootAnimManager.isDownloaded) {
                val file = bootAnimManager.bootAnimFile()
                animPath = file?.absolutePath
                bootAnimManager.clear()
            } else {
                animPath = bootAnimManager.path
            }
            return animPath
        }

    private fun hideSystemUi() {
        // The flags go into the window attributes, so navigation is hidden in immersive mode while
        // the splash shows.
        val attributes = window.attributes
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes = attributes
    }

    /**
     * Priority goes ad info first, then boot animation, then SDK ad, then logo. For example, an
     * available ad whose file path ends in ".mp4" plays as a video, while any other extension is
     * decoded as an image with the ad's count_down.
     */
    private fun chooseSplashContent() {
        rootLayout = findViewById(R.id.root)
        val splashInfo = adsManager.loadInfo()
        val adsPath = adsManager.getFilePath(splashInfo)
        val bootPath = bootAnimPath
        if (adsManager.isAvailable(splashInfo) && !TextUtils.isEmpty(adsPath)) {
            // 显示广告内容
            if (adsPath!!.endsWith(".mp4")) {
                showAdVideo(adsPath, splashInfo.scheme)
            } else {
                showAdImage(adsPath, splashInfo.scheme, splashInfo.count_down)
            }
        } else if (!TextUtils.isEmpty(bootPath)) {
            // 显示开机动画
            showBootAnim(bootPath!!)
        } else if (canShowAds()) {
            // 使用预载资源
            showAd()
        } else {
            // 都没有
            showLogo()
        }
    }

    /**
     * Only acts on a launch URI whose host is "jump". It returns early when the data, the query,
     * or the text after "intent=" is null or empty.
     */
    private fun handleJumpIntent() {
        logger.info("originIntent=" + (intent?.data ?: null))
        val originUri = intent?.data
        val hostJump = originUri?.host == "jump"
        val query = if (hostJump) originUri?.query else null
        // 取 [intent=] 之后的部分
        val realIntent = query?.substringAfter("intent=")?.takeIf { it.isNotEmpty() } ?: return
        // A value that already contains "://" is taken raw; otherwise it is URL-decoded, so
        // "a%20b" becomes "a b".
        val decodeIntent = if (realIntent.contains("://")) realIntent  else URLDecoder.decode(realIntent, "UTF-8")
        logger.info("realIntent=$decodeIntent")
        SplashRouter.instance.route(context,decodeIntent)
        // The target is attached to this activity's intent, which navigateNext passes on to the
        // next screen.
        MainActivity.attachPendingIntent(intent, decodeIntent)
    }

    /**
     * Asks the push SDK for the intent that started this activity and, if it maps to a scheme,
     * attaches that scheme to the launch intent for MainActivity.
     */
    private fun handleXgPush() {
        // 尝试处理信鸽推送
        val xgIntent = XGPushManager.onActivityStarted(this)
        if (xgIntent != null) {
            val xgRealIntent = MainActivity.getPushScheme(context, xgIntent)
            if(xgRealIntent!=null) {
                MainActivity.attachPendingIntent(intent, xgRealIntent)
            }
        }
    }

    /**
     * Reports the version code once per installed version. A JSON record in shared preferences
     * holds the last version that was reported successfully. For example, stored "120" and current
     * 121 triggers a report, while the same number skips it.
     */
    private fun reportVersion() {
        var sharedReportValue = ""
        try {
            // A failed read or cast leaves the value empty, which counts as never reported.
            sharedReportValue = SharedPrefsUtils.get(context, reportSpName, reportKey, "") as String
        } catch (ignored: Exception) {
        }

        val hasReported = "" != sharedReportValue
        val data = if(hasReported) Gson().fromJson(sharedReportValue, StoreVersionData::class.java) else null
        try {
            val version = PackageUtils.getVersionCode(context).toString()
            val channelID = ServiceManager.getService(SessionServiceProtocol::class.java).channelId
            if ("" == sharedReportValue || data?.versionCode != version) {
                // An empty channel id is sent as "0".
                val channel = if (TextUtils.isEmpty(channelID)) "0" else channelID

                val service = CoreContext.getRetrofit(ServiceType.APP_VERSIONCHECK).create(VersionReportService::class.java)
                CacheRequest.request(service.query(version, channel, WGRequest.FAKE_REQUEST),
                        object : RequestCallback<ResponseVersionReport> {
                            override fun onFailure(call: Call<ResponseVersionReport>, t: Throwable) {
                                logger.error("reportVersion failed")
                            }

                            override fun onSuccess(call: Call<ResponseVersionReport>, response: Response<ResponseVersionReport>) {
                                val responseBody = response.body()
                                when {
                                    responseBody == null -> {
                                        logger.error("reportVersion failed")
                                    }
                                    // Only code 0 stores the record. A null body or any other code
                                    // leaves preferences untouched, so the next launch tries
                                    // again.
                                    responseBody.code == 0 -> {
                                        logger.info("reportVersion succeed")
                                        val storeVersionData = StoreVersionData().apply {
                                            reported = true
                                            versionCode = version
                                        }
                                        SharedPrefsUtils.put(context, reportSpName, reportKey, Gson().
                                                toJson(storeVersionData))
                                    }
                                }
                            }
                        })
            }
        } catch (e: Throwable) {
            // Any throw while building or sending the request is logged and does not interrupt the
            // splash flow.
            LogUtils.printStackTrace(e)
        }
    }

    /**
     * Asks the ads service for a splash ad and routes its outcome through SplashAdListener.
     */
    private fun showAd() {
        val adService = ServiceManager.getService(AdsServiceProtocol::class.java)
        val player = adService.createSplashAd(applicationContext, Bundle().apply { putString("adId", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") })!!
        val adloading = player.isPlaying()
        player.setCallback(SplashAdListener(this, player))

        if (adloading) {
            // 已有预加载的资源，直接显示广告
            player.release()
            logger.info("splash ad show, using pre-loaded resource")
        } else {
            // While loading, the player is hidden and a check is posted for AD_LOAD_TIMEOUT (2000
            // ms). If neither onAdLoaded nor onAdFailed has set adLoadFinished by then, the ad is
            // dropped and navigation proceeds.
            player.hide()
            // 加载超时则丢弃广告
            MainThreadRunner.getHandler().postDelayed({
                if (!adLoadFinished) {
                    logger.info("splash ads cost too much time(${AD_LOAD_TIMEOUT} ms), drop ad")
                    adTimedOut = true
                    navigateNext(true)
                }
            }, AD_LOAD_TIMEOUT)

            logger.info("splash ad loading...")
        }
    }

    /**
     * Fallback when nothing else can be shown: the logo stays for 1000 ms and then navigation
     * proceeds.
     */
    private fun showLogo() {
        val splashImg = ImageView(this)
        splashImg.scaleType = ImageView.ScaleType.CENTER_CROP
        splashImg.setImageResource(R.drawable.splash_activity_logo)
        rootLayout!!.addView(splashImg)

        splashImg.postDelayed({ navigateNext(true) }, 1000)
    }

    /**
     * All three must hold: the ads service is registered, the app config enables splash ads, and
     * the session is logged in.
     */
    private fun canShowAds(): Boolean {
        return ServiceManager.getService(AdsServiceProtocol::class.java) != null
                && ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().isSplashAds
                && ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn
    }


    /**
     * The maxCountDown timeout is started first, so navigation happens even if playback never
     * reports completion.
     */
    private fun showBootAnim(bootPath: String) {
        // 显示开机动画
        startTimeout(maxCountDown)
        splashView = SplashVideoView(this, bootPath).apply {
            callback = object : SplashVideoView.OnPlaybackFinishedListener {
                override fun onPlaybackFinished() {
                    logger.info("onBootVideoCompleted")
                    // Skipped when the activity is gone or the timeout has already navigated.
                    if (!this@SplashActivity.isDestroyed && !bootTimedOut) {
                        navigateNext(true)
                    }
                }
            }
        }
        rootLayout!!.addView(splashView!!.surfaceView)
        reportEvent("20001001", bootAnimManager.contentId, 0)
    }

    private fun showAdImage(imgPath: String, scheme: String?, countDown: Int) {
        var adCountDown = countDown
        // 显示闪屏广告静态图
        if (adCountDown <= 0 || adCountDown > maxCountDown / 1000) {
            adCountDown = 3
        }
        this.countDown = adCountDown
        val adImage = ImageView(this)
        adImage.scaleType = ImageView.ScaleType.CENTER_CROP

        // A decoded bitmap builds the clickable ad, skip button and countdown. A null result
        // navigates immediately.
        BitmapUtils.decode(imgPath)?.apply {
            adImage.setImageBitmap(this)
            // 设置广告点击跳转
            adImage.setOnClickListener { view ->
                adsManager.setTargetUrl(scheme)
                navigateNext(true)
                reportEvent("20002002", adsManager.splashId, 1)
            }
            rootLayout!!.addView(adImage)
            showSkipButton(1)
            // The timer is created unstarted (now = false); resumeCountDown, called from onResume,
            // starts it.
            startCountDownTimer(adCountDown, false)
            reportEvent("20002001", adsManager.splashId, 1)
        }
            ?: run {
                // 图片解码失败，直接跳转
                logger.error("decode bitmap failed, use default img")
                navigateNext(true)
            }

    }

    /**
     * Unlike the image ad, no CountDownTimer is created. The 8 s timeout or the end of playback
     * ends the screen.
     */
    private fun showAdVideo(videoPath: String, scheme: String?) {
        //显示广告视频
        startTimeout(maxCountDown)
        splashView = SplashVideoView(this, videoPath).apply {
            callback = object : SplashVideoView.OnPlaybackFinishedListener {
                override fun onPlaybackFinished() {
                    logger.info("onAdsVideoCompleted")
                    if (!this@SplashActivity.isDestroyed && !bootTimedOut) {
                        navigateNext(true)
                    }
                }
            }
        }

        splashView!!.surfaceView.setOnClickListener { v ->
            // 广告点击跳转
            adsManager.setTargetUrl(scheme)
            navigateNext(true)
            reportEvent("20002002", adsManager.splashId, 2)
        }

        rootLayout!!.addView(splashView!!.surfaceView)
        showSkipButton(2)
        reportEvent("20002001", adsManager.splashId, 2)
    }

    /**
     * The type argument is passed through to the skip report: 1 for image ads and 2 for video ads.
     * It is added only when greater than 0.
     */
    private fun showSkipButton(type: Int) {
        val countDownParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
            topMargin = ScreenUtils.dpToPx(context, 20f)
            rightMargin = ScreenUtils.dpToPx(context, 16f)
        }

        // Inflated with attachToRoot false so that addView below can apply the top-end margins.
        skipButton = LayoutInflater.from(context).inflate(R.layout.view_skip_btn, rootLayout, false) as LinearLayout
        countDownText = skipButton!!.findViewById<View>(R.id.count_down) as TextView
        skipButton!!.setOnClickListener { v ->
            navigateNext(true)
            val properties = Properties().apply {
                put("content_id", adsManager.splashId)
                put("skipTime", countDown) // 剩余秒数
                if (type > 0) {
                    put("type", type)
                }
            }
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            reportService.traceEvent(this@SplashActivity, "20002003", properties)
        }

        rootLayout!!.addView(skipButton, countDownParam)
        addWatermark()
    }

    /**
     * Ticks once per second over adCountDown seconds, and onFinish hides the skip button and
     * navigates.
     */
    private fun startCountDownTimer(adCountDown: Int, now: Boolean) {
        if (null != countDownText) {
            countDownText!!.visibility = View.VISIBLE
        }
        countDownTimer = object : CountDownTimer(adCountDown * 1000L, 1000) { // 每秒回调一次
            override fun onFinish() {
                // onDestroy cancels the timer; this check also guards a callback that arrives
                // after destruction.
                if (isDestroyed) {
                    return
                }
                if (null != skipButton) {
                    skipButton!!.visibility = View.GONE
                }

                navigateNext(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                if (null != countDownText) {
                    // Integer division truncates, so 2999 ms shows "2". Anything under 1000 ms
                    // gives 0, which hides the skip button instead of showing "0".
                    val seconds = (millisUntilFinished / 1000).toInt()
                    if (seconds == 0) {
                        if (null != skipButton) {
                            skipButton!!.visibility = View.GONE
                        }
                    } else {
                        if (countDownText != null) {
                            countDownText!!.text = seconds.toString()
                        }
                    }

                    countDown = seconds
                }
            }
        }

        // With now = true the timer starts at once, otherwise it waits for onResume.
        if (now) {
            resumeCountDown()
        }
    }

    /**
     * Places the ad label in the top-start corner, mirroring the skip button at top-end with the
     * same 20 dp top margin.
     */
    private fun addWatermark() {
        val lp = FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 31f),
                ScreenUtils.dpToPx(context, 18f))
        lp.gravity = Gravity.START
        lp.topMargin = ScreenUtils.dpToPx(context, 20f)
        lp.leftMargin = ScreenUtils.dpToPx(context, 16f)

        val watermark = TextView(this)
        watermark.text = AppUtils.getString(R.string.splash_activity)
        watermark.setTextColor(Color.WHITE)
        watermark.gravity = Gravity.CENTER
        watermark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        watermark.setBackgroundResource(R.drawable.ads_water_mark_bg)
        rootLayout!!.addView(watermark, lp)
    }

    /**
     * Handler() binds to the calling thread's looper. onDestroy removes this runnable so it cannot
     * navigate from a destroyed activity.
     */
    private fun startTimeout(timeout: Int) {//启动定时器
        timeoutHandler = Handler()
        timeoutRunnable = object : Runnable {//超时处理
            override fun run() {
                navigateNext(true)
                logger.info("timeout")
                // Set after navigating so that later playback callbacks see it and do nothing.
                bootTimedOut = true
            }
        }

        timeoutHandler!!.postDelayed(timeoutRunnable, timeout.toLong())
    }

    /**
     * type is omitted when it is 0 or less; the boot animation report passes 0.
     */
    private fun reportEvent(eventId: String, contentId: Int, type: Int) {
        val properties = Properties().apply {
            put("content_id", contentId)
            if (type > 0) {
                put("type", type)
            }
        }
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportService.traceEvent(this@SplashActivity, eventId, properties)
    }

    /**
     * Fetches and saves the app config without waiting for the result. The splash flow does not
     * depend on it finishing.
     */
    fun loadAppConfig() {
        val configService = ServiceManager.getService(ConfigServiceProtocol::class.java)
        configService.fetchConfig2()
        configService.saveConfig()
        logger.info("SplashActivity, load app config from net")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A grant of the first result builds the splash view. A denial or a cancelled request,
        // which yields an empty array, finishes the activity.
        if (requestCode == 0x32) { // 动态申请权限是50
            // If request is cancelled, the result array will be empty
            // 无权限，请权限后退出程序
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView()
            } else {
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reports separately when write access appears in the request and was granted, whichever
        // request code was used.
        val writeIndex = permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (writeIndex != -1 && grantResults[writeIndex] == PackageManager.PERMISSION_GRANTED) {
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            reportService.traceEvent(context, "50002002")
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts an image ad countdown that was created unstarted.
        resumeCountDown()
    }

    /**
     * Safe to call repeatedly: the timer starts at most once because timerStarted latches.
     */
    fun resumeCountDown() {
        if (null != countDownTimer && !timerStarted) {
            countDownTimer!!.start()
            timerStarted = true
        }
    }

    /**
     * Releases the video surface, clears every pending message on timeoutHandler, and cancels the
     * countdown so no callback outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != splashView) {
            splashView!!.release()
            splashView = null
        }

        if (null != timeoutHandler && null != timeoutRunnable) {
            timeoutHandler!!.removeCallbacks(timeoutRunnable)
            timeoutHandler!!.removeCallbacksAndMessages(null)
        }

        if (null != countDownTimer) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * isSplashAd decides whether the ad report, the quick-login report and InitSteps run. Push and
     * deep-link targets are attached to the intent before it is passed to LoginActivity or
     * MainActivity.
     */
    private fun navigateNext(isSplashAd: Boolean) {
        if (isSplashAd) {
            ReportUtils.report()
        }
        handleXgPush()
        handleJumpIntent()
        // A missing session service is treated as logged in.
        val result = ServiceManager.getService(SessionServiceProtocol::class.java)?.isLoggedIn ?: true
        XlogHelper.log("PrivaZa", "isLogin:$result")
        if (!result) {// 没登录
            LoginActivity.launch(context,true, intent)
        } else {// 已登录
            if (isSplashAd) {
                UserLoginReporter.report("onQuickLogin")
                InitSteps.start(context)
            }
            MainActivity.start(context, intent)
        }
        // The fade transition is applied right after finish so the handoff cross-fades.
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Bridges ad SDK callbacks to the activity, posting each outcome to the main thread before it
     * navigates.
     */
    class SplashAdListener(private val activity: SplashActivity, private val player: PlayerViewController) : PlayerEventListener() {

        /**
         * Lets onAdLoaded and the auto-skip check know that the user already closed the ad.
         */
        private var closed = false // 是否广告已经关闭

        override fun onAdClosed() {
            // 关闭广告
            logger.info("splash ads close")
            closed = true
            ThreadUtils.postToMain(AdCloseRunnable(this))

            player.show()
        }

        /**
         * A load that arrives after the 2 s timeout is ignored. Otherwise adLoadFinished stops the
         * timeout from dropping the ad, and the auto-skip is scheduled unless the ad is already
         * closed.
         */
        override fun onAdLoaded() {
            logger.info("splash ad load success, timeOver ? " + activity.adTimedOut)
            if (activity.adTimedOut) {
                return
            }
            activity.adLoadFinished = true
            if (closed) { // 加载成功到时候,已经关闭了
                return
            }

            // 开启调度,静默5s后自动关闭
            ThreadUtils.postToMain(AutoSkipRunnable(this))
        }

        /**
         * As with load, a failure after the timeout is ignored; otherwise navigation proceeds on
         * the main thread.
         */
        override fun onAdFailed(errCode: Int, errMsg: String) {
            logger.info("splash ad loading failed, timeOver ? " + activity.adTimedOut)
            if (activity.adTimedOut) {
                return
            }
            activity.adLoadFinished = true
            ThreadUtils.postToMain(AdFailedRunnable(this))
        }

        class AdCloseRunnable(private val listener: SplashAdListener) : Runnable {
            override fun run() {
                listener.activity.navigateNext(true)
            }
        }

        class AdFailedRunnable(private val listener: SplashAdListener) : Runnable {
            override fun run() {
                listener.activity.navigateNext(true)
            }
        }
        /**
         * Releases the player, then after 5000 ms checks that the ad is still open and the
         * activity is alive. Only then does it send a back key-down to the activity and navigate.
         */
        class AutoSkipRunnable(private val listener: SplashAdListener) : Runnable {
            override fun run() {
                listener.player.release()
                // 5s后广告仍未关闭则自动跳过
                MainThreadRunner.getHandler().postDelayed({
                    if (!listener.closed && !listener.activity.isFinishing && !listener.activity.isDestroyed) {
                        listener.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                        listener.activity.navigateNext(true)
                    }
                }, 5000)
            }
        }
    }

    /**
     * Runs the runtime permission request when the dialog is confirmed. A grant builds the splash
     * view, and a denial kills the whole app process, not just this activity.
     */
    class PermissionConfirmListener(private val activity: SplashActivity, private val permissions: Array<String>) : PermissionConfirmDialog.ConfirmListener {

        override fun confirm() {
            activity.permissionManager?.setOnGranted(PermissionGrantedCallback(this))
                    ?.setOnDenied(PermissionDeniedCallback)
                    ?.requestPermissions(activity, permissions)
        }

        class PermissionGrantedCallback(private val listener: PermissionConfirmListener) : PermissionManager.GrantedListener {

            /**
             * Both arrays are ignored; any call builds the splash view.
             */
            override fun onGranted(permissions: Array<String>?, deniedPermissions: Array<String>?) {
                listener.activity.initView()
            }
        }

        object PermissionDeniedCallback : PermissionManager.DeniedListener {
            override fun onDenied(permissions: Array<String>?) {
                Process.killProcess(Process.myPid())
            }
        }
    }

    companion object {
        private val logger = Logger("SplashActivity")
        /**
         * Preference file and key holding the JSON record that reportVersion reads and writes.
         */
        private var reportSpName = "ReportSP"
        private var reportKey = "IsReported"

        /**
         * Companion state, so it lasts for the life of the process and resets on a cold start.
         */
        private var permissionRequested = false // 标记冷启动期间是否已申请过权限

        /**
         * Delay used in showAd before a still-loading ad is dropped.
         */
        private const val AD_LOAD_TIMEOUT = 2000L // 广告加载超过2s丢弃
    }
}
