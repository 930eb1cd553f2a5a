/*
 * Hosts the app's bottom tab bar and swaps a fragment page for each tab in one container. It also
 * routes incoming intents to a tab or to OpenSDK, checks the app version and can show an update
 * dialog, and reacts to login and auth changes. initDelegate wires everything in order.
 * TabDataMaker loads the tab configuration and calls back into updateTabs, which fills the tab bar
 * and hands the fragment classes to FragmentSwitchPresenter. Every tab switch is registered on
 * tabActionDispatcher under the name "SwitchTabAction" and only runs when the fragment state is
 * not saved and the presenter exists; onPostResume tries it again. The companion object builds
 * launch intents and turns push payloads into scheme URIs, which handleIntent later routes.
 */
package com.tencent.wegame.main

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.gta.free.cheats.mod.R
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.common.MainHandler
import com.tencent.wegame.core.AppInitializer
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.core.FragmentSwitchPresenter
import com.tencent.privaza.core.OnPositionListener
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.dialog.DialogTask
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.wegame.core.initsteps.InitStepRunner
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.report.UserEventReporter
import com.tencent.privaza.core.report.UserLoginReporter
import com.tencent.wegame.core.task.TaskScheduler
import com.tencent.wegame.core.update.UpdateManager
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.wegame.core.utils.ContextCleaner
import com.tencent.privaza.datasource.ActionRegistry
import com.tencent.privaza.datasource.ActionRunner
import com.tencent.privaza.i.EventBus as TopicEventBus
import com.tencent.privaza.i.Subscribe as TopicSubscribe
import com.tencent.wegame.framework.common.event.FrameworkEvent
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.opensdk.SchemeReporter
import com.tencent.privaza.framework.common.locale.AppUtils as ResUtils
import com.tencent.wegame.framework.common.tabs.TabConfig
import com.tencent.wegame.gamestore.TabBarRedPointListener
import com.tencent.privaza.login.ExceptionLoginHelper
import com.tencent.privaza.main.ads.HomeAdsManager
import com.tencent.privaza.main.tab.TabData
import com.tencent.wegame.main.tab.TabDataCallback
import com.tencent.wegame.main.tab.TabDataMaker
import com.tencent.wegame.messagebox.api.MessageBoxProtocol
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegame.service.business.GameStoreProtocol
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.ToggleListener
import com.tencent.wegame.splash.ads.SplashAdManager
import com.tencent.wegame.splash.boot.BootManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.wgauth.AuthEvent
import app.cache.CacheRequest
import app.cache.RequestCallback
import foundation.runtime.tools.base.log.LogUtil as AppLog
import app.common.base.util.PackageUtils
import app.service.ServiceManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.ArrayList
import kotlin.reflect.KClass
import kotlin.system.exitProcess
import com.tencent.wegame.core.MessageReceiver
import com.tencent.privaza.main.AppVersionInfoService
import com.tencent.privaza.main.MyTabRedPointHelper
import com.tencent.privaza.main.ResponseAppVersionInfo
import com.tencent.privaza.main.SlideMask

/**
 * The OnPositionListener side (onPosition) keeps the tab bar selection, the live-tab trace events
 * and isOnMainTab in step with each reported position.
 */
class MainActivity : PresenterActivity(), OnPositionListener {
    /**
     * Resolved once at construction. It is null when the service or its store info is absent, so
     * every use below goes through a safe call.
     */
    private val gameStore: TabBarRedPointListener? = ServiceManager.getService(GameStoreProtocol::class.java)?.getStoreInfo()
    /**
     * Assigned in initDelegate. updateTabs creates it only if it is still uninitialized.
     * onSaveInstanceState and the switch action's canRun check isInitialized before touching it.
     */
    lateinit var fragmentSwitchPresenter: FragmentSwitchPresenter
    private var stubMask: View? = null
    private var stubDownMask: View? = null
    /**
     * Mirrors the list last applied by a non-skipped updateTabs, in the same order as the fragment
     * classes passed to the presenter. Because of that, an index from indexOfTabClass is also a
     * presenter and tab bar index.
     */
    private val tabs: MutableList<TabData> = ArrayList()
    private var redPointHelper: MyTabRedPointHelper? = null
    private var selectedTabIndex: Int = 0
    lateinit var tabDataMaker: TabDataMaker
    private lateinit var authMonitor: AuthMonitor
    lateinit var versionInfo: ResponseAppVersionInfo
    /**
     * Stays null until the first onPosition. It lets onPosition tell when the user leaves the live
     * tab.
     */
    private var lastTabIndex: Int? = null
    /**
     * Kept so that onDestroy unregisters the same receiver instance it registered.
     */
    private var logoutReceiver: LogoutReceiver? = null

