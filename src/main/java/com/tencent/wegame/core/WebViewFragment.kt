/*
 * Hosts an in-app web page inside a fragment. It reads the URL and display flags from arguments,
 * strips share and login markers from the URL, sets up a nested-scrolling WebView with JavaScript
 * bridges, and loads the page either directly or through a sonic session. The lifecycle sets the
 * order: parseArgs fills the fields, onViewInflated wires the action bar and refresh layout, and
 * onPostInitView runs prepareUrl, initSonicMode, initWebView and loadWebPage. Page events come
 * back through the WebViewClient and WebChromeClient, while EventBus photo events return picked
 * files to the page's file chooser.
 */
package com.tencent.wegame.core

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.text.TextUtils
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.common.Destroyable
import com.tencent.gpframework.actionbar.ActionBarImageItem
import com.tencent.gpframework.actionbar.ActionBarTextItem
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.core.appbase.ActionBarBaseActivity
import com.tencent.wegame.core.appbase.BackPressInterceptor
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.core.html5.JsCallback
import com.tencent.wegame.core.html5.SonicSessionWrapper
import com.tencent.wegame.core.html5.WebViewJsCallback
import com.tencent.wegame.core.update.UpdateManager
import com.tencent.wegame.core.update.download.DownloadService
import com.tencent.wegame.core.update.download.DownloadTask
import com.tencent.wegame.core.update.download.EmptyDownloadCallback
import com.tencent.wegame.core.update.downloadservice.impl.Base64ImageDownloadTask
import com.tencent.wegame.core.view.NestedWebView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.core.webhandler.WebConfigObserver
import com.tencent.privaza.core.webhandler.WebShareActionHandler
import com.tencent.wegame.core.webhandler.WebSharePosterHandler
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.wegame.event.EventBusHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegame.framework.common.view.StatusBarPlaceholderView
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.imagegallery.ImageWatcherProtocol
import com.tencent.wegame.service.business.photo.MediaDestoryEvent
import com.tencent.wegame.service.business.photo.SelectPhotoEvent
import com.tencent.wegame.service.business.photo.TakePhotoEvent
import com.tencent.wegame.widgets.pageactionmenu.PageActionMenuView
import com.tencent.web_extension.JsBridge
import com.tencent.web_extension.events.JsInvokeListener
import com.tencent.web_extension.jscore.WebJsCore
import com.tencent.web_extension.model.JsMessage
import com.tencent.wglogin.wgauth.AuthEvent
import foundation.runtime.tools.base.log.LogUtil
import app.service.ServiceManager
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import java.io.File
import java.util.Properties
import com.tencent.privaza.core.WebViewHelper

/**
 * 应用内 webview 组件统一入口, 支持 NestedWebView 的调下拉刷新嵌套滚动.
 */
@SuppressLint("SetJavaScriptEnabled")
open class WebViewFragment : LazyFragment(), OpenSdkCallback, JsInvokeListener, PageInfo, BackPressInterceptor {

    /**
     * Shared request code. It is used for the storage permission request from the image context
     * menu and for the app-settings screen opened by the permission dialog;
     * onRequestPermissionsResult matches on it.
     */
    private val requestCode = 0x01

    protected var progressBar: ProgressBar? = null
        private set
    private var titleView: TextView? = null
    private var webView: NestedWebView? = null
    protected var refreshLayout: WGRefreshLayout? = null
        private set

    /**
     * Set to true once loadWebPage has run, not when the page finishes; isSupported reports it.
     */
    private var pageLoaded = false

    /**
     * Fetched in initWebView only when sonic mode is off. previewImage shows images through it, so
     * in sonic mode it stays null and previews show nothing.
     */
    private var imageWatcher: ImageWatcherProtocol? = null

    /**
     * Optional handler set through setCloseCallback. When present, the close-popup URL and
     * onCloseWindow go to it instead of the default handling.
     */
    private var closeCallback: PageCloseCallback? = null//监听facebook error

    /**
     * Bridge object handed to JsCallback (exposed as "jsCallback") in normal mode and to
     * SonicSessionWrapper in sonic mode. Its overrides give page calls access to this fragment,
     * its activity and the OpenSDK callback.
     */
    private var jsCallbackInterface: WebViewJsCallback? = object : WebViewJsCallback() {

        override fun isActive(): Boolean {
            return this@WebViewFragment.alreadyDestroyed()
        }

        override fun getActivity(): Activity {
            return this@WebViewFragment.activity!!
        }

        override fun getFragmentActivity(): Fragment {
            return this@WebViewFragment
        }

        override fun getOpenSdkHandler(): OpenSdkCallback {
            return this@WebViewFragment
        }

        // Parses a JSON payload with "current" and "urls"; an absent or empty urls array returns
        // without showing anything.
        override fun previewImage(param: String) {
            val reader = JSONObject(param)
            val current = reader.optString("current")
            val urls = reader.optJSONArray("urls")

            if (urls == null || urls.length() == 0) {
                return
            }

            // Index of the last entry equal to current, or 0 when none matches. For urls [a, b, c]
            // with current b, the watcher opens at index 1 with all three urls.
            var position = 0
            val displayUrls = ArrayList<String>()
            for (i in 0 until urls.length()) {
                val url = urls.get(i) as String
                if (url == current) {
                    position = i
                }
                displayUrls.add(url)
            }
            // Parsing runs on the calling thread; only the display is posted to the UI thread, and
            // it is skipped when the fragment has no context.
            this@WebViewFragment.context?.runOnUiThread {
                imageWatcher?.showImages(position, displayUrls)
            }
        }

        // After the base handling, calls window.<callback>(code,'msg') in the page. With callback
        // cb, code 0 and msg ok, buildJsCall yields javascript:window.cb(0,'ok').
        override fun callbackResult(callback: String, code: Int, msg: String) {
            super.callbackResult(callback, code, msg)
            webView?.run {
                val args = ArrayList<String>()
                args.add(code.toString())
                args.add("'$msg'")
                loadUrl(buildJsCall(callback, args))
            }
        }
    }

