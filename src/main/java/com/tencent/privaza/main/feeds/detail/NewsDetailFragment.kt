package com.tencent.privaza.main.feeds.detail

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import app.common.Destroyable
import app.base.util.device.DensityUtils
import app.viewcontroller.ViewController
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.wegame.core.ReportWebViewClient
import com.tencent.privaza.core.WebViewHelper
import com.tencent.wegame.core.html5.SonicSessionWrapper
import com.tencent.wegame.core.html5.WebViewJsCallback
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.privaza.core.webhandler.WebConfigObserver
import com.tencent.wegame.core.webhandler.WebPageSchemeHandler
import com.tencent.wegame.framework.common.opensdk.FlagInterceptor
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.wegame.photogallery.imagewatch.ImageShareListener
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.visibility.ThreadPool
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import com.tencent.wegame.main.feeds.detail.ImageWatchJsBridge

class NewsDetailFragment : ViewController(), OpenSdkCallback {
    /**
     * Set by setCallback. It is notified from the link interceptor, from onPageFinished and from
     * both onReceivedError overloads, so one load may report finish more than once.
     */
    private var callback: LoadCallback? = null
    /**
     * Null until loadNewsInfo runs. Every use is null-safe, so before then the client falls back
     * to default request handling.
     */
    private var webHelper: SonicSessionWrapper? = null
    private val webConfigObserver: WebConfigObserver = WebConfigObserver()
    private val urlHandler: WebPageSchemeHandler = WebPageSchemeHandler()
    /**
     * Empty until loadNewsInfo sets it. onCancel uses it to load the page and onComplete uses it
     * to write cookies.
     */
    private var detailUrl: String = ""
    private var h5Handler: WebViewJsCallback = NewsJsBridge()
    /**
     * Created in registerCallbacks and shared by the imagelistshow bridge, previewImage and the
     * long-press listener set in loadNewsInfo.
     */
    private var imageWatcher: ImageWatcherController? = null
    private var imageListBridge: ImageWatchJsBridge? = null

    interface LoadCallback {
        fun onLoadFinished()
        fun onLoadError()
    }

    private val linkHandler = object : FlagInterceptor {
        override fun canHandle(context: Context, url: String): Boolean {
            val uri = Uri.parse(url)
            return uri != null && TextUtils.equals(uri.scheme, "feedsdetail")
                    && TextUtils.equals(uri.host, "news_load_finish")
        }

        override fun onHandle(context: Context, url: String, type: Int) {
            //页面加载完成，修改状态
            callback?.onLoadFinished()
        }
    }

    /**
     * Receives calls from page scripts through the Sonic session. loadNewsInfo passes it to
     * SonicSessionWrapper.
     */
    private inner class NewsJsBridge : WebViewJsCallback() {
        override fun isActive(): Boolean {
            // Returns the activity's alreadyDestroyed flag. Returns true when the activity is
            // missing or is not a BaseActivity.
            return (this@NewsDetailFragment.activity as? BaseActivity)?.alreadyDestroyed() ?: true
        }

        override fun getActivity(): Activity {
            // Throws if the fragment has no activity when this is called.
            return this@NewsDetailFragment.getActivity()!!
        }

        override fun getFragmentActivity(): Fragment? {
            return null
        }

        override fun getOpenSdkHandler(): OpenSdkCallback {
            return this@NewsDetailFragment
        }

        override fun previewImage(params: String) {
            val json = JSONObject(params)
            val current = json.optString("current")
            val urls = json.optJSONArray("urls")
            if (null == urls || urls.length() == 0){
                return
            }
            // position ends up as the last index whose URL equals current, or 0 if none matches.
            // For urls [a, b, a] with current a, it is 2. A non-string entry makes the cast throw.
            var position = 0
            var resList = ArrayList<String>()
            for (i in 0 until urls.length()){
                if (urls.get(i) as String == current)
                    position = i
                resList.add(urls.get(i) as String)
            }
            // Showing the watcher is posted to the UI thread, so it runs there no matter which
            // thread delivers this call.
            this@NewsDetailFragment.context.runOnUiThread {
                imageWatcher?.show(position, resList)
            }

        }
    }

    private fun registerCallbacks() {

        // Keeps the web view at least status-bar tall until ResetHeightRunnable clears this 500 ms
        // after a page finishes.
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.setMinimumHeight(DensityUtils.getStatusBarHeight(context))
        WebViewHelper.setupWebView(context,
                contentView.findViewById<WebView>(FeedsViewIds.webView))
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.settings?.setSupportMultipleWindows(false)

        // This client routes resource requests through the Sonic session and routes links through
        // OpenSDK and the scheme handler.
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.webViewClient = NewsWebViewClient("WebViewClientWithReport")
        OpenSDK.peekInstance().addInterceptor(linkHandler)

        contentView.findViewById<WebView>(FeedsViewIds.webView)?.requestLayout()

        // Casts the host to FragmentActivity. The controller is built here so the bridge below and
        // loadNewsInfo can use it.
        imageWatcher = ImageWatcherController(activity as FragmentActivity)

        imageListBridge = ImageWatchJsBridge(imageWatcher!!)
        // Exposes the bridge to page scripts under the name imagelistshow.
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.addJavascriptInterface(imageListBridge, "imagelistshow")

    }