    /**
     * Created lazily in operatorTabLayout; only this class can assign it.
     */
    var tabMask: SlideMask? = null
        private set
    var liveMask: SlideMask? = null
        private set

    init {
        MainTabState()
    }

    /**
     * Every tab switch request in this class goes through this registry under the single name
     * "SwitchTabAction", followed by tryToRunAction. Whether the action runs depends on its
     * canRun.
     */
    private val tabActionDispatcher: ActionRegistry = ActionRegistry()

    override fun initDelegate() {
        super.initDelegate()

        // The binding result is stored in the @Keep field mEventReceiver, so it stays referenced
        // for the activity's lifetime.
        mEventReceiver = ServiceManager.getService(FrameworkRNProtocol::class.java)?.bindFragment(this)

        // The broadcast action is the package name plus ".logout". Any local broadcast with that
        // action finishes this activity.
        logoutReceiver = LogoutReceiver(this)
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(logoutReceiver!!, IntentFilter("$packageName.logout"))

        AppInitializer.getInstance().start()

        StatusBarUtils.setTransparentStatusBar(this)

        // The layout must be set before setupTabBarView and any findViewById call below.
        setContentView(R.layout.activity_main)

        setupTabBarView()

        // Created before tab data loads. When setupTabItems builds the tab views, tabItemProvider
        // can then bind the "Me" red point.
        this.redPointHelper = MyTabRedPointHelper(this)

        // Fragment tabs
        fragmentSwitchPresenter = FragmentSwitchPresenter(this, "MainActivity", R.id.fragmentContainer, supportFragmentManager, tabClasses)
        // The presenter starts with the companion's tabClasses list, which begins empty. The real
        // classes arrive later through updateTabs and updateFragments.
        AppLog.i("MainActivityTab", "[onCreate] activity=$this, fragmentSwitchPresenter=$fragmentSwitchPresenter, savedInstanceState=$savedState")
        fragmentSwitchPresenter.onCreate(savedState)
        // The callback forwards isNotUpdate as updateTabs' isSkip flag.
        tabDataMaker = TabDataMaker(this, object : TabDataCallback {
            override fun updateTabs(tabs: MutableList<TabData>, isNotUpdate: Boolean) {
                this@MainActivity.updateTabs(tabs, isNotUpdate)
            }
        })
        tabDataMaker.loadTabConf()

        // true means an API-route intent waits 1000 ms on first launch. onNewIntent passes false
        // for no delay.
        handleIntent(true, intent)
        AppLog.i("MainActivity", "onCreate registerFlag: ${CoreContext.getAppPreference().isRegistered}")
        // When the stored registration flag is false, the login service is asked to refresh its
        // token.
        if (!CoreContext.getAppPreference().isRegistered) {
            AppLog.i("MainActivity", "onCreate registerFlag logout")
            ServiceManager.getService(LoginServiceProtocol::class.java).refreshToken()
        }

        // Selects tab 0 right away if the user is logged out, then listens for auth changes.
        setupAuthMonitor()
        checkAppVersion()

        // 启动 MessageBox 服务
        ServiceManager.getService(MessageBoxProtocol::class.java)?.startService(context.applicationContext)
        ReportUtils.reportStartTime(CoreApplication.appStartTime)
        // init home ads manager
        HomeAdsManager.getInstance().requestAds(this)

        SplashAdManager.getInstance().launchPendingIntent(this)
        // The observer is bound to this activity's lifecycle. On TICKET_SUCCESS it refreshes live
        // state, reports the login and requests login safety info. All other states are ignored.
        ServiceManager.getService(SessionServiceProtocol::class.java)
                .observeLoginState().observe(this, Observer {
                    when(it) {
                        SessionServiceProtocol.LoginState.TICKET_SUCCESS -> {
                            onSessionTicketSuccess()
                            UserLoginReporter.report()

                            ExceptionLoginHelper.requestLoginSafeInfo(this)

                        }
                        else -> {
                        }
                    }
                })
        BootManager.getInstance().start()
        SplashAdManager.getInstance().requestSplashInfo()
        // Registers with the topic bus so operatorTabLayout receives "main_tab_operator";
        // onDestroy unregisters it.
        TopicEventBus.getDefault().register(this)
        ServiceManager.getService(ConfigServiceProtocol::class.java).reloadConfig()
        gameStore?.onTabBarShow(this, 2, findViewById(ViewIds.tabBarView))
    }