    /**
     * Query markers removed from the URL by prepareUrl. shareParam adds the share menu item and
     * loginParam sets needLogin.
     */
    private val loginParam = "login=1"
    private val shareParam = "share=1"
    /**
     * Set by prepareUrl when the login marker is present; onActivityResult then reloads the page
     * on a RESULT_OK result.
     */
    private var needLogin = false

    /**
     * Started in onVisible and stopped in onInVisible and onStop.
     */
    private val webConfigObserver = WebConfigObserver()

    private var sonicSession: SonicSessionWrapper? = null
    /**
     * Timestamp taken by loadWebPage; onPageFinished subtracts it to report the load time.
     */
    private var loadStartTime = 0L

    /**
     * Created in onCreate from the host activity. publish and dispatchInvoke route page calls and
     * callbacks through it, and onDestroy destroys it.
     */
    private var webExtension : JsBridge? = null

    private var fileChooserMode = 0//0: openFileChooser 回调单个Uri, 1: onShowFileChooser 回调Uri数组
    /**
     * Only one of these two callbacks is answered, chosen by fileChooserMode; each is stored by
     * the matching WebChromeClient hook.
     */
    private var uploadCallback: ValueCallback<Uri>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private lateinit var mAuthMonitor: AuthMonitor

    /**
     * Cleared when the media picker opens and set again by retPhotoToWeb. A MediaDestoryEvent that
     * arrives before any result therefore answers the page with null.
     */
    private var hadRetPhotoDestory = true

    /**
     * These lateinit fields are set in readArguments, so parseArgs must run before prepareUrl or
     * initWebView touch them.
     */
    private lateinit var originUrl: String              // 原始URL地址
    private var currentUrl: String = ""                 // 实际加载的URL地址, 已去掉链接参数中的分享|登录部分
    private lateinit var requestName: String            // 请求的名称, 用于监控连接时效.
    private var showFullPageMenu: Boolean = false       // 是否显示全页面菜单
    private var navigationBarTransparent: Boolean = false
    private var showActionBar = false
    private var sonicModeEnable = false
    private var hideMenu: Boolean = false               // 是否隐藏全页面菜单

    /**
     * Read with getInt and a default of 0, so only an argument value of exactly 1 turns them on;
     * buildArgs sets neither key.
     */
    private val allowRefresh by lazy { (arguments?.getInt("allow_refresh", 0) ?: 0) == 1 }
    private val nested by lazy { (arguments?.getInt("nested", 0) ?: 0) == 1 }

    /**
     * Last value the animator wrote to the progress bar; updateProgress never animates backwards
     * from it.
     */
    private var progressValue = 0
    private var progressAnimator: ValueAnimator? = null

    var actionBarView: SimpleActionBarView? = null
        private set

    /**
     * Fills the fields from arguments before the base class parses the bundle. When a bundle is
     * given, it also puts the lazy-load flag into it.
     */
    override fun parseArgs(bundle: Bundle?): Boolean {
        LOG.debug(" parseArgs >> ")
        readArguments()
        bundle?.putBoolean("_ds_lazy_load_flag", true)
        return super.parseArgs(bundle)
    }

    override fun onViewInflated(root: View?) {
        super.onViewInflated(root)

        LOG.debug(" initView >> ")

        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)

        // Only an ActionBarBaseActivity host supplies actionBarView. With any other host it stays
        // null, and every action bar call below does nothing.
        if (activity is ActionBarBaseActivity) {
            actionBarView = (activity as ActionBarBaseActivity).actionBarView

            (activity as ActionBarBaseActivity).setDividerVisible2(showActionBar)
            (activity as ActionBarBaseActivity).setActionBarVisible(showActionBar)
        }

        actionBarView?.setBackButtonImage(R.drawable.actionbar_back_black)
        // The action bar back button uses the same logic as the system back press: go back in web
        // history first, otherwise finish.
        actionBarView?.setBackButtonClick(object : SimpleActionBarView.BackButtonClickListener {
            override fun onBackClick() {
                interceptBackPress()
            }
        })

        // The menu container shows only when the full-page menu is requested and not hidden. The
        // status bar placeholder also needs a transparent navigation bar.
        requireView().findViewById<LinearLayout>(R.id.page_action_menu_content_view).visibility =
                if (showFullPageMenu && !hideMenu) View.VISIBLE else View.GONE

        requireView().findViewById<PageActionMenuView>(R.id.page_action_menu_view)?.let {
            if (showFullPageMenu) {
                it.refresh()
            }
        }

        requireView().findViewById<StatusBarPlaceholderView>(R.id.statusbar_placeholder_view).apply {
            visibility = if (showFullPageMenu && navigationBarTransparent) View.VISIBLE else View.GONE
        }

        val textOptions = ActionBarTextItem().apply {
            setTextColor(0xFF000000.toInt())
            setFontSizeSp(13f)
        }
        // The text item starts invisible and onPageFinished shows it only when the web view has
        // history. Tapping it finishes the whole activity, whatever the history.
        titleView = actionBarView?.addTextItem(textOptions)
        titleView?.text = AppUtils.getString(R.string.web_view_fragment)
        titleView?.visibility = View.INVISIBLE
        titleView?.setOnClickListener {
            activity?.finish()
        }