    override fun onContextAttached() {
        super.onContextAttached()

        inflateContent(FeedsLayoutIds.news_detail_web_layout)
        // Must run after inflateContent, because each step looks up the web view in the inflated
        // layout.
        registerCallbacks()
    }

    override fun onDestroy() {
        super.onDestroy()

        contentView.findViewById<WebView>(FeedsViewIds.webView)?.webChromeClient?.onHideCustomView()
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.stopLoading()
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.removeAllViews()
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.visibility = View.GONE
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.destroy()
        // Pairs with addInterceptor in registerCallbacks, so OpenSDK stops sending links to this
        // destroyed instance.
        OpenSDK.peekInstance().removeInterceptor(linkHandler)
        webHelper?.destroy()
    }

    override fun onPause() {
        super.onPause()

        webConfigObserver.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The config observer starts and stops in step with onResume and onPause.
        webConfigObserver.onStart()
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.onResume()
    }

    override fun isLoggedIn(): Boolean {
        // Returns true when the activity is destroyed, or when the activity or context is null.
        return (activity is Destroyable && (activity as Destroyable).alreadyDestroyed())
                || (activity == null || context == null);
    }

    override fun onCancel() {
        this.onComplete()

        // Writes the cookie first. If a Sonic session exists, its page-finished path runs;
        // otherwise the detail URL is loaded directly. The return inside the inline run exits
        // onCancel and skips loadUrl.
        webHelper?.run {
            if (this.hasSession()) {
                webHelper?.onPageFinished()
                return
            }
        }

        contentView.findViewById<WebView>(FeedsViewIds.webView)?.loadUrl(detailUrl)
    }

    override fun onComplete() {
        // The !! throws if the context is null.
        WebViewHelper.writeCommonWebViewCookie(context!!, detailUrl)
    }

    fun setCallback(callback: LoadCallback) {
        this.callback = callback
    }

    private inner class NewsWebViewClient(pageName: String) : ReportWebViewClient(pageName) {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Clears the minimum height set in registerCallbacks half a second after the page
            // finishes, then lays the view out again.
            ThreadPool.mainHandler.postDelayed(ResetHeightRunnable(), 500)

            callback?.onLoadFinished()

            // Hands the finished URL to the Sonic session.
            webHelper?.sendToSonic(url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }


        override fun shouldInterceptRequest(view: WebView?, s: String): WebResourceResponse? {
            // Without a session, every request takes the default path.
            val webHelper = webHelper ?: return super.shouldInterceptRequest(view, s)

            val data = webHelper.requestData(s)
            // A non-null result from the session is cast to WebResourceResponse and served in
            // place of a network load.
            if (data != null) {
                return data as WebResourceResponse
            }

            return super.shouldInterceptRequest(view, s)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Null or empty URLs return false and are left to the web view. Otherwise OpenSDK gets
            // first choice, then the page scheme handler, and only URLs neither handles reach the
            // default behavior.
            if (url.isNullOrEmpty()) {
                return false
            }

            if (OpenSDK.peekInstance().handle(activity, url, this@NewsDetailFragment)) {
                return true
            }

            val handler = urlHandler
            if (handler.canHandle(activity, url)) {
                handler.onHandleInActivity(activity, url, this@NewsDetailFragment)
                return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            callback?.onLoadError()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            callback?.onLoadError()
        }

        private inner class ResetHeightRunnable : Runnable {
            override fun run() {
                contentView.findViewById<WebView>(FeedsViewIds.webView)?.setMinimumHeight(0)
                contentView.findViewById<WebView>(FeedsViewIds.webView)?.requestLayout()
            }
        }
    }

    override fun onAuthResult(errCode: String?, retMsg: String?) {

    }

    override fun onStart2() {

    }

    override fun onError(errMsg: String) {
        // Runs errMsg as a script function only if the whole string is a dotted identifier path.
        // For example, window.app.ready becomes javascript:window.app.ready(), while alert(1) is
        // ignored.
        if (!JS_FUNCTION_NAME.matches(errMsg)) {
            return
        }
        contentView.findViewById<WebView>(FeedsViewIds.webView)?.loadUrl("javascript:" + errMsg + "()")
    }

    override fun isSupported(): Boolean {
        return true
    }

    fun loadNewsInfo(info: NewsInfoRsp) {
        detailUrl = info.detailUrl
        // Looks up the web view in the layout inflated by onContextAttached, so this must be
        // called after it.
        webHelper = SonicSessionWrapper(
                contentView.findViewById<WebView>(FeedsViewIds.webView), h5Handler)
        webHelper?.setCurrentUrl(detailUrl)
        webHelper?.createSession()
        webHelper?.injectJsCallback()
        // Long presses in the image watcher share with the game id passed as text.
        imageWatcher?.setLongPressListener(ImageShareListener(info.gameId.toString()))

        // Starts the load through onCancel, which writes the cookie and uses the new session.
        onCancel()
    }

    companion object {
        /**
         * Matches identifiers of letters, digits, _ and $ that do not start with a digit,
         * optionally joined by dots.
         */
        private val JS_FUNCTION_NAME = Regex("""[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*""")
    }
}