    /**
     * Holds the activity only as an Activity and finishes it on any received broadcast, whatever
     * the intent carries. The action filter given at registration decides which broadcasts arrive.
     */
    class LogoutReceiver(activity: MainActivity) : BroadcastReceiver() {
        private val activity: Activity = activity

        override fun onReceive(context: Context?, intent: Intent?) {
            AppLog.i("MainActivity", "action: " + intent?.getAction())
            activity.finish()
        }
    }

    /**
     * If context is null the init steps are skipped, but the activity is still added as a login
     * listener.
     */
    override fun applyFitsSystemWindows() {
        context?.let {
            InitStepRunner.run(it)
        }
        ServiceManager.getService(LoginServiceProtocol::class.java).addListener(this)
    }

    /**
     * Tears down what initDelegate set up: the topic bus, the logout receiver, the auth monitor
     * and the MessageBox service. ContextCleaner runs before super.onDestroy, and the red point
     * helper is released after it.
     */
    override fun onDestroy() {
        TopicEventBus.getDefault().unregister(this)
        logoutReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        logoutReceiver = null

        authMonitor.release()

        ServiceManager.getService(MessageBoxProtocol::class.java)?.stopService(context)
        ContextCleaner.clear(context)
        super.onDestroy()
        redPointHelper?.release()

    }

    /**
     * Delivered on the main thread; each event object carries its own handling in handle().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageReceiver) {
        event.handle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FrameworkEvent) {
        event.handle()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        return super.onKeyUp(keyCode, event)
    }

    /**
     * handleIntent gets false, so any OpenSDK route runs with no delay.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(false, intent)
    }

    /**
     * Retries a pending tab switch. A switch requested while the state was saved fails canRun, and
     * by this point isStateSaved is false again.
     */
    override fun onPostResume() {
        super.onPostResume()
        tabActionDispatcher.tryToRunAction("SwitchTabAction")
    }

    /**
     * Request code 1 is the one used by the update dialog's storage-permission request.
     * versionInfo is set before that dialog can exist. Granted starts the download. Denied with
     * force_update > 0 (for example 1) finishes and exits the process. Empty grantResults does
     * nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (versionInfo.data != null && versionInfo.data!!.url != null) {
                when {
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> UpdateManager.getInstance(context).startDownload(versionInfo.data!!.url)

                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED -> {
                        val updateFlag = versionInfo.data?.force_update ?: 0
                        if (updateFlag > 0) {
                            finish()
                            exitProcess(0)
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Guarded because a state save can happen before the presenter is assigned.
        if (::fragmentSwitchPresenter.isInitialized) {
            fragmentSwitchPresenter.saveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }


    /**
     * Topic handler. dismiss true hides the tab bar and the live view, false shows them. The tab
     * bar mask is built once, with the content height of the first call. The live mask is retried
     * on each call until the live service returns a view. The hide/show itself is posted to the
     * main handler and uses the current call's height.
     */
    @TopicSubscribe(topic = "main_tab_operator")
    fun operatorTabLayout(dismiss: Boolean) {
        val tabLayout = findViewById<View>(R.id.tabBarView)
        val height = contentView.height
        if (tabMask == null) {
            tabMask =
                SlideMask(
                    height,
                    WeakReference<View>(tabLayout)
                )
        }

        if (liveMask == null) {
            val liveView = ServiceManager.getService(LiveStreamServiceProtocol::class.java).getLiveView()
            if (liveView != null) {
                liveMask =
                    SlideMask(
                        height,
                        WeakReference(liveView)
                    )
            }
        }

        MainHandler.get().post{
            if (dismiss) {
                tabMask!!.hide(height)
                liveMask?.hide(height)
            } else {
                tabMask!!.show(height)
                liveMask?.show(height)
            }
        }
    }



    override fun getPageName(): String {
        return ""
    }