        progressBar = root?.findViewById(R.id.progressBar)

        webView = root?.findViewById(R.id.webView)

        refreshLayout = root?.findViewById(R.id.refreshLayout)

        // Pull-to-refresh reloads through onCancel and clears the spinner at once, without waiting
        // for the page; load-more does nothing.
        if (allowRefresh) {
            refreshLayout?.run {
                setRefreshEnabled(true)
                setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        onCancel()
                        refreshLayout?.setRefreshing(false)
                    }

                    override fun onLoadMore() {

                    }
                })
            }
        } else {
            refreshLayout?.run {
                setRefreshEnabled(false)
            }
        }
    }

    /**
     * The order matters. prepareUrl sets currentUrl, which initSonicMode passes to the session.
     * initSonicMode must come before initWebView, which injects the sonic JS callback. loadWebPage
     * picks sonic or direct loading by whether a session exists.
     */
    override fun onPostInitView() {
        super.onPostInitView()
        LOG.debug(" onPostInitView >> ")
        prepareUrl()
        initSonicMode()
        initWebView()
        loadWebPage()
    }

    /**
     * Reload entry used by pull-to-refresh. It recomputes currentUrl from originUrl and loads
     * again, so any URL stored by handleUrlScheme is dropped.
     */
    override fun onCancel() {
        LOG.debug(" loadUrl >> ")
        prepareUrl()
        loadWebPage()
    }

    /**
     * Writes the common web cookies for currentUrl. It runs before each load and again when the
     * web token is updated, so later requests carry the current cookie.
     */
    override fun onComplete() {
        context?.let {
            WebViewHelper.writeCommonWebViewCookie(it, currentUrl)
        }
    }

    /**
     * Called at 100 percent. Ending the animator snaps it to its end value, then progressValue is
     * reset so the next load can start low again, and the bar is hidden.
     */
    private fun resetProgressBar() {
        progressAnimator?.end()
        progressValue = 0
        progressBar?.visibility = View.INVISIBLE
    }

    /**
     * Progress only moves forward: a value below progressValue just makes the bar visible. The
     * first call animates from 0 over 1000 ms; later calls end the running animation, which jumps
     * to its target, and animate from progressValue. Example: 30 then 60 animates 0 to 30, then 30
     * to 60.
     */
    fun updateProgress(newProgress: Int) {
        progressBar?.visibility = View.VISIBLE
        if (progressValue > newProgress) {
            return
        }

        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, newProgress).apply {
                duration = 1000
            }
        } else {
            progressAnimator?.end()
            progressAnimator?.setIntValues(progressValue, newProgress)
        }

        progressAnimator?.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            progressBar?.progress = value
            progressValue = value
        }

        progressAnimator?.start()
    }

    /**
     * Asks the page whether it supports native sharing. evaluateJavascript returns the result
     * JSON-encoded, so only a boolean true gives "true"; any other result, including null, reports
     * false.
     */
    private fun hasNativeShare(callback: (Boolean) -> Unit) {
        webView?.evaluateJavascript("javascript:has_native_share()", ValueCallback<String> {
            callback("true" == it)
        })
    }

    /**
     * Sets the host's action bar title; with a host that is not an ActionBarBaseActivity, titles
     * are dropped. Subclasses may override it.
     */
    protected open fun updateTitle(title: String?) {
        if (activity is ActionBarBaseActivity) {
            (activity as ActionBarBaseActivity).setActionBarTitle(title)
        }

    }

    override fun isLoggedIn(): Boolean {
        return  if (activity is Destroyable && (activity as Destroyable).alreadyDestroyed()) {
                    true
                } else {
                    activity == null || context == null
                }
    }

    /**
     * True once loadWebPage has been called at least once.
     */
    override fun isSupported(): Boolean {
        return pageLoaded
    }

    /**
     * Calls the page's native_share function by loading a javascript: URL.
     */
    private fun callNativeShare() {
        webView?.loadUrl("javascript:native_share()")
    }

    /**
     * Adds a share icon unless the right container already holds an ActionBarImageItem, including
     * one added by onAuthResult, so repeated prepareUrl calls do not stack icons. On click it uses
     * the page's own share when the page reports one.
     */
    private fun addShareMenuItem() {
        val container = actionBarView?.findViewById<ViewGroup>(R.id.actionbar_right_container)
        if (container != null && container.childCount > 0) {
            for (i in container.childCount - 1 downTo 0) {
                if (container.getChildAt(i) is ActionBarImageItem) {
                    return
                }
            }
        }

        actionBarView?.addImageItem(ActionBarImageItem().apply {
            setIcon(R.drawable.share_icon_sel)
            setOnClickListener {
                hasNativeShare { hasShare ->
                    if (hasShare) {
                        callNativeShare()
                    } else {
                        checkTitle()
                    }
                }
            }
        })
    }

    private fun checkTitle() {
        if (webView == null || webView!!.title == null) {
            AppUtils.getString(R.string.web_view_fragment_4)
        }
    }

    /**
     * On start with an action bar, all right-side items are removed, including share icons added
     * earlier; otherwise a full-page menu is refreshed.
     */
    override fun onStart2() {
        if (showActionBar) {
            actionBarView?.findViewById<ViewGroup>(R.id.actionbar_right_container)?.removeAllViews()
        } else if (showFullPageMenu) {
            requireView().findViewById<PageActionMenuView>(R.id.page_action_menu_view).refresh()
        }
    }

    /**
     * Registers for EventBus photo events, which onDestroy unregisters, and attaches the proxy
     * observer to this fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        EventBusHelper.getDefault().register(this)
        lifecycle.addObserver(WebFragmentProxyObserver(this))

        webExtension = JsBridge(activity)
        webExtension?.onPause()

        registerAuthMonitor()
    }

    /**
     * Only WEB_TOKEN_UPDATED is handled: it rewrites the cookie for currentUrl through onComplete
     * without reloading. Other or null events are ignored.
     */
    private fun registerAuthMonitor() {
        mAuthMonitor = CoreContext.createAuthMonitor()
        mAuthMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(authEvent: AuthEvent?) {
                when (authEvent?.type) {
                    AuthEvent.Type.WEB_TOKEN_UPDATED -> {
                        LOG.debug("web_token_updated")
                        onComplete()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Always restarts from originUrl. Each marker is removed together with a following ampersand
     * if present, then one trailing & and one trailing ? are trimmed. Example:
     * a/p?share=1&login=1&x=2 becomes a/p?x=2, a/p?x=2&share=1 becomes a/p?x=2, and a/p?share=1
     * becomes a/p.
     */
    private fun prepareUrl() {
        currentUrl = originUrl

        if (currentUrl.contains(shareParam)) {
            currentUrl = Regex("$shareParam&?").replace(currentUrl, "")

            addShareMenuItem()
        }

        if (currentUrl.contains(loginParam)) {
            currentUrl = Regex("$loginParam&?").replace(currentUrl, "")

            needLogin = true
        }

        currentUrl = currentUrl.removeSuffix("&")
        currentUrl = currentUrl.removeSuffix("?")
    }

    /**
     * Writes cookies first so the load carries them and records the start time for the load
     * report. It then either defers to the sonic session's onPageFinished or loads currentUrl
     * directly.
     */
    private fun loadWebPage() {
        LOG.debug("loadWebPage >> " + currentUrl)
        onComplete()
        loadStartTime = System.currentTimeMillis()
        if (sonicSession != null) {
            sonicSession?.onPageFinished()
        } else {
            webView?.loadUrl(currentUrl)
        }
        pageLoaded = true
    }

    /**
     * In sonic mode the session injects its own JS callback. Otherwise the image watcher is
     * attached to the activity and JsCallback is exposed to the page as "jsCallback".
     */
    private fun initWebView() {
        LOG.debug(" initWebView >> ")
        // Removes any interface registered under this name before JavaScript is enabled, so page
        // scripts cannot reach it.
        webView?.removeJavascriptInterface("searchBoxJavaBridge_")

        webView?.settings?.javaScriptEnabled = true

        if (sonicModeEnable) {
            sonicSession?.injectJsCallback()
        } else {
            imageWatcher = ServiceManager.getService(ImageWatcherProtocol::class.java)
            imageWatcher?.attachFragment(activity!!)

            val jsCallback = JsCallback()
            jsCallback.setJsCallbackInterface(jsCallbackInterface)
            webView?.addJavascriptInterface(jsCallback, "jsCallback")
        }

        // Shared WebView setup. It needs both context and webView, so initWebView must run after
        // onViewInflated has found the view.
        WebViewHelper.setupWebView(context!!, webView!!)

        // With the nested argument set, one X5WebViewCallbackClient serves as both the callback
        // client and the client extension.
        if (nested) {
            val client = X5WebViewCallbackClient(webView)
            webView?.setWebViewCallbackClient(client)
            webView?.x5WebViewExtension?.setWebViewClientExtension(X5WebViewClientExtension(client))
        }

        actionBarView?.setProgressBarVisible(false)
        // Two more bridges: WGWebJSCore reaches this fragment as its JsInvokeListener, and WGShare
        // exposes WhatsAppShareBridge.
        webView?.addJavascriptInterface(WebJsCore(this), "WGWebJSCore")
        webView?.addJavascriptInterface(WhatsAppShareBridge(), "WGShare")
        // The report client is named by requestName, or by a fixed fallback name when the URL
        // ended with a slash and left requestName empty.
        webView?.setWebViewClient(object : ReportWebViewClient(if (requestName.isNotEmpty()) requestName else "WebViewClientWithReport") {
            // Decision order: a null url is not overridden; the close-popup URL goes to
            // closeCallback when one is set; a share_poster host goes to WebSharePosterHandler.
            // Then OpenSDK gets a chance, and only if it declines does handleUrlScheme decide,
            // falling back to the default client.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LOG.debug("shouldOverrideUrlLoading url: " + url)
                if (url == null) return false
                if (url.contains("www.facebook.com/plugins/close_popup.php") && closeCallback != null) {
                    closeCallback!!.onClose(view)
                    return true
                }
                val uri = Uri.parse(url)
                if (uri.host == "share_poster") {
                    return WebSharePosterHandler.handleShareUrl(this@WebViewFragment, url)
                } else if (!OpenSDK.peekInstance().handle(this@WebViewFragment.activity, url, this@WebViewFragment)) {
                    val result = handleUrlScheme(url)
                    return if (result) {
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                } else {
                    return true
                }
            }

            // The request variant delegates to the URL variant, so both paths consult the sonic
            // session.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?):
                    WebResourceResponse? {
                return shouldInterceptRequest(view, request?.url.toString())
            }

            // Returns the sonic session's cached response when it has one. null lets the web view
            // fetch the resource itself, which always happens without a session.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                LOG.debug("shouldInterceptRequest >> ")
                val response = sonicSession?.requestData(url)
                if (response != null) {
                    LOG.debug("shouldInterceptRequest >> return WebResourceResponse")
                    return response as WebResourceResponse
                }
                return null
            }

            // Clears the title at every navigation start so a stale title does not linger.
            override fun onPageStarted(view: WebView?, url: String?, icon: Bitmap?) {
                super.onPageStarted(view, url, icon)
                updateTitle("")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Uses the finished page's title, then shows the title item only while the web
                // view can go back.
                updateTitle(view?.title)

                val currentWebView = webView
                if (currentWebView != null && currentWebView.canGoBack()) {
                    titleView?.visibility = View.VISIBLE
                } else {
                    titleView?.visibility = View.INVISIBLE
                }

                // Webview是否开启了sonic模式，检查现在使用的缓存
                sonicSession?.sendToSonic(url)

                // No report is sent when currentUrl is empty, which happens when the url argument
                // was missing.
                if (TextUtils.isEmpty(currentUrl)) {
                    return
                }

                // 进行连接时间统计
                val loadEnd = System.currentTimeMillis()
                // Measured from the loadStartTime set by the latest loadWebPage call; mode records
                // whether a sonic session exists.
                val loadTime = loadEnd - loadStartTime
                val props = Properties()
                if (sonicSession != null) {
                    props.setProperty("mode", "sonic")
                } else {
                    props.setProperty("mode", "normal")
                }
                props.setProperty("url", currentUrl)
                props.setProperty("loadTime", loadTime.toString())
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@WebViewFragment.context as Context, "96001001", props)
            }
        })

        webView?.setWebChromeClient(object : WebChromeClient() {
            // At 100 the bar is reset and hidden; any lower value animates forward through
            // updateProgress.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    resetProgressBar()
                } else {
                    updateProgress(newProgress)
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                updateTitle(title)
            }

            // A page's request to close its window goes to closeCallback when one is set,
            // otherwise to the default handling.
            override fun onCloseWindow(view: WebView?) {
                LOG.debug("onCloseWindow")
                if (closeCallback != null) {
                    closeCallback!!.onClose(view)
                } else {
                    super.onCloseWindow(view)
                }
            }

            // Popups get a fresh NestedWebView through the transport message. Its client opens
            // every URL it is asked to load in WebViewActivity and never renders it itself.
            // Returns true even when view or resultMsg is null, in which case nothing is created.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                LOG.debug("onCreateWindow")
                if (view != null && resultMsg != null) {
                    val newWebView = NestedWebView(view.context)
                    newWebView.setWebViewClient(object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            WebViewActivity.start(view.context, url)
                            return true
                        }
                    })
                    (resultMsg.obj as android.webkit.WebView.WebViewTransport).webView = newWebView
                    resultMsg.sendToTarget()
                }
                return true
            }

            // Single-file path: mode 0 answers uploadCallback with one Uri, and the picker always
            // opens with option 0.
            override fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                LOG.debug("openFileChooser")
                fileChooserMode = 0
                uploadCallback = valueCallback
                openFileChooser2(0)
            }

            // Array path: mode 1 answers filePathCallback. option_type is 0 without params, 1 when
            // capture is enabled, and 2 otherwise. Returning true tells the web view the chooser
            // is handled.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                LOG.debug("onShowFileChooser")
                fileChooserMode = 1
                this@WebViewFragment.filePathCallback = filePathCallback
                if (fileChooserParams == null) {//默认普通文件
                    openFileChooser2(0)
                } else if (fileChooserParams.isCaptureEnabled) {
                    openFileChooser2(1)
                } else {
                    openFileChooser2(2)
                }

                return true
            }
        })
        // Long clicks only log the hit test type and return false, so the context menu registered
        // below still opens.
        webView?.isLongClickable = true
        webView?.setOnLongClickListener {
            LOG.info("Intercept LongClickListener")
            val result = webView?.hitTestResult
            LOG.info("hitTestResult type: ${result?.type}")
            false
        }

        registerForContextMenu(webView!!)
    }

    /**
     * Keys match those written by buildArgs. Missing booleans read as false and a missing url as
     * an empty string.
     */
    private fun readArguments() {
        originUrl = arguments?.getString("url") ?: ""
        showFullPageMenu = arguments?.getBoolean("show_full_page_menu") ?: false
        navigationBarTransparent = arguments?.getBoolean("navigationBarTransparent") ?: false
        showActionBar = arguments?.getBoolean("showActionBar") ?: false
        sonicModeEnable = arguments?.getBoolean("sonicModeEnable") ?: false
        hideMenu = arguments?.getBoolean("hideMenu") ?: false

        // requestName is the URL tail after the last slash, or the whole URL when there is no
        // slash. Names longer than 64 characters keep their first 63, so a 70-character tail
        // becomes 63 characters while a 64-character one stays whole.
        val lastSlashPos = originUrl.lastIndexOf("/") + 1
        requestName = originUrl.substring(lastSlashPos)
        if (requestName.length > 64) {// 过长的请求名称截断为63个字符
            requestName = requestName.substring(0, 63)
        }
        LOG.info("requestName " + requestName + " url:" + originUrl)
    }

    /**
     * Adds a save-image item only when the long-pressed target is an image or an image inside a
     * link.
     */
    @SuppressLint("NewApi")
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val webViewHitTestResult = webView?.hitTestResult
        if (webViewHitTestResult != null && (webViewHitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                        webViewHitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) && menu != null) {
            menu.add(0, 1, 0, activity?.getString(R.string.menu_download_photo))?.setOnMenuItemClickListener {
                // On API 23 and above without storage permission, the click shows the explanation
                // dialog or requests the permission, then stops. The user has to pick the item
                // again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context!!, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            showPermissionDialog()
                        } else
                            ActivityCompat.requestPermissions(activity!!, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), requestCode)
                        return@setOnMenuItemClickListener false
                    }
                }
                // The hit test extra holds the image source. The file goes into the public
                // Downloads directory, named by the current time in milliseconds with a .png
                // suffix whatever the real format.
                val url: String = webViewHitTestResult.extra
                val downloadService = DownloadService.DownloadServiceFactory.create(activity, null)
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + System.currentTimeMillis() + ".png")
                val downloadCallback = object : EmptyDownloadCallback() {
                    override fun onFinish(task: DownloadTask?, success: Boolean, cancelled: Boolean) {
                        super.onFinish(task, success, cancelled)
                        // The download may finish after the fragment is detached; without an
                        // activity, no toast or scan is attempted.
                        activity ?: return
                        if (success) {
                            Toast.makeText(activity, activity?.getString(R.string.download_photo_success), Toast.LENGTH_SHORT).show()
                            val uri = Uri.fromFile(file)
                            // Broadcasts a media scan so the saved file shows up in galleries.
                            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                            activity?.sendBroadcast(scanIntent)
                        } else {
                            Toast.makeText(activity, activity?.getString(R.string.download_photo_failure), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Network URLs use a plain DownloadTask, data:image URIs are decoded by
                // Base64ImageDownloadTask, and anything else fails at once with a toast.
                if (URLUtil.isValidUrl(url)) {
                    downloadService.enqueue(DownloadTask.DownloadTaskFactory.create(url, file, false), downloadCallback)
                    Toast.makeText(activity, activity?.getString(R.string.start_download_photo), Toast.LENGTH_SHORT).show()
                } else if(url.startsWith("data:image")) {
                    downloadService.enqueue(Base64ImageDownloadTask(url, file, false), downloadCallback)
                    Toast.makeText(activity, activity?.getString(R.string.start_download_photo), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, activity?.getString(R.string.download_photo_failure), Toast.LENGTH_SHORT).show()
                }

                // Returning false lets the menu continue its normal handling of the click.
                return@setOnMenuItemClickListener false
            }

        }
    }

    /**
     * Explains the storage permission. The positive button opens this app's details page in system
     * settings using the shared requestCode.
     */
    private fun showPermissionDialog() {
        if (activity == null) return
        val builder = AlertDialog.Builder(activity!!, android.R.style.Theme_Material_Light_Dialog_NoActionBar)
        builder.setTitle(AppUtils.getString(R.string.web_view_fragment_1))
        builder.setMessage(AppUtils.getString(R.string.web_view_fragment_2))
        builder.setNegativeButton(AppUtils.getString(R.string.common_cancel), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        builder.setPositiveButton(AppUtils.getString(R.string.web_view_fragment_3)) { dialog, _ ->
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", activity!!.packageName, null)
            intent.data = uri
            startActivityForResult(intent, requestCode)
            dialog.dismiss()
        }
        builder.create().show()

    }

    override fun getLayoutResId(): Int {
            return R.layout.activity_web_view
        }

    /**
     * Teardown order: the sonic session and context menu first, then the JS bridge, then the web
     * view is stopped, emptied, hidden and destroyed. EventBus and the auth monitor are released
     * last, the monitor only if onCreate got as far as creating it.
     */
    override fun onDestroy() {
        LOG.debug("onDestroy >> ")
        releaseSonic()

        if (webView != null) {
            unregisterForContextMenu(webView!!)
        }
        webExtension?.destroy()

        webView?.webChromeClient?.onHideCustomView()
        webView?.stopLoading()
        webView?.run {
            removeAllViews()
            visibility = View.GONE
            destroy()
        }

        EventBusHelper.getDefault().unregister(this)
        if (::mAuthMonitor.isInitialized) {
            mAuthMonitor.release()
        }

        super.onDestroy()
    }

    /**
     * After this, loadWebPage loads directly and shouldInterceptRequest returns null, as in normal
     * mode; a second call does nothing.
     */
    fun releaseSonic() {
        sonicSession?.destroy()
        sonicSession = null
    }

    /**
     * Returns true when it handled the press by going back in history. Otherwise, for an
     * ActionBarBaseActivity host, it releases sonic and finishes the activity itself, but still
     * returns false.
     */
    override fun interceptBackPress(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }
        if (activity is ActionBarBaseActivity) {
            // 退出时释放sonic
            releaseSonic()
            activity?.finish()
        }
        return false
    }

    fun setCloseCallback(callback: PageCloseCallback) {
        closeCallback = callback
    }

    /**
     * Losing visibility pauses the web view and stops the config observer; onVisible reverses
     * both.
     */
    override fun onInVisible() {
        super.onInVisible()
        webView?.onPause()
        webConfigObserver.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * getPageTag never returns null here, so the page name is "sonic_web" or "web" depending on
     * the mode.
     */
    override fun getPageName(): String {
        return pageTag ?: "web"
    }

    override fun getPageTag(): String? {
        return if (sonicModeEnable) "sonic_web" else "web"
    }

    /**
     * While needLogin is set, any RESULT_OK result reloads the page through loadWebPage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (needLogin && resultCode == Activity.RESULT_OK) {
            loadWebPage()
        }
    }

    /**
     * Acts only on the shared requestCode and only while an update URL is pending. A grant starts
     * the update download; a denial finishes the activity and ends the process. An empty result
     * array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            if (jsCallbackInterface?.currentUpdateUrl != null) {
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val manager = UpdateManager.getInstance(context)
                    val url = jsCallbackInterface?.currentUpdateUrl ?: ""
                    manager.startDownload(url)
                } else if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    activity?.finish()
                    System.exit(0)//退出应用
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        webConfigObserver.onStop()
    }

    override fun onVisible() {
        super.onVisible()
        webView?.onResume()
        webConfigObserver.onStart()
    }

    /**
     * Fires on any media picker teardown. If the page is still waiting since openFileChooser2, it
     * is answered with null through retPhotoToWeb.
     */
    @Subscribe
    fun onMediaDestory(mediaDestoryEvent: MediaDestoryEvent) {
        LOG.debug("onMediaDestory hadRetPhotoDestory: $hadRetPhotoDestory")
        if (!hadRetPhotoDestory) {
            retPhotoToWeb(null)
        }
    }

    /**
     * Only the first selected photo is returned, matching the picker's max_count of 1; an empty
     * list sends nothing.
     */
    @Subscribe
    fun onSelectPhoto(selectPhotoEvent: SelectPhotoEvent) {
        LOG.debug("onSelectPhoto")
        if (selectPhotoEvent.photos.size > 0) {
            retPhotoToWeb(selectPhotoEvent.photos[0])
        }
    }

    /**
     * The captured photo path is passed on as is; retPhotoToWeb checks that the file exists.
     */
    @Subscribe
    fun onTakePhoto(takePhotoEvent: TakePhotoEvent) {
        LOG.debug("onTakePhoto " + takePhotoEvent.path)
        retPhotoToWeb(takePhotoEvent.path)
    }

    /**
     * Returns true when the URL was handled here. The two listed external app schemes open through
     * an activity only if one resolves. tgpapp or go_back=true finishes the host, setting
     * RESULT_OK unless pay_result is exactly "0", so a missing value counts as OK. native URLs and
     * app page schemes go to OpenSDK; other non-http URLs are swallowed, while http and https load
     * normally.
     */
    open fun handleUrlScheme(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            if (uri.scheme == "mqqapi" || uri.scheme == "weixin") {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(context?.packageManager) != null) {
                    context?.startActivity(intent)
                    return true
                }
            } else if (uri.scheme == "tgpapp" || uri.getQueryParameter("go_back") == "true") {
                if (uri.getQueryParameter("pay_result") != "0") {
                    activity?.setResult(Activity.RESULT_OK)
                }
                activity?.finish()
                return true
            } else if (!url.startsWith("native", true)) {
                if (context != null && url.startsWith(context!!.resources.getString(R.string.app_page_scheme), true)) {
                    return OpenSDK.peekInstance().handle(context, url)
                } else if (context != null && url.startsWith(context!!.resources.getString(R.string.app_page_scheme_old), true)) {
                    return OpenSDK.peekInstance().handle(context, url)
                }
                return !url.startsWith("http")
            } else {
                return OpenSDK.peekInstance().handle(context, url)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // Reached only when an external app scheme had no resolving activity or parsing threw; the
        // URL is stored as currentUrl before reporting it as not handled.
        currentUrl = url
        return false
    }

    /**
     * Builds <app_page_scheme>://mediapicker?type=1&max_count=1&option_type=<type> and hands it to
     * OpenSDK. The result comes back as a photo EventBus event.
     */
    fun openFileChooser2(type: Int) {
        hadRetPhotoDestory = false

        val uri = Uri.Builder()
                .scheme(getString(R.string.app_page_scheme))
                .authority("mediapicker")
                .appendQueryParameter("type", "1")
                .appendQueryParameter("max_count", "1")
                .appendQueryParameter("option_type", type.toString())
                .build()

        OpenSDK.peekInstance().handle(context, uri.toString())
    }

    /**
     * Calls a global page function named by msg with no arguments; for example, onFail gives
     * javascript:onFail().
     */
    override fun onError(msg: String) {
        LOG.debug("call javascript:$msg")
        webView?.loadUrl("javascript:$msg()")
    }

    /**
     * Marks the pending chooser as answered. A null path answers only the array callback, with
     * null; a missing file or missing context answers nothing. Otherwise the file is shared
     * through a FileProvider with authority <package>.provider, as one Uri in mode 0 or a
     * one-element array in mode 1.
     */
    fun retPhotoToWeb(content: String?) {
        LOG.debug("retPhotoToWeb:" + content)
        hadRetPhotoDestory = true
        if (content == null) {

            if (fileChooserMode == 1) {
                filePathCallback?.onReceiveValue(null)
            }

            return
        }
        val file = File(content)
        if (file.exists() && context != null) {
            val newUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", file)
            LOG.debug("retPhotoUri:" + newUri)

            if (fileChooserMode == 0) {
                uploadCallback?.onReceiveValue(newUri)
            }

            if (fileChooserMode == 1) {
                val array = arrayOf(newUri)
                filePathCallback?.onReceiveValue(array)
            }
        }
    }

    /**
     * Only in sonic mode: wraps the web view and JS bridge, then creates the session for the
     * currentUrl that prepareUrl already produced.
     */
    private fun initSonicMode() {
        LOG.debug(" initSonicMode >> mSonicModeEnable = $sonicModeEnable")
        if (sonicModeEnable) {
            sonicSession = SonicSessionWrapper(webView, jsCallbackInterface)
            sonicSession?.setCurrentUrl(currentUrl)
            sonicSession?.createSession()
        }
    }

    /**
     * Joins params with commas without quoting, so callers quote strings themselves; for example,
     * cb with [1, 'x'] gives javascript:window.cb(1,'x'). An empty callback yields an empty
     * string, and a null list yields an empty argument list.
     */
    private fun buildJsCall(callback: String?, params: ArrayList<String>?): String {
        if (TextUtils.isEmpty(callback)) return ""

        if (params == null) {
            return String.format("javascript:window.%s(%s)", callback, "")
        }
        var arg = ""
        if (params.size > 0) {
            arg = params[0]
        }
        for (i in 1 until params.size) {
            arg += "," + params[i]
        }
        return String.format("javascript:window.%s(%s)", callback, arg)
    }

    /**
     * Receives the web view whose page asked to close.
     */
    interface PageCloseCallback {
        fun onClose(webView: WebView?)
    }

    companion object {
        private val LOG = LogUtil.Logger("WebViewFragment", "WebViewFragment")

        /**
         * Keys must match readArguments. Returns null only if building the Bundle throws.
         * allow_refresh and nested are not set here.
         */
        fun buildArgs(url: String, showActionBarFlag: Boolean, sonicMode: Boolean,
                      showFullPageMenu: Boolean = false,
                      navigationBarTransparent: Boolean = false,
                      hideMenu: Boolean = false): Bundle? {
            try {
                val args = Bundle()
                args.putString("url", url)
                args.putBoolean("show_full_page_menu", showFullPageMenu)
                args.putBoolean("navigationBarTransparent", navigationBarTransparent)
                args.putBoolean("hideMenu", hideMenu)
                args.putBoolean("showActionBar", showActionBarFlag)
                args.putBoolean("sonicModeEnable", sonicMode)
                return args
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }

    /**
     * Keep stops code shrinkers from removing or renaming these classes and their fields.
     */
    @Keep
    class JSParam {
        var callback: String? = null
        var data: JSInfo = JSInfo()

        @Keep
        class JSInfo {
            var iid: String? = null
            var sid: String? = null
            var url: String? = null
            var text: String? = null
            var version: String? = null
            var type: String? = null
            var extra_info: ExtraInfo? = null
            var game_id: String? = null
        }

        @Keep
        class ExtraInfo {
            var hidden: Boolean = false
        }
    }

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    /**
     * Sends a callback result back into the page through the bridge, targeting this fragment's web
     * view.
     */
    override fun publish(callback: String?, params: String?): Unit {
        webExtension?.sendCallback(callback, params, webView)
    }

    override fun publishToViews(event: String?, data: String?, target: String?): Unit {

    }

    /**
     * Synchronous page calls always get an empty string.
     */
    override fun invokeSync(event: String?, params: String?): String {
        return ""
    }

    /**
     * Exposed as "WGShare"; its one method passes the page's arguments unchanged to ShareHelper
     * with the host activity.
     */
    inner class WhatsAppShareBridge {
        @JavascriptInterface
        fun shareToWhatsApp(title: String, summary: String, targetUrl: String, imgUrl: String, downloadUrl: String, isImage: Boolean) {
            ShareHelper.getInstance().shareImageAndTextToWhatsapp(activity!!, title, summary, targetUrl, imgUrl, downloadUrl, isImage)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tells the page about visibility changes by calling WG_TAB_EVENT with 'true' or 'false'
        // as a string; the result is ignored.
        webView?.evaluateJavascript("javascript:WG_TAB_EVENT('$hidden')", ValueCallback<String> { })
    }

    /**
     * Wraps a page call into a JsMessage and runs it through the bridge with this fragment as the
     * listener; exceptions are only printed.
     */
    override fun dispatchInvoke(callbackId: String?, event: String?, params: String?) {
        try {
            val jsMessage = JsMessage(callbackId, event, params)
            webExtension?.invoke(jsMessage, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 监听分享事件， 如果有分享地址，则显示菜单栏的分享入口
     * @param shareType 分享渠道
     * @param shareUrl 本地分享地址
     */
    override fun onAuthResult(shareType: String?, shareUrl: String?) {
        // A null or empty share URL means there is nothing to share, so no entry is shown.
        if (TextUtils.isEmpty(shareUrl)) {
            return
        }
        // With an action bar, each call adds a more icon that opens the share. Otherwise the
        // full-page menu gets the share listener and is shown.
        if (showActionBar) {
            actionBarView?.addImageItem(ActionBarImageItem().apply {
                setIcon(R.drawable.actionbar_more_black)
                setPadding(0, 0, 100, 0)
                setOnClickListener { handleNativeShare(shareType, shareUrl) }
            })?.visibility = View.VISIBLE
        } else if (showFullPageMenu) {
            view?.findViewById<PageActionMenuView>(R.id.page_action_menu_view)?.let {
                it.setShareListener(View.OnClickListener { handleNativeShare(shareType, shareUrl) })
                it.show()
            }
        }
    }

    /**
     * Type "poster" opens the poster dialog. Any other type opens the share dialog with the URL,
     * which onAuthResult has already checked is not empty.
     */
    private fun handleNativeShare(shareType: String?, shareUrl: String?) {
        if (!TextUtils.isEmpty(shareType) && shareType == "poster") {
            WebSharePosterHandler.showPosterDialog(context!!, this)
        } else {
            WebShareActionHandler.openShareDialog(this, shareUrl!!, activity!!)
        }
    }

}