    /**
     * Starts a trace when the position moves onto the live tab and ends it when moving off it.
     * Example: null→2 (live) starts, 2→0 ends, and 0→0 does nothing. If there is no live tab,
     * indexOfTabClass gives -1, which matches no real position. isOnMainTab is true only while the
     * live tab is shown.
     */
    override fun onPosition(position: Int) {
        findViewById<TabBarView>(ViewIds.tabBarView).setSelection(position)
        if (lastTabIndex == null || lastTabIndex != position) {
            if(position == indexOfTabClass(TabDataMaker.getLiveTab())){
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEventStartWithFlags(ContextHolder.getApplicationContext(),"03002002",null,true,null)

            } else if(lastTabIndex != null && lastTabIndex == indexOfTabClass(TabDataMaker.getLiveTab())){
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEventEndWithFlags(ContextHolder.getApplicationContext(),"03002002",null,true,null)

            }
        }
        isOnMainTab = position == indexOfTabClass(TabDataMaker.getLiveTab())
        lastTabIndex = position
    }

    private fun setupTabBarView() {
        logger.i(" setupTabBarView >>>> ")

        findViewById<TabBarView>(ViewIds.tabBarView).apply {
            setDividerColor(0xE8E8E8)
            setItemViewProvider(tabItemProvider)
            setOnItemClickListener(TabClickListener())
            // Posted so the height is read after the tab bar has been laid out.
            post {
                TabConfig.setTabBarHeight(this@MainActivity.findViewById<TabBarView>(ViewIds.tabBarView).height)
            }

            // onDelayedInit runs 1500 ms after setup.
            postDelayed({
                onDelayedInit()
            }, 1500)

        }

    }

    /**
     * The throwaway FrameLayout supplies layout params without attaching the view. Red points are
     * bound by literal title match: "Me" to the helper and "Game" to the game store, so any other
     * title gets no red point.
     */
    private val tabItemProvider = object : TabBarView.ItemViewProvider {
        override fun createView(index: Int, item: TabBarView.TabItem): View? {
            val ret = LayoutInflater.from(this@MainActivity).inflate(R.layout.mainactivity_tab_item, FrameLayout(context), false)

            with(ret.findViewById<ImageView>(R.id.icon)) {
                setImageDrawable(item.icon)
            }
            if (item.title == "Me") {
                redPointHelper?.apply {
                    bindRedPoint(ret.findViewById(R.id.redpoint))
                }
            }
            if (item.title == "Game") {
                gameStore?.bindRedPoint(ret.findViewById(R.id.redpoint))

            }


            with(ret.findViewById<TextView>(R.id.text)) {
                text = item.title
            }
            return ret
        }
    }

    /**
     * authMonitor is assigned here, and onDestroy relies on it being initialized.
     */
    private fun setupAuthMonitor() {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (!sessionService.isLoggedIn) {
            selectDefaultTab()
        }

        authMonitor = CoreContext.createAuthMonitor()

        authMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(event: AuthEvent?) {
                // Auth events can arrive after destruction; they are dropped then.
                if (alreadyDestroyed()) {
                    return
                }

                when (event?.type) {
                    // On cleared auth, the UI falls back to tab 0.
                    AuthEvent.Type.AUTH_CLEARED -> {
                        selectDefaultTab()
                    }
                    AuthEvent.Type.AUTH_CREATED -> {
                        onAuthCreated()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun onAuthCreated() {
    }

    private fun onSessionTicketSuccess() {
        ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.refreshLiveState("MainActivity")
    }

    // attaches the live view to its tab once the login ticket is ready
    private fun onDelayedInit() {
        // A second lifecycle-bound observer. Each TICKET_SUCCESS emission it sees after the delay
        // calls showLiveStreamTip.
        ServiceManager.getService(SessionServiceProtocol::class.java)
                .observeLoginState().observe(this, Observer {
                    if (alreadyDestroyed()) {
                        return@Observer
                    }
                    if (it == SessionServiceProtocol.LoginState.TICKET_SUCCESS) {
                        showLiveStreamTip()
                    }
                })
    }

    /**
     * The parameters map by position: the version code becomes requestAppVersion's source, and the
     * session ticket text, when it is non-empty, becomes version. Otherwise version keeps its
     * default "0".
     */
    private fun checkAppVersion() {
        val versionCode = PackageUtils.getVersionCode(context).toString()
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText
        if (!TextUtils.isEmpty(userId)) {
            requestAppVersion(versionCode, userId)
        } else {
            requestAppVersion(versionCode)
        }
    }

    /**
     * Posted to the tab bar so the switch to tab 0 runs after the current message, then goes
     * through the usual canRun gate.
     */
    private fun selectDefaultTab() {
        findViewById<TabBarView>(ViewIds.tabBarView).post {
            tabActionDispatcher.registerAction("SwitchTabAction", createSwitchTabAction(0))
            tabActionDispatcher.tryToRunAction("SwitchTabAction")
        }
    }

    /**
     * Uses tabDataMaker's own index of the live tab class. A negative index skips the work, and a
     * found index assumes the tab bar has a view at that position.
     */
    private fun showLiveStreamTip() {
        if (TabDataMaker.getLiveTab() == null) {
            return
        }

        TabDataMaker.getLiveTab()?.let {
            val index = tabDataMaker.indexOfFragment(it)
            if (index >= 0) {
                val populateView = findViewById<TabBarView>(ViewIds.tabBarView).getTabView(index)
                ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.attachLiveView(this, populateView!!)
            }
        }
    }

    /**
     * Each TabData must carry a non-null tabBarItem. An out-of-range selection falls back to 0;
     * for example, 5 with 4 items selects 0.
     */
    private fun setupTabItems(tabs: MutableList<TabData>, selectedIndex: Int) {
        val list = ArrayList<TabBarView.TabItem>()
        for (tab: TabData in tabs) {
            list.add(tab.tabBarItem!!)
        }
        findViewById<TabBarView>(ViewIds.tabBarView).setItems(list)
        val index = if (selectedIndex in 0 until list.size) selectedIndex else 0
        findViewById<TabBarView>(ViewIds.tabBarView).setSelection(index)
    }

    /**
     * Linear search over tabs that returns the first index whose fragment class equals clazz, or
     * -1 for null or no match.
     */
    private fun indexOfTabClass(clazz: KClass<out Fragment>?): Int {
        if (clazz == null) {
            return -1
        }

        tabs.forEachIndexed { index, it ->
            if (it.fragmentCls == clazz) {
                return index
            }
        }

        return -1
    }


    /**
     * An empty list is ignored entirely. With isSkip, only the tab bar items are refreshed and the
     * selection reset to 0; tabs and fragments stay as they were. Otherwise tabs is replaced and
     * the presenter gets the new classes, selecting index 0. Example: [News(args), Live, Me(args)]
     * gives cls [News, Live, Me] and args {0, 2}.
     */
    private fun updateTabs(tabs: MutableList<TabData>, isSkip: Boolean) {
        if (CollectionUtils.isEmpty(tabs)){
            return
        }

        setupTabItems(tabs, 0)
        if (isSkip){
            return
        }
        this.tabs.clear()
        this.tabs.addAll(tabs)

        val cls = arrayListOf<KClass<out Fragment>>()
        val args = mutableMapOf<Int, Bundle>()

        // args keeps only the tabs that have a bundle, keyed by position. Every fragmentCls must
        // be non-null.
        this.tabs.forEachIndexed { index, it ->
            it.args?.let { bundle ->
                args[index] = bundle
            }
            cls.add(it.fragmentCls!!)
        }

        if (!::fragmentSwitchPresenter.isInitialized) {
            fragmentSwitchPresenter = FragmentSwitchPresenter(this, "MainActivity", R.id.fragmentContainer, supportFragmentManager, cls, args)
            AppLog.i("MainActivityTab", "[onCreate] activity=$this, fragmentSwitchPresenter=$fragmentSwitchPresenter, savedInstanceState=$savedState")
            fragmentSwitchPresenter.onCreate(savedState)
        } else {
            fragmentSwitchPresenter.updateFragments(cls, args, 0)
        }

    }


    /**
     * Builds the version-check call on the APP_VERSIONCHECK Retrofit service and runs it through
     * CacheRequest. On failure, or on success with a null body or null data, it reports failure
     * and keeps any earlier versionInfo.
     */
    private fun requestAppVersion(source: String?, version: String? = "0", updateFlag: String? = FeedSourceConfig.sourceCode, oldCode: String? = "0") {
        val call = CoreContext.getRetrofit(ServiceType.APP_VERSIONCHECK).create(AppVersionInfoService::class.java)
                .query(source, version, updateFlag, oldCode)

        CacheRequest.request(call, object : RequestCallback<ResponseAppVersionInfo> {
            override fun onFailure(call: Call<ResponseAppVersionInfo>, t: Throwable) {
                logger.e("detail version info onFailure  >> failure ")
                ReportUtils.reportRequestResult("AppVersionInfoService", false)

            }

            override fun onSuccess(call: Call<ResponseAppVersionInfo>, response: Response<ResponseAppVersionInfo>) {
                val responseVersion = response.body()
                if (responseVersion?.data == null) {
                    logger.e("load app version info error ")
                    ReportUtils.reportRequestResult("AppVersionInfoService", false)

                    return
                }
                versionInfo = responseVersion
                logger.i("newVersionInfo" + Gson().toJson(versionInfo))


                // The dialog is shown only when the response's update_flag equals
                // FeedSourceConfig.sourceVersion. The success report is sent either way.
                if (versionInfo.data != null && FeedSourceConfig.sourceVersion == versionInfo.data?.update_flag) {
                    //上报点
                    UserEventReporter.report(UserEventIds.appVersionUpdate.dailog_exposure, null)

                    showVersionDialogAsync(versionInfo)
                }
                ReportUtils.reportRequestResult("AppVersionInfoService", true)

            }


        })
    }

    /**
     * Returns null once the activity is destroyed. For a forced update (force_update > 0), the
     * positive button keeps the dialog open, the dialog cannot be cancelled, and the negative
     * button exits the process.
     */
    private fun getVersionDialog(info: ResponseAppVersionInfo): Dialog? {
        if (alreadyDestroyed()) {
            return null
        }
        val dialog = CommonDialog(context)
        val isForceUpdate = (info.data?.force_update ?: 0) > 0
        dialog.setLayout(R.layout.dialog_notify_alert)
        dialog.setPositiveText(ResUtils.getString(R.string.main_activity_2))
        if (isForceUpdate) {
            dialog.setNegativeText("")
        } else {
            dialog.setNegativeText(ResUtils.getString(R.string.main_activity_3))
        }
        dialog.setContent(info.data?.desc)
        dialog.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
            logger.i("notify to download new version app")
            if (!isForceUpdate) {
                dialog.dismiss()
            }
            // Without storage permission it asks with request code 1. onRequestPermissionsResult
            // then starts the download or exits on a forced update.
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                UpdateManager.getInstance(context).startDownload(info.data?.url)
                UserEventReporter.report(UserEventIds.appVersionUpdate.update_click, null)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
            }
        })
        dialog.setNegativeListener(DialogInterface.OnClickListener { _, _ ->
            UserEventReporter.report(UserEventIds.appVersionUpdate.cancel_click, null)
            dialog.dismiss()
            if (isForceUpdate) {
                finish()
                exitProcess(0)
            }
        })
        dialog.setCancelable(!isForceUpdate)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * Queued on TaskScheduler through a weak reference, so a pending task does not hold the
     * activity. If the activity is gone, createDialog yields null.
     */
    fun showVersionDialogAsync(versionInfo: ResponseAppVersionInfo) {
        TaskScheduler.getInstance().enqueue(
                VersionDialogProvider(
                        WeakReference(this), versionInfo))
    }


    /**
     * canRun blocks the switch while fragment state is saved or before the presenter exists. run
     * passes the optional deep-link uri to the presenter along with the index.
     */
    private fun createSwitchTabAction(tabIdx: Int, uri: Uri? = null): ActionRunner.Action {
        return object : ActionRunner.Action {
            override fun canRun(): Boolean {
                var result = true
                if (supportFragmentManager.isStateSaved || !this@MainActivity::fragmentSwitchPresenter.isInitialized) {
                    result = false
                }
                AppLog.i("MainActivityTab", "[SwitchTabAction] [checkCondition] result=$result")
                return result
            }

            override fun run() {
                AppLog.i("MainActivityTab", "[SwitchTabAction] [run] tabIdx=$tabIdx, uri=${uri.toString()}")
                fragmentSwitchPresenter.switchTab(tabIdx, uri)
            }
        }
    }

    /**
     * Unwraps the "pending_intent" extra that attachPendingIntent adds; otherwise it uses the
     * intent itself. If the intent resolves to this activity, the data path picks a tab. Any other
     * intent's data string goes to OpenSDK after the chosen delay.
     */
    private fun handleIntent(isNeedDelay: Boolean, originIntent: Intent?) {
        val intent = originIntent?.getParcelableExtra<Intent>("pending_intent") ?: originIntent

        if (intent == null) {
            return
        }

        if (intent.resolveActivity(packageManager)?.className == MainActivity::class.java.name) {
            // UI route
            intent.data?.path?.let { path ->
                if (path.isNotEmpty()) {
                    routeUri(path, intent.data!!)
                }
            }
        } else {
            // API route
            Handler().postDelayed({
                OpenSDK.peekInstance().handle(this, intent.dataString ?: "")
            }, if (isNeedDelay) 1000L else 0)
        }
    }

    /**
     * Both "/match_page" and "/live_page" map to the live tab. An unknown path yields null, so
     * nothing is reported or switched.
     */
    private fun routeUri(path: String, uri: Uri) {
        val idx: Int? = when (path) {
            "/match_page" -> indexOfTabClass(TabDataMaker.getLiveTab())
            "/news_page" -> indexOfTabClass(TabDataMaker.getNewsTab())
            "/mine_page" -> indexOfTabClass(TabDataMaker.getMineTab())
            "/game_page" -> indexOfTabClass(TabDataMaker.getGameTab())
            "/live_page" -> indexOfTabClass(TabDataMaker.getLiveTab())
            else -> null
        }

        idx?.let {
            SchemeReporter.reportScheme(this, uri.toString())
            tabActionDispatcher.registerAction("SwitchTabAction", createSwitchTabAction(it, uri))
            tabActionDispatcher.tryToRunAction("SwitchTabAction")
        }
    }



    /**
     * These values are static, so isOnMainTab is shared by every MainActivity instance.
     */
    companion object {
        private var tabClasses: MutableList<KClass<out Fragment>> = ArrayList()
        private val logger = AppLog.Logger("MainActivity", "BannerViewController")
        private var isOnMainTab = false

        fun isMainTabVisible(): Boolean {
            return isOnMainTab
        }


        /**
         * Copies the extras and data of the given intent onto a CLEAR_TOP launch intent for this
         * activity.
         */
        fun start(context: Context, intent: Intent?) {
            val newIntent = Intent(context, MainActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            intent?.let {
                newIntent.putExtras(it)
                newIntent.data = it.data
            }

            context.startActivity(newIntent)
        }

        // pass the push notification pending intent to main activity
        fun attachPendingIntent(intent: Intent?, pendingUri: String): Intent? {
            // Returns the same intent instance, with the view intent added as "pending_intent"
            // when it could be built. A null input gives null.
            intent?.let {
                buildViewIntent(pendingUri)?.let { pendingIntent ->
                    it.putExtra("pending_intent", pendingIntent)
                }
                return it
            }

            return null
        }

        private fun buildViewIntent(uriString: String): Intent? {
            return try {
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(uriString)
                viewIntent
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Parses the push custom content as PrivaZaAppPushMessage and uses its scheme when it is
         * non-empty. Otherwise it builds a URI from jump_type and the app_page_scheme string: 1
         * news, 2 live, 3 game, 4 mine, 5 the message box host, 6 game_detail and 7 web. Parse
         * errors are swallowed and give null or defaults.
         */
        fun getPushScheme(context: Context, xgPushClickedResult: XGPushClickedResult?): String? {
            var ret: String? = null
            xgPushClickedResult?.customContent?.takeIf { it.isNotEmpty() }?.let { customContent ->
                var appPushMessage: PrivaZaAppPushMessage? = null
                try {
                    appPushMessage = Gson().fromJson<PrivaZaAppPushMessage>(customContent, PrivaZaAppPushMessage::class.java)
                } catch (e: Exception) {
                }
                if (appPushMessage != null) {
                    if (!TextUtils.isEmpty(appPushMessage.scheme)) {
                        ret = appPushMessage.scheme
                    } else {
                        var privaZaMessage: PrivaZaMessage? = null
                        try {
                            privaZaMessage = Gson().fromJson<PrivaZaMessage>(appPushMessage.jump_data, PrivaZaMessage::class.java)
                        } catch (e: Exception) {
                        }
                        var scheme = context.resources.getString(R.string.app_page_scheme)
                        ret = when (appPushMessage.jump_type) {
                            1 -> {
                                scheme + "://wg_homepage/news_page"
                            }
                            2 -> {
                                scheme + "://wg_homepage/live_page"
                            }
                            3 -> {
                                scheme + "://wg_homepage/game_page"
                            }
                            4 -> {
                                scheme + "://wg_homepage/mine_page"
                            }
                            5 -> {
                                scheme = context.resources.getString(R.string.app_page_scheme)
                                scheme + "://" + context.resources.getString(R.string.host_im_msgbox)
                            }
                            6 -> {
                                // A missing game_id becomes 0. Example: jump_data {"game_id":42}
                                // gives "<scheme>://game_detail?gameId=42".
                                scheme + "://game_detail?gameId=" + (privaZaMessage?.game_id ?: 0)
                            }
                            7 -> {
                                // The url is URL-encoded as UTF-8 so it survives as a query value;
                                // a missing url encodes as an empty value.
                                scheme + "://web?url=" + URLEncoder.encode(privaZaMessage?.url ?: "", "UTF-8")
                            }
                            else -> null
                        }
                    }
                }
            }
            return ret
        }
    }

    fun setStubDownMask(mask: View?) {
        stubDownMask = mask
    }

    fun setStubMask(mask: View?) {
        stubMask = mask
    }

    @Keep
    private var mEventReceiver: Any? = null

    class VersionDialogProvider(private val mainActivityRef: WeakReference<MainActivity>,private val versionInfo: ResponseAppVersionInfo): DialogTask() {
        override fun createDialog(): Dialog? {
            return mainActivityRef.get()?.getVersionDialog(versionInfo)
        }
    }

    /**
     * Reselecting a tab forwards to the fragment whose tag is the index as text, but only if that
     * fragment implements the listener.
     */
    inner class TabClickListener : TabBarView.OnTabSelectedListener {
        private var lastPressedIndex: Int? = null
        override fun onItemReselected(index: Int, item: TabBarView.TabItem?) {
            with(supportFragmentManager.findFragmentByTag(index.toString())) {
                this as? TabBarView.OnTabSelectedListener
            }?.onItemReselected(index, item)
        }

        override fun onItemUnselected(index: Int, item: TabBarView.TabItem?) {
            // Records the tab being left, so onItemSelected can put the selection back if a login
            // is needed.
            lastPressedIndex = index
        }

        override fun onItemSelected(index: Int, item: TabBarView.TabItem?) {
            selectedTabIndex = index
            redPointHelper?.onTabSelected(item)
            gameStore?.onTabSelected(item)

            // "Live", "Me" and "Game" need a login. When logged out, a silent login starts, the
            // bar reverts to the previous tab and nothing switches yet. A successful login
            // callback then registers the switch to the tapped index.
            if (item!!.title == "Live" || item.title == "Me" || item.title == "Game") {
                val service = ServiceManager.getService(SessionServiceProtocol::class.java)!!
                if(!service.isLoggedIn) {
                    //如果没有登录，则进行静默登录
                    ServiceManager.getService(LoginServiceProtocol::class.java).loginSilently(
                        this@MainActivity, true,
                        object : ToggleListener {
                            override fun onToggle(isLogined: Boolean) {
                                AppLog.i("MainActivityTab", "[onSelected] [loginCallback] isLogined=${isLogined}, alreadyDestroyed=${alreadyDestroyed()}, activity=${this@MainActivity}")
                                if (alreadyDestroyed()) {
                                    return
                                }
                                if (isLogined && lastPressedIndex != null) {
                                    tabActionDispatcher.registerAction(
                                        "SwitchTabAction",
                                        createSwitchTabAction(index)
                                    )
                                    tabActionDispatcher.tryToRunAction("SwitchTabAction")
                                }
                            }
                        }
                    )
                    if (lastPressedIndex != null) {
                        findViewById<TabBarView>(ViewIds.tabBarView).apply {
                            setSelection(lastPressedIndex!!)
                        }
                    }
                    return
                }
            }

            // Logged in, or another tab: switch and send the trace event matching the tab's
            // fragment class. index must be valid for tabs.
            tabActionDispatcher.registerAction("SwitchTabAction", createSwitchTabAction(index))
            tabActionDispatcher.tryToRunAction("SwitchTabAction")

            val clazz = tabs[index].fragmentCls
            with(ServiceManager.getService(ReportServiceProtocol::class.java)) {
                when (clazz) {
                    TabDataMaker.getNewsTab() -> traceEvent(context, "01001008")
                    TabDataMaker.getLiveTab() -> traceEvent(context, "03002001")
                    TabDataMaker.getGameTab() -> traceEvent(context, "04001001")
                    TabDataMaker.getMineTab() -> traceEvent(context, "05001001")
                    TabDataMaker.getExtraTab() -> traceEvent(context, "52001001")
                    TabDataMaker.getOtherTab() -> traceEvent(context, "53001001")
                }

            }

        }
    }

    @Keep
    class PrivaZaAppPushMessage {
        var scheme: String? = null
        var jump_type = 0
        var jump_data: String? = null
    }

    /**
     * Parsed from jump_data; only game_id and url are read in getPushScheme.
     */
    @Keep
    class PrivaZaMessage {
        var game_id = 0
        var url: String? = null
        var from_msg = 0
    }

}
